/*
 * Handles the back icon by undoing selection changes made in the picker and then popping the
 * picker fragment.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class BackClickListener implements View.OnClickListener {
    final RefereePickerFragment picker;

    BackClickListener(RefereePickerFragment picker) {
        super();
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        android.support.v4.app.FragmentActivity activity = picker.getActivity();
        // The HomeActivity and isAdded checks guard the cast and the pop below, so nothing happens
        // once the fragment is detached.
        if (activity != null && (activity instanceof HomeActivity) && picker.isAdded()) {
            // The list is refilled in place rather than replaced, because selectedFriends is the
            // same list object the caller passed to newInstance. The snapshot taken in
            // onViewCreated is restored, or the list is emptied when there was none.
            if(picker.originalSelection != null && picker.originalSelection.size() > 0) {
                picker.selectedFriends.clear();
                picker.selectedFriends.addAll(picker.originalSelection);
            } else {
                picker.selectedFriends.clear();
            }
           ((HomeActivity) picker.getActivity()).popCurrentFragment();
        }
    }
}
