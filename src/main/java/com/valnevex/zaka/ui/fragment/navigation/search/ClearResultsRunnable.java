/*
 * Empties the search fragment's friend groups and, when its adapter exists, tells the adapter so
 * the list redraws empty.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

class ClearResultsRunnable implements Runnable {
    final SearchFragmentFactory fragment;

    ClearResultsRunnable(SearchFragmentFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.friendGroups.clear();
        if (fragment.friendsAdapter != null) {
            fragment.friendsAdapter.notifyDataSetChanged();
        }
    }
}
