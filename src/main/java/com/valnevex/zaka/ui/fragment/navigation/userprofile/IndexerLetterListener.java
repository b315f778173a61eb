/*
 * Letter-bar callback that scrolls the grouped places list to the group at the touched index.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.view.LetterChangeListener;

class IndexerLetterListener implements com.valnevex.zaka.view.LetterChangeListener {
    final MyPlacesFragment fragment;

    IndexerLetterListener(MyPlacesFragment myplacesfragment) {
        super();
        fragment = myplacesfragment;
    }

    /**
     * Expands all groups and jumps to the group of the touched letter
     */
    public void onLetterChanged(int pos) {
        for (int i = 0; i < fragment.adapter.getGroupCount(); i++) {
            fragment.listView.expandGroup(i);
        }
        // pos is used directly as a group position; this lines up because the bar is given
        // groupNames, the same list the adapter's groups come from.
        fragment.listView.setSelectedGroup(pos);
    }

}
