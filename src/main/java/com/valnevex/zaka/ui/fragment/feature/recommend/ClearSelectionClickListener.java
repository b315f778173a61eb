/*
 * Posts an AcceptEvent when the News Feed header is tapped. The picker's AcceptEvent handler turns
 * that into toggleFriend(null), which flips News Feed selection.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.event.AcceptEvent;

class ClearSelectionClickListener implements View.OnClickListener {
    final RefereePickerFragment picker;

    ClearSelectionClickListener(RefereePickerFragment picker) {
        super();
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        de.greenrobot.event.EventBus.getDefault().post(new AcceptEvent());
    }
}
