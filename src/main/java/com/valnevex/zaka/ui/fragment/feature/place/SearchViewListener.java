/*
 * Search-bar callbacks that switch the picker between three screens by view visibility. The
 * screens are the grouped content alone, the content under the search overlay, and the flat result
 * list or its empty text in place of the content. Only onItemSelected runs the filter, through
 * applySearchFilter, and refreshes the search adapter.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.TextUtils;
import android.view.View;

import com.valnevex.zaka.view.container.ContainerCallbacks;

class SearchViewListener implements ContainerCallbacks {
    final MerchantsPickerFragment fragment;

    SearchViewListener(MerchantsPickerFragment merchantsPickerFragment) {
        this.fragment = merchantsPickerFragment;
    }

    @Override // com.valnevex.zaka.view.container.ContainerCallbacks
    public void onRetry() {
        // Re-derives the empty-list state from the sections, clears searching and shows only the
        // grouped content.
        if (this.fragment.merchantsBySection.isEmpty()) {
            this.fragment.emptyListContainer.showEmpty();
        } else {
            this.fragment.emptyListContainer.hideEmpty();
        }
        this.fragment.searching = false;
        this.fragment.contentView.setVisibility(View.VISIBLE);
        this.fragment.searchOverlay.setVisibility(View.GONE);
        this.fragment.searchResultList.setVisibility(View.GONE);
        this.fragment.searchEmptyView.setVisibility(View.GONE);
    }

    @Override // com.valnevex.zaka.view.container.ContainerCallbacks
    public void onCancel() {
        // Sets searching, so overlay taps collapse the search. The content stays visible beneath
        // the overlay.
        this.fragment.searching = true;
        this.fragment.contentView.setVisibility(View.VISIBLE);
        this.fragment.searchOverlay.setVisibility(View.VISIBLE);
        this.fragment.searchResultList.setVisibility(View.GONE);
        this.fragment.searchEmptyView.setVisibility(View.GONE);
    }

    @Override // com.valnevex.zaka.view.container.ContainerCallbacks
    public void onItemSelected(String value) {
        // An empty query shows the same overlay state as onCancel instead of matching every
        // merchant.
        if (TextUtils.isEmpty(value)) {
            this.fragment.contentView.setVisibility(View.VISIBLE);
            this.fragment.searchOverlay.setVisibility(View.VISIBLE);
            this.fragment.searchResultList.setVisibility(View.GONE);
            this.fragment.searchEmptyView.setVisibility(View.GONE);
            return;
        }
        this.fragment.contentView.setVisibility(View.GONE);
        this.fragment.searchOverlay.setVisibility(View.GONE);
        MerchantsPickerFragment.applySearchFilter(this.fragment, value);
        this.fragment.searchAdapter.notifyDataSetChanged();
        // After filtering, either the result list or the empty text is shown, never both.
        if (this.fragment.searchResults.isEmpty()) {
            this.fragment.searchResultList.setVisibility(View.GONE);
            this.fragment.searchEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        this.fragment.searchResultList.setVisibility(View.VISIBLE);
        this.fragment.searchEmptyView.setVisibility(View.GONE);
    }
}
