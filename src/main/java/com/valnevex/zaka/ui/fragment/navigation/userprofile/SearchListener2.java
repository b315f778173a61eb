/*
 * Drives the search mode of the places screen from the search controller's callbacks. Each
 * callback sets the visibility of the same four views: the grouped list, the dimming overlay, the
 * result list and the no-results text. The callbacks also update the fragment's searchActive,
 * restoreSearch and lastQuery fields.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.text.TextUtils;
import android.view.View;

import com.valnevex.zaka.view.container.ContainerCallbacks;

class SearchListener2 implements ContainerCallbacks {

    final MyPlacesFragment fragment;

    /**
     * Reacts to the search view opening, text changes and closing
     */
    SearchListener2(MyPlacesFragment myplacesfragment) {
        super();
        fragment = myplacesfragment;

    }

    public void onCancel() {
        // Search opened: mark it active and show the overlay over the list
        fragment.searchActive = true;
        fragment.contentView.setVisibility(View.VISIBLE);
        fragment.searchOverlay.setVisibility(View.VISIBLE);
        fragment.searchResultList.setVisibility(View.GONE);
        fragment.emptySearchText.setVisibility(View.GONE);
    }

    public void onItemSelected(String freeText) {
        // Filter the places for the entered text and remember it for onResume
        if (TextUtils.isEmpty(freeText)) {
            // Empty text brings back the state shown after opening: the list behind the overlay
            // and no results shown.
            fragment.contentView.setVisibility(View.VISIBLE);
            fragment.searchOverlay.setVisibility(View.VISIBLE);
            fragment.searchResultList.setVisibility(View.GONE);
            fragment.emptySearchText.setVisibility(View.GONE);
        } else {
            fragment.contentView.setVisibility(View.GONE);
            fragment.searchOverlay.setVisibility(View.GONE);
            // lastQuery together with restoreSearch lets onResume run this same search again.
            fragment.lastQuery = freeText;
            fragment.filterMerchants(freeText);
            fragment.searchAdapter.notifyDataSetChanged();
            // With no match, the no-results text replaces the result list.
            if (fragment.searchResults.isEmpty()) {
                fragment.searchResultList.setVisibility(View.GONE);
                fragment.emptySearchText.setVisibility(View.VISIBLE);
            } else {
                fragment.searchResultList.setVisibility(View.VISIBLE);
                fragment.emptySearchText.setVisibility(View.GONE);
            }
            fragment.restoreSearch = true;
        }
    }

    public void onRetry() {
        // Closing the search re-evaluates the empty view, which filterMerchants hides while there
        // are no places.
        if (fragment.merchantsByGroup.isEmpty()) {
            fragment.emptyView.show();
        } else {
            fragment.emptyView.hide();
        }
        // Clearing restoreSearch stops onResume from reopening the closed search.
        fragment.restoreSearch = false;
        fragment.searchActive = false;
        fragment.contentView.setVisibility(View.VISIBLE);
        fragment.searchOverlay.setVisibility(View.GONE);
        fragment.searchResultList.setVisibility(View.GONE);
        fragment.emptySearchText.setVisibility(View.GONE);
    }
}
