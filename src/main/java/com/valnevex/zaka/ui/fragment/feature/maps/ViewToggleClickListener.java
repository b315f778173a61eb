/*
 * Toggles the map fragment between map and list modes, then calls updateToggleButton after the
 * mode has changed.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.view.View;

class ViewToggleClickListener implements View.OnClickListener {
    ViewToggleClickListener(PlacesMapFragment fragment) {
        this.fragment = fragment;
    }

    final PlacesMapFragment fragment;

    @Override
    public void onClick(View view) {
        fragment.switchViewType(fragment.viewMode == MapListMode.TYPE_MAP ? MapListMode.TYPE_LIST : MapListMode.TYPE_MAP);
        fragment.updateToggleButton();
    }
}
