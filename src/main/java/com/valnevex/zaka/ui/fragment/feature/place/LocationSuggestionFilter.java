/*
 * Fetches nearby location suggestions for the typed text on the filter's worker thread. It then
 * publishes them into LocationSuggestionAdapter on the UI thread.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.widget.Filter;

import com.valnevex.zaka.R;
import com.valnevex.zaka.ui.HomeActivity;

import java.util.ArrayList;

class LocationSuggestionFilter extends Filter {

    final LocationSuggestionAdapter adapter;

    LocationSuggestionFilter(LocationSuggestionAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResult = new FilterResults();
        // A null constraint leaves count at 0 and values null.
        if (constraint != null) {
            // Uses the current location from the host HomeActivity, so the fragment must be
            // attached to one.
            ArrayList<String> addresses = adapter.fragment.fetchNearbySuggestions(constraint.toString(), ((HomeActivity) adapter.fragment.getActivity()).getLocation());
            if (addresses != null && !addresses.isEmpty()) {
                // The hint string goes in at index 0 only when there are real results. For
                // example, three addresses become four entries with the hint first, and the
                // adapter styles position 0 as that entry.
                addresses.add(0, adapter.fragment.getString(R.string.hint_search_categories_location));
            }
            filterResult.values = addresses;
            filterResult.count = addresses.size();
        }
        return filterResult;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.locations.clear();
        // A null result set or a zero count clears the list and invalidates the adapter instead of
        // notifying a change.
        if (results != null && results.count > 0) {
            try {
                adapter.locations.addAll((ArrayList<String>) results.values);
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
