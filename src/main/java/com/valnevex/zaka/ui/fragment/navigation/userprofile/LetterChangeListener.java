/*
 * Jumps the list to the group chosen on the indexer bar. Every group is expanded first, so no
 * section is collapsed when the list moves.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

class LetterChangeListener implements com.valnevex.zaka.view.OnTouchingLetterChangedListener {

    final FriendPlacesFragment fragment;

    LetterChangeListener(FriendPlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLetterChanged(int groupPosition) {
        for (int i = 0; i < fragment.groupAdapter.getGroupCount(); i++) {
            fragment.listView.expandGroup(i);
        }

        fragment.listView.setSelectedGroup(groupPosition);
    }
}
