package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;
import android.view.View;

import com.valnevex.zaka.view.container.ContainerCallbacks;

/**
 * Switches the recipient picker between its list, the search overlay and the search results, the
 * same way MerchantSearchStateCallback does for the place picker.
 */
class SearchCallbacks implements ContainerCallbacks {
    final RefereePickerFragment picker;

    SearchCallbacks(RefereePickerFragment picker) {
        this.picker = picker;
    }

    /**
     * The search opened: the list stays under the overlay and no results show yet.
     */
    @Override
    public void onCancel() {
        picker.contentView.setVisibility(View.VISIBLE);
        picker.searchOverlay.setVisibility(View.VISIBLE);
        picker.searchResultsList.setVisibility(View.GONE);
        picker.searchEmptyText.setVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(String query) {
        if (TextUtils.isEmpty(query)) {
            onCancel();
        } else {
            picker.contentView.setVisibility(View.GONE);
            picker.searchOverlay.setVisibility(View.GONE);
            picker.filterFriends(query);
            picker.searchAdapter.notifyDataSetChanged();
            boolean empty = picker.searchResults.isEmpty();
            picker.searchResultsList.setVisibility(empty ? View.GONE : View.VISIBLE);
            picker.searchEmptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The search closed: back to the list, with the empty state following friendsByKey.
     */
    @Override
    public void onRetry() {
        if (picker.friendsByKey.isEmpty()) {
            picker.emptyListContainer.show();
        } else {
            picker.emptyListContainer.hide();
        }
        picker.contentView.setVisibility(View.VISIBLE);
        picker.searchOverlay.setVisibility(View.GONE);
        picker.searchResultsList.setVisibility(View.GONE);
        picker.searchEmptyText.setVisibility(View.GONE);
    }
}
