/*
 * Switches the picker between its list, the search overlay and the search results as the search
 * box reports events. onCancel and an empty onItemSelected show the list under the overlay. A
 * non-empty onItemSelected replaces both with either the filtered results or the "no results"
 * text. onRetry returns to the plain list with the overlay gone.
 */
package com.valnevex.zaka.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.valnevex.zaka.view.container.ContainerCallbacks;

class SearchListener implements ContainerCallbacks {
    final FriendsPickerFragment fragment;

    SearchListener(FriendsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel() {
        // Marks search as active, which lets a tap on the overlay collapse the search box.
        fragment.searchActive = true;
        fragment.contentView.setVisibility(View.VISIBLE);
        fragment.searchOverlay.setVisibility(View.VISIBLE);
        fragment.searchResultList.setVisibility(View.GONE);
        fragment.emptySearchText.setVisibility(View.GONE);
    }

    @Override
    public void onItemSelected(String text) {
        fragment.searchText = text;
        if(TextUtils.isEmpty(text)) {
            fragment.contentView.setVisibility(View.VISIBLE);
            fragment.searchOverlay.setVisibility(View.VISIBLE);
            fragment.searchResultList.setVisibility(View.GONE);
            fragment.emptySearchText.setVisibility(View.GONE);
        }else{
            fragment.contentView.setVisibility(View.GONE);
            fragment.searchOverlay.setVisibility(View.GONE);

            // filterFriends runs before the adapter refresh so the list counts the new results. It
            // also leaves searchResults non-null for the check below.
            fragment.filterFriends(text);
            fragment.searchAdapter.notifyDataSetChanged();
            if(fragment.searchResults.isEmpty()){
                fragment.searchResultList.setVisibility(View.GONE);
                fragment.emptySearchText.setVisibility(View.VISIBLE);

                fragment.emptyViewHelper.hide();
            }else{
                fragment.searchResultList.setVisibility(View.VISIBLE);
                fragment.emptySearchText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRetry() {
        // overlay
        if(fragment.friendsByLetter.isEmpty()){
            // Empty-state visibility is recomputed from the loaded groups, undoing the hides done
            // while searching.
            fragment.emptyViewHelper.show();
        }else{
            fragment.emptyViewHelper.hide();
        }
        fragment.searchActive = false;
        fragment.contentView.setVisibility(View.VISIBLE);
        fragment.searchOverlay.setVisibility(View.GONE);
        fragment.searchResultList.setVisibility(View.GONE);
        fragment.emptySearchText.setVisibility(View.GONE);
    }
}
