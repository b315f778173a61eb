/*
 * On click, wraps opening the search screen in a SearchFragmentRunnable and passes it to
 * PlacesMapFragment.runIfAdded instead of running it directly.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class DeferredSearchClickListener implements View.OnClickListener {
    final PlacesMapFragment fragment;

    DeferredSearchClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.runIfAdded(new SearchFragmentRunnable(this));
    }
}
