/*
 * Adapter for place-name autocomplete whose count and items come from the suggestions list that
 * PlaceSuggestionFilter fills. ArrayAdapter's own storage is bypassed for both. ArrayAdapter still
 * draws the rows from the given resource, reading items through the overridden getItem.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

class PlaceSuggestionAdapter extends ArrayAdapter implements Filterable {

    final PlacesAndGoodiesFragment fragment;
    /**
     * Only PlaceSuggestionFilter.publishResults writes this list.
     */
    ArrayList<String> suggestions = new ArrayList<>();

    public PlaceSuggestionAdapter(PlacesAndGoodiesFragment fragment, Context context, int textViewResourceId) {
        super(context, textViewResourceId);
        this.fragment = fragment;
    }

    public String getSuggestion(int index) {
        return suggestions.get(index);
    }

    @Override
    public int getCount() {
        return suggestions.size();
    }

    @Override
    public Filter getFilter() {
        return new PlaceSuggestionFilter(this);
    }

    @Override
    public Object getItem(int position) {
        return this.getSuggestion(position);
    }

}
