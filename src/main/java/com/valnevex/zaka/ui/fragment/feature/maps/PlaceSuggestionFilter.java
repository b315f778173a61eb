/*
 * Computes keyword suggestions for PlaceSuggestionAdapter. performFiltering asks the fragment for
 * keywords on the filter's worker thread, and publishResults swaps them into the adapter's list on
 * the UI thread.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.widget.Filter;

import java.util.ArrayList;

class PlaceSuggestionFilter extends Filter {
    final PlaceSuggestionAdapter adapter;

    PlaceSuggestionFilter(PlaceSuggestionAdapter placeSuggestionAdapter) {
        this.adapter = placeSuggestionAdapter;
    }

    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        if (charSequence != null) {
            // Unlike the address filter, no hint entry is prepended, so every row is a keyword.
            ArrayList fetchKeywordSuggestions = this.adapter.fragment.fetchKeywordSuggestions(charSequence.toString());
            filterResults.values = fetchKeywordSuggestions;
            filterResults.count = fetchKeywordSuggestions.size();
        }
        return filterResults;
    }

    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Clearing comes first, so no results or a null constraint empties and invalidates the
        // dropdown instead of leaving old suggestions.
        this.adapter.suggestions.clear();
        if (filterResults == null || filterResults.count <= 0) {
            this.adapter.notifyDataSetInvalidated();
            return;
        }
        try {
            this.adapter.suggestions.addAll((ArrayList) filterResults.values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.adapter.notifyDataSetChanged();
    }
}
