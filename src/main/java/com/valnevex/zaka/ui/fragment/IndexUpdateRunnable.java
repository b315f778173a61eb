package com.valnevex.zaka.ui.fragment;

import java.util.List;
import java.util.Map;

/**
 * Applies a finished load. letters and friendsByLetter are refilled in place because the adapter
 * and the index bar hold those same objects.
 */
class IndexUpdateRunnable implements Runnable {
    final FriendsPickerFragment fragment;
    final List indexes;
    final Map groups;

    IndexUpdateRunnable(FriendsPickerFragment fragment, List indexes, Map groups) {
        this.fragment = fragment;
        this.indexes = indexes;
        this.groups = groups;
    }

    @Override
    public void run() {
        this.fragment.friendsByLetter.clear();
        this.fragment.friendsByLetter.putAll(groups);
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
