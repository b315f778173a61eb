/*
 * Looks up place-name suggestions for the typed text through the fragment on the filter's worker
 * thread. It then replaces the adapter's list on the UI thread.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.widget.Filter;

import java.util.ArrayList;

class PlaceSuggestionFilter extends Filter {

    final PlaceSuggestionAdapter adapter;

    PlaceSuggestionFilter(PlaceSuggestionAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResult = new FilterResults();
        if (constraint != null) {
            // Unlike the location filter, no hint row is added, so every entry is a fetched
            // suggestion.
            ArrayList<String> names = adapter.fragment.fetchSuggestions(constraint.toString());
            filterResult.values = names;
            filterResult.count = names.size();
        }
        return filterResult;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.suggestions.clear();
        // A null or empty result clears the list and invalidates the adapter.
        if (results != null && results.count > 0) {
            try {
                // The cast is unchecked. A values object of another type is caught and printed,
                // which leaves the list empty but still notifies a change.
                adapter.suggestions.addAll((ArrayList<String>) results.values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
