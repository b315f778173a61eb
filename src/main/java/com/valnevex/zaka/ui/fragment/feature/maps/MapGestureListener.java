/*
 * Turns camera-idle notifications from CameraIdleMonitor into fragment state changes. onActivated
 * marks a user gesture and hides the popup. onIdle then checks the fragment's mapGestureActive,
 * pendingCameraMove and fitBoundsPending flags in that order, so a user gesture takes precedence
 * over a programmatic move. The chosen branch decides whether to show the re-search button, update
 * cameraTarget and refresh the list.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.valnevex.zaka.view.map.CameraIdleMonitor;
import com.valnevex.zaka.view.map.TouchableMapFragment;

class MapGestureListener extends CameraIdleMonitor {
    final PlacesMapFragment fragment;

    MapGestureListener(PlacesMapFragment placesMapFragment, GoogleMap googleMap, TouchableMapFragment touchableMapFragment, Activity activity) {
        super(googleMap, touchableMapFragment, activity);
        this.fragment = placesMapFragment;
    }

    @Override
    public void onIdle(boolean moved) {
        // Going idle without movement only clears the gesture flag; nothing is reloaded.
        if (!moved) {
            this.fragment.mapGestureActive = false;
        } else if (this.fragment.mapGestureActive) {
            this.fragment.mapGestureActive = false;
            this.fragment.markerClicked = false;
            // The re-search button appears only for the TYPE_ALL filter in map mode;
            // searchAreaVisible is set there and left untouched in the else branch.
            if (this.fragment.placeFilter == PlaceFilterType.TYPE_ALL && this.fragment.viewMode == MapListMode.TYPE_MAP) {
                this.fragment.reSearchButton.setVisibility(View.VISIBLE);
                this.fragment.searchAreaVisible = true;
            } else {
                this.fragment.reSearchButton.setVisibility(View.GONE);
            }
            this.fragment.handleMapMove(false);
            // cameraTarget, which address suggestions are fetched around, takes the settled camera
            // position before the list refresh.
            this.fragment.cameraTarget = this.fragment.googleMap.getCameraPosition().target;
            this.fragment.updatePlaceList(false);
        } else if (this.fragment.pendingCameraMove) {
            this.fragment.pendingCameraMove = false;
            // A programmatic move with a fit-bounds still pending skips the list refresh; the
            // later idle that clears fitBoundsPending does not refresh it either.
            if (!this.fragment.fitBoundsPending) {
                this.fragment.updatePlaceList(false);
            }
            this.fragment.handleMapMove(true);
        } else if (this.fragment.fitBoundsPending) {
            this.fragment.fitBoundsPending = false;
        }
    }

    @Override
    public void onActivated() {
        this.fragment.mapGestureActive = true;
        this.fragment.hidePopup();
    }

    @Override
    public void onDeactivated() {
    }

    @Override
    public void onReset() {
    }
}
