package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.view.LetterChangeListener;

/**
 * Jumps the friends list to the section whose index bar entry was touched. The position is a group
 * index into picker.sections; every group is expanded first so the position is right.
 */
class LetterTouchListener implements LetterChangeListener {
    final RefereePickerFragment picker;

    LetterTouchListener(RefereePickerFragment picker) {
        this.picker = picker;
    }

    @Override
    public void onLetterChanged(int position) {
        for (int i = 0; i < picker.sections.size(); i++) {
            picker.friendsList.expandGroup(i);
        }
        picker.friendsList.setSelectedGroup(position);
    }
}
