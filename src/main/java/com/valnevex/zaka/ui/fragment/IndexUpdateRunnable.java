package com.valnevex.zaka.ui.fragment;

import java.util.List;

/**
 * Applies a finished load. letters is refilled in place because the adapter and the index bar hold
 * that same list.
 */
class IndexUpdateRunnable implements Runnable {
    final FriendsPickerFragment fragment;
    final List indexes;

    IndexUpdateRunnable(FriendsPickerFragment fragment, List indexes) {
        this.fragment = fragment;
        this.indexes = indexes;
    }

    @Override
    public void run() {
        this.fragment.letters.clear();
        this.fragment.letters.addAll(indexes);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.indexerBar.setData(this.fragment.letters);
        this.fragment.searchAdapter.notifyDataSetChanged();
        // refreshLayout is null until onViewCreated sets it. This stops the pull-to-refresh
        // spinner.
        if(fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
