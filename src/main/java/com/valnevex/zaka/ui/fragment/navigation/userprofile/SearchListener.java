/*
 * Switches the fragment between the letter list and the search results as the search controller
 * reports events. A non-empty query is stored, filtered and shown either as results or as the
 * empty-search text, and hasSearchQuery then lets onResume run it again.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.text.TextUtils;
import android.view.View;

import com.valnevex.zaka.view.container.ContainerCallbacks;

class SearchListener implements ContainerCallbacks {
    final FriendPlacesFragment fragment;

    SearchListener(FriendPlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // Setting searchActive allows SearchOverlayClickListener to collapse the search when the
        // overlay is tapped.
        fragment.searchActive = true;
        fragment.merchantsContent.setVisibility(View.VISIBLE);
        fragment.searchOverlay.setVisibility(View.VISIBLE);
        fragment.searchResultList.setVisibility(View.GONE);
        fragment.searchEmptyText.setVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(String query) {
        // An empty query brings back the letter list and overlay but leaves searchQuery and both
        // flags unchanged.
        if (TextUtils.isEmpty(query)) {
            fragment.merchantsContent.setVisibility(View.VISIBLE);
            fragment.searchOverlay.setVisibility(View.VISIBLE);
            fragment.searchResultList.setVisibility(View.GONE);
            fragment.searchEmptyText.setVisibility(View.GONE);
        } else {
            fragment.merchantsContent.setVisibility(View.GONE);
            fragment.searchOverlay.setVisibility(View.GONE);
            fragment.searchQuery = query;
            fragment.filterMerchants(query);
            fragment.searchAdapter.notifyDataSetChanged();

            // After a query, exactly one of the result list and the empty-search text is visible.
            if (fragment.searchResults.isEmpty()) {
                fragment.searchResultList.setVisibility(View.GONE);
                fragment.searchEmptyText.setVisibility(View.VISIBLE);
            } else {
                fragment.searchResultList.setVisibility(View.VISIBLE);
                fragment.searchEmptyText.setVisibility(View.GONE);
            }

            fragment.hasSearchQuery = true;
        }
    }

    @Override
    public void onRetry() {
        // Ending the search shows the empty-state view again only when no sections are loaded, and
        // clears both flags so onResume will not reopen the search.
        if (fragment.merchantsByLetter.isEmpty()) {
            fragment.stateView.show();

        } else {
            fragment.stateView.hide();
        }

        fragment.searchActive = false;
        fragment.hasSearchQuery = false;
        fragment.merchantsContent.setVisibility(View.VISIBLE);
        fragment.searchOverlay.setVisibility(View.GONE);
        fragment.searchResultList.setVisibility(View.GONE);
        fragment.searchEmptyText.setVisibility(View.GONE);
    }
}
