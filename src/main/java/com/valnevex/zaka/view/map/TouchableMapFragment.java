package com.valnevex.zaka.view.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.SupportMapFragment;

/**
 * Wraps the map view in a TouchFrameLayout so touches on the map are reported.
 */
public class TouchableMapFragment extends SupportMapFragment {

    private TouchFrameLayout container;
    private View contentView;

    /**
     * Only valid after onCreateView, since the container is created there.
     */
    public void setTouchListener(TouchListener touchListener) {
        container.setTouchListener(touchListener);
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
        contentView = super.onCreateView(inflater, parent, savedInstanceState);
        container = new TouchFrameLayout(getActivity());
        container.addView(contentView);
        return container;
    }
}
