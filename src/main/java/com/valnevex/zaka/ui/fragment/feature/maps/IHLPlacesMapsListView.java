/*
 * RelativeLayout that hosts the places list shown with the map. Once its children are inflated, it
 * connects a PlaceListAdapter that auto-expands the first item and adds a scroll listener to the
 * list. It starts hidden, with the no-result view gone. Callers toggle it with show and hide, and
 * showPlaces always posts list updates onto the activity's UI thread.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.PlaceListAdapter;
import com.valnevex.zaka.model.PlaceList;

import java.util.List;

public class IHLPlacesMapsListView extends RelativeLayout {
    PlaceListAdapter adapter;
    ListView listView;
    View emptyView;
    RelativeLayout popupPosition;
    boolean enabled = true;

    public IHLPlacesMapsListView(Context context) {
        super(context);
    }

    public IHLPlacesMapsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IHLPlacesMapsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Runs from onFinishInflate because the findViewById lookups below only find children once
     * inflation has added them.
     */
    private void initViews() {

        // Hidden from the start; a caller must call show to reveal it.
        hide();

        listView = (ListView) findViewById(R.id.list_place_map);
        popupPosition = (RelativeLayout) findViewById(R.id.place_map_popup_position);

        adapter = new PlaceListAdapter();
        adapter.setAutoExpandFirst(true);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new ListScrollListener(this));

        emptyView = findViewById(R.id.place_no_search_result);
        emptyView.setVisibility(View.GONE);

    }

    /**
     * The null check covers calls made before inflation has set emptyView.
     */
    public void hideEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * Posting through runOnUiThread lets callers deliver results from any thread;
     * UpdateListRunnable receives every argument unchanged.
     */
    public void showPlaces(Activity activity, List<PlaceList> places, final LatLng currentLocation, final boolean addMapLabel) {
        activity.runOnUiThread(new UpdateListRunnable(this, places, activity, currentLocation, addMapLabel));
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public PlaceListAdapter getMapPlaceListViewAdapter() {
        return adapter;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
}
