/*
 * Adapter behind a location autocomplete. LocationSuggestionFilter fills the locations list, and
 * this adapter reports its size and items and draws each row. The first row has its own style,
 * with a location icon and its own colour, matching the hint entry the filter puts at index 0.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.valnevex.zaka.R;

import java.util.ArrayList;

class LocationSuggestionAdapter extends ArrayAdapter implements Filterable {

    /**
     * Replaced by the filter's publishResults. getCount and getItem read this list, not
     * ArrayAdapter's own storage.
     */
    ArrayList<String> locations = new ArrayList<>();
    final PlacesAndGoodiesFragment fragment;
    /**
     * Layout inflated for each new row; it must contain a TextView with id key.
     */
    private int layoutResId;

    public LocationSuggestionAdapter(PlacesAndGoodiesFragment fragment, Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.fragment = fragment;
        this.layoutResId = textViewResourceId;
    }

    public String getLocation(int index) {
        return locations.get(index);
    }

    @Override
    public int getCount() {
        return locations.size();
    }

    @Override
    public Filter getFilter() {
        // A new filter is created on each call, and all of them write into the same locations
        // list.
        return new LocationSuggestionFilter(this);
    }

    @Override
    public Object getItem(int position) {
        return this.getLocation(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // Inflated with no parent, so layout params on the row layout's root are not applied.
            v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResId, null);
        }
        // A position outside the list returns the view unchanged.
        if (position >= 0 && position < locations.size()) {
            String location = locations.get(position);
            TextView txtKey = (TextView) v.findViewById(R.id.key);
            // Rows are recycled, so each branch sets the drawable and the colour explicitly.
            // Otherwise a recycled first row would keep its icon in a later position.
            if (position == 0) {
                txtKey.setText(location);
                txtKey.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_active, 0, 0, 0);
                txtKey.setCompoundDrawablePadding(12);
                txtKey.setTextColor(fragment.getResources().getColor(R.color.text_color_suggest_current_location));
            } else {
                txtKey.setText(location);
                txtKey.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                txtKey.setTextColor(fragment.getResources().getColor(R.color.text_color_suggest_location));
            }
        }
        return v;
    }
}
