/*
 * Computes address suggestions for CategorySuggestionAdapter. performFiltering asks the fragment
 * for matches around its cameraTarget and prepends a hint string. publishResults copies the result
 * into the adapter's list and notifies it.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import android.widget.Filter;

import com.valnevex.zaka.R;

import java.util.ArrayList;

class CategorySuggestionFilter extends Filter {
    final CategorySuggestionAdapter adapter;

    CategorySuggestionFilter(CategorySuggestionAdapter categorySuggestionAdapter) {
        this.adapter = categorySuggestionAdapter;
    }

    protected FilterResults performFiltering(CharSequence charSequence) {
        FilterResults filterResults = new FilterResults();
        // Android runs performFiltering on a worker thread, so fetchAddressSuggestions is called
        // off the UI thread.
        if (charSequence != null) {
            ArrayList fetchAddressSuggestions = this.adapter.fragment.fetchAddressSuggestions(charSequence.toString(), this.adapter.fragment.cameraTarget);
            if (!(fetchAddressSuggestions == null || fetchAddressSuggestions.isEmpty())) {
                // The hint goes at index 0 only when at least one address came back; e.g. 3
                // addresses give a count of 4, with the hint first.
                fetchAddressSuggestions.add(0, this.adapter.fragment.getString(R.string.hint_search_categories_location));
            }
            filterResults.values = fetchAddressSuggestions;
            filterResults.count = fetchAddressSuggestions.size();
        }
        return filterResults;
    }

    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Clearing happens before the count check, so an empty result or a null constraint leaves
        // the dropdown empty and invalidated instead of showing the previous suggestions.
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
