/*
 * Forwards a tap on a grid cell to the fragment, passing the list it currently displays and the
 * tapped position so the subclass can open that list at that photo.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final ProfilePhotosFragment fragment;

    GridItemClickListener(ProfilePhotosFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.onPhotosLoaded(fragment.displayedPhotos, position);
    }
}
