/*
 * Last step of loadFriends: it shows or hides the empty-state view, refreshes the list and
 * indexer, and stops the swipe-refresh spinner.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

class FriendsRefreshRunnable implements Runnable {
    final RefereePickerFragment picker;

    FriendsRefreshRunnable(RefereePickerFragment picker) {
        super();
        this.picker = picker;
    }

    @Override
    public void run() {
        // Parent sections add empty lists as map entries, so the map is non-empty whenever either
        // builder found at least one friend.
        if (picker.friendsByKey.isEmpty()) {
            picker.emptyListContainer.show();
        } else {
            picker.emptyListContainer.hide();
        }
        picker.adapter.notifyDataSetChanged();
        picker.updateIndexerLetters();
        if(picker.refreshLayout != null) {
            picker.refreshLayout.setRefreshing(false);
        }
    }
}
