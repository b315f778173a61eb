/*
 * Shows the fragment's default loading indicator; searchAllFriends posts it to the list view so it
 * runs on the UI thread.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

class ShowLoadingRunnable implements Runnable {
    final SearchFragmentFactory fragment;

    ShowLoadingRunnable(SearchFragmentFactory fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.showDefaultLoading();
    }
}
