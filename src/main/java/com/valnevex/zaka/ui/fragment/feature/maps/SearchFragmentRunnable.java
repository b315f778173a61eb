/*
 * When run, asks the PlacesMapFragment's host activity, cast to HomeActivity, to show a new search
 * fragment; any other host would throw ClassCastException.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.navigation.search.SearchFragmentFactory;

class SearchFragmentRunnable implements Runnable {
    final DeferredSearchClickListener listener;

    SearchFragmentRunnable(DeferredSearchClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ((HomeActivity) this.listener.fragment.getActivity()).showFragment(SearchFragmentFactory.newInstance());
    }
}
