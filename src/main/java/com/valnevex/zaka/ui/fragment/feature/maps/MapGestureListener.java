package com.valnevex.zaka.ui.fragment.feature.maps;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.valnevex.zaka.view.map.CameraIdleMonitor;
import com.valnevex.zaka.view.map.TouchableMapFragment;

/**
 * Separates touch-driven camera moves from programmatic ones. A touch sets mapGestureActive, and
 * every settle clears it.
 */
class MapGestureListener extends CameraIdleMonitor {
    final PlacesMapFragment fragment;

    MapGestureListener(PlacesMapFragment placesMapFragment, GoogleMap googleMap, TouchableMapFragment touchableMapFragment, Activity activity) {
        super(googleMap, touchableMapFragment, activity);
        this.fragment = placesMapFragment;
    }

    @Override
    public void onCameraSettled(boolean moved) {
        if (!moved) {
            this.fragment.mapGestureActive = false;
        } else if (this.fragment.mapGestureActive) {
            this.fragment.mapGestureActive = false;
            this.fragment.suppressSearch = false;
            if (this.fragment.placeFilter == PlaceFilterType.TYPE_ALL && this.fragment.listMode == MapListMode.TYPE_MAP) {
                this.fragment.reSearchButton.setVisibility(View.VISIBLE);
                this.fragment.reSearchShown = true;
            } else {
                this.fragment.reSearchButton.setVisibility(View.GONE);
            }
            this.fragment.updateSearchState(false);
            this.fragment.cameraTarget = this.fragment.googleMap.getCameraPosition().target;
            this.fragment.updateResultsState(false);
        } else if (this.fragment.cameraMovePending) {
            this.fragment.cameraMovePending = false;
            if (!this.fragment.skipIdleCheck) {
                this.fragment.updateResultsState(false);
            }
            this.fragment.updateSearchState(true);
        } else if (this.fragment.skipIdleCheck) {
            this.fragment.skipIdleCheck = false;
        }
    }

    @Override
    public void onTouchStarted() {
        this.fragment.mapGestureActive = true;
        this.fragment.hidePopup();
    }

    @Override
    public void onTouchEnded() {
    }

    @Override
    public void onCameraMoving() {
    }
}
