/*
 * Restarts the search from offset 0; the fragment posts this on its handler, after two seconds
 * from setSearchQuery or with no delay from refreshSearch.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

class DelayedSearchRunnable implements Runnable {
    final SearchFragmentFactory fragment;

    DelayedSearchRunnable(SearchFragmentFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.startSearch(0);
    }
}
