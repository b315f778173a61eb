/*
 * Drives the place search screen's visibility from the search bar's callbacks. It switches four
 * views of ChoosePlaceFragment: the main content, an overlay, the result list and the no-results
 * view. A non-empty query runs filterMerchants and refreshes the result adapter, then shows either
 * the list or the no-results view depending on what the filter left. Cancel keeps the overlay and
 * sets searchVisible to true. Retry hides the overlay, clears searchVisible and updates the
 * empty-state view.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.text.TextUtils;
import android.view.View;

import com.valnevex.zaka.view.container.ContainerCallbacks;

class MerchantSearchStateCallback implements ContainerCallbacks {
    final ChoosePlaceFragment fragment;

    MerchantSearchStateCallback(ChoosePlaceFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onCancel() {
        // This produces the same view layout as an empty query in onItemSelected, but cancel also
        // sets the searchVisible flag.
        fragment.searchVisible = true;
        fragment.contentView.setVisibility(View.VISIBLE);
        fragment.overlayView.setVisibility(View.VISIBLE);
        fragment.searchResultList.setVisibility(View.GONE);
        fragment.emptyPlaceView.setVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(String query) {
        // An empty query skips filterMerchants entirely, so searchResults keeps whatever the last
        // filter produced while the result list stays hidden.
        if (TextUtils.isEmpty(query)) {
            fragment.contentView.setVisibility(View.VISIBLE);
            fragment.overlayView.setVisibility(View.VISIBLE);
            fragment.searchResultList.setVisibility(View.GONE);
            fragment.emptyPlaceView.setVisibility(View.GONE);
        } else {
            fragment.contentView.setVisibility(View.GONE);
            fragment.overlayView.setVisibility(View.GONE);
            fragment.filterMerchants(query);
            fragment.searchResultAdapter.notifyDataSetChanged();
            // searchResults is read after filterMerchants and the adapter refresh, so the empty
            // placeholder reflects whatever that call left in the list.
            if (fragment.searchResults.isEmpty()) {
                fragment.searchResultList.setVisibility(View.GONE);
                fragment.emptyPlaceView.setVisibility(View.VISIBLE);
            } else {
                fragment.searchResultList.setVisibility(View.VISIBLE);
                fragment.emptyPlaceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRetry() {
        // With no entries in merchantsBySection, the empty-state view is shown, otherwise it is
        // hidden, before the plain content returns.
        if (fragment.merchantsBySection.isEmpty()) {
            fragment.emptyListState.show();
        } else {
            fragment.emptyListState.hide();
        }
        fragment.searchVisible = false;
        fragment.contentView.setVisibility(View.VISIBLE);
        // Unlike onCancel, the overlay is hidden here, leaving only the content view.
        fragment.overlayView.setVisibility(View.GONE);
        fragment.searchResultList.setVisibility(View.GONE);
        fragment.emptyPlaceView.setVisibility(View.GONE);
    }
}
