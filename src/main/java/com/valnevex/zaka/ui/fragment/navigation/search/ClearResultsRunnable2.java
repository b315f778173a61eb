/*
 * Empties the fragment's shared friendGroups list and, once the adapter exists, tells it to redraw
 * so no rows from the previous search remain.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

class ClearResultsRunnable2 implements Runnable {
    final SearchFragmentFactory fragment;

    ClearResultsRunnable2(SearchFragmentFactory fragment) {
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
