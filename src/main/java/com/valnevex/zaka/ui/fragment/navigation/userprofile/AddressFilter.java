package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.widget.Filter;

/**
 * Fills the adapter's list from the blocking address search in the fragment.
 */
class AddressFilter extends Filter {
    final AddressAdapter adapter;

    AddressFilter(AddressAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null constraint gives count 0, which publishResults treats as invalidated.
        if (constraint != null) {
            // performFiltering runs on Filter's worker thread, so the blocking search here does
            // not hold the UI thread.
            adapter.addresses = adapter.fragment.searchAddresses(constraint.toString());
            // Assign the data to the FilterResults
            filterResults.values = adapter.addresses;
            filterResults.count = adapter.addresses.size();
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence contraint, FilterResults results) {
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
