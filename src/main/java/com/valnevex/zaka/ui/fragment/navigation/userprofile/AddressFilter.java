/*
 * Supplies address suggestions for the profile address field: performFiltering hands the typed
 * text to the edit-profile fragment's blocking searchAddresses, and publishResults swaps the
 * adapter's list. Android's Filter runs performFiltering on a worker thread and publishResults on
 * the UI thread, so the wait for the search never blocks the UI.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.widget.Filter;

import java.util.ArrayList;

class AddressFilter extends Filter {
    final AddressAdapter adapter;

    AddressFilter(AddressAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null constraint returns empty results: values stays null and count stays 0.
        if (constraint != null) {
            ArrayList<String> addresses = adapter.fragment.searchAddresses(constraint.toString());
            // Assign the data to the FilterResults; the adapter takes it on the UI thread
            filterResults.values = addresses;
            filterResults.count = addresses.size();
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence contraint, FilterResults results) {
        // When values is null, the adapter keeps its previous list.
        if (results != null && results.values != null) {
            adapter.addresses = (ArrayList<String>) results.values;
        }
        // A count of 0 invalidates the list instead of refreshing it, so the dropdown shows no
        // stale matches.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
