/*
 * Jumps the grouped list to the touched index letter. Every group is expanded first, then the
 * letter's position is selected as the group; the third letter gives 2.
 */
package com.valnevex.zaka.ui.fragment;

import com.valnevex.zaka.view.LetterChangeListener;

class IndexLetterListener implements LetterChangeListener {
    final FriendsPickerFragment fragment;

    IndexLetterListener(FriendsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(int selection) {
        for (int index = 0;
             index < this.fragment.letters.size(); index++) {
            fragment.groupList.expandGroup(index);
        }

        this.fragment.groupList.setSelectedGroup(selection);
    }
}
