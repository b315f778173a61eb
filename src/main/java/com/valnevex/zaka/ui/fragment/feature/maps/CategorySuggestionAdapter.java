/*
 * Backs a dropdown of address suggestions. CategorySuggestionFilter fills the suggestions list,
 * and this adapter takes its count and items from that list rather than from ArrayAdapter's own
 * storage. It then inflates one row per entry, styling row 0 differently from the rest.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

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

class CategorySuggestionAdapter extends ArrayAdapter implements Filterable {
    private int itemLayoutId;
    final PlacesMapFragment fragment;
    /**
     * Replaced as a whole by CategorySuggestionFilter.publishResults; getCount and getItem read
     * only this list, so items added through ArrayAdapter.add would not be shown.
     */
    ArrayList<String> suggestions = new ArrayList();

    public CategorySuggestionAdapter(PlacesMapFragment placesMapFragment, Context context, int i) {
        super(context, i);
        this.fragment = placesMapFragment;
        this.itemLayoutId = i;
    }

    public String getSuggestion(int i) {
        return (String) this.suggestions.get(i);
    }

    public int getCount() {
        return this.suggestions.size();
    }

    /**
     * A new filter is returned per call, but each one holds only a reference back to this adapter,
     * so they all write the same suggestions list.
     */
    public Filter getFilter() {
        return new CategorySuggestionFilter(this);
    }

    public Object getItem(int i) {
        return getSuggestion(i);
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled row when one is given; otherwise inflates itemLayoutId with no
        // parent view.
        View itemView = view == null ? ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(this.itemLayoutId, null) : view;
        // Out-of-range positions return the row untouched, so a recycled view keeps whatever text
        // it last showed.
        if (i >= 0) {
            if (i < this.suggestions.size()) {
                String suggestion = getSuggestion(i);
                TextView textView = (TextView) itemView.findViewById(R.id.key);
                // Position 0 is the hint entry the filter puts at the head of non-empty results,
                // so it gets the location icon, 12 px drawable padding and its own color.
                if (i == 0) {
                    textView.setText(suggestion);
                    textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_active, 0, 0, 0);
                    textView.setCompoundDrawablePadding(12);
                    textView.setTextColor(this.fragment.getResources().getColor(R.color.text_color_suggest_current_location));
                } else {
                    textView.setText(suggestion);
                    // Clears the icon explicitly, because a recycled view may have been row 0
                    // before.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    textView.setTextColor(this.fragment.getResources().getColor(R.color.text_color_suggest_location));
                }
            }
        }
        return itemView;
    }
}
