package com.valnevex.zaka.view.map;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Wraps the map view in a TouchFrameLayout so touches on the map are reported.
 * The served play-services-maps (17) builds its SupportMapFragment on AndroidX fragments, which
 * the app's support-library screens can't host, so this fragment hosts the library's MapView and
 * forwards the life cycle to it, as MapView asks.
 */
public class TouchableMapFragment extends Fragment {

    private TouchFrameLayout container;
    private MapView contentView;
    private OnMapReadyCallback pendingCallback;

    public static TouchableMapFragment newInstance() {
        return new TouchableMapFragment();
    }

    /**
     * Only valid after onCreateView, since the container is created there.
     */
    public void setTouchListener(TouchListener touchListener) {
        container.setTouchListener(touchListener);
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Asked before the view exists (the add is committed but not yet run): kept until then.
        if (contentView == null) {
            pendingCallback = callback;
            return;
        }
        contentView.getMapAsync(callback);
    }

    /**
     * Returns the inner map view rather than the wrapper handed to the framework.
     */
    @Override
    public View getView() {
        return contentView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        contentView = new MapView(getActivity());
        contentView.onCreate(savedInstanceState);
        container = new TouchFrameLayout(getActivity());
        container.addView(contentView);
        if (pendingCallback != null) {
            contentView.getMapAsync(pendingCallback);
            pendingCallback = null;
        }
        return container;
    }

    @Override
    public void onStart() {
        super.onStart();
        contentView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        contentView.onResume();
    }

    @Override
    public void onPause() {
        contentView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        contentView.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        contentView.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        contentView.onLowMemory();
    }
}
