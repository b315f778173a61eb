/*
 * Finishes the picker by popping it and posting a FriendsPageEvent that carries the selected
 * friends list and the News Feed flag.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.event.FriendsPageEvent;
import com.valnevex.zaka.ui.HomeActivity;

class DoneClickListener implements View.OnClickListener {
    final RefereePickerFragment picker;

    DoneClickListener(RefereePickerFragment picker) {
        super();
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        // With neither News Feed nor any friend chosen, the tap does nothing, which matches the
        // disabled Done button state.
        if((picker.newsFeedSelected) || (!picker.selectedFriends.isEmpty())) {
            ((HomeActivity) picker.getActivity()).popCurrentFragment();
            de.greenrobot.event.EventBus.getDefault().post(new FriendsPageEvent(picker.selectedFriends, picker.newsFeedSelected));
        }
    }
}
