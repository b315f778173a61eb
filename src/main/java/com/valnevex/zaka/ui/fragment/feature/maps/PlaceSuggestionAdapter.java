/*
 * Holds keyword suggestions produced by PlaceSuggestionFilter. Count and items come from its own
 * suggestions list, not ArrayAdapter's storage. Rows are drawn by ArrayAdapter's default getView
 * from the given layout, using the overridden getItem.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;

class PlaceSuggestionAdapter extends ArrayAdapter implements Filterable {
    final PlacesMapFragment fragment;
    ArrayList<String> suggestions = new ArrayList();

    public PlaceSuggestionAdapter(PlacesMapFragment placesMapFragment, Context context, int i) {
        super(context, i);
        this.fragment = placesMapFragment;
    }

    public String getSuggestion(int i) {
        return (String) this.suggestions.get(i);
    }

    public int getCount() {
        return this.suggestions.size();
    }

    public Filter getFilter() {
        return new PlaceSuggestionFilter(this);
    }

    public Object getItem(int i) {
        return getSuggestion(i);
    }
}
