/*
 * Copies a freshly built key list and section map into the fragment's fields, then refreshes the
 * display. The fields are cleared and refilled in place, so the instances created in initViews
 * remain the ones in use. When the new map is empty, the no-places icon is set and the empty-state
 * view is shown; otherwise that view is hidden.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.R;

import java.util.HashMap;
import java.util.List;

class ListsUpdateRunnable implements Runnable {

    final FriendPlacesFragment fragment;
    final List sectionKeys;
    final HashMap sectionMerchants;

    ListsUpdateRunnable(FriendPlacesFragment fragment, List sectionKeys, HashMap sectionMerchants) {
        this.fragment = fragment;
        this.sectionKeys = sectionKeys;
        this.sectionMerchants = sectionMerchants;
    }

    @Override
    public void run() {
        fragment.sectionLetters.clear();
        fragment.merchantsByLetter.clear();
        fragment.sectionLetters.addAll(sectionKeys);
        fragment.merchantsByLetter.putAll(sectionMerchants);

        if (fragment.merchantsByLetter.isEmpty()) {
            fragment.stateView.showIcon(R.drawable.ic_no_places);
        }

        fragment.setLoading(fragment.merchantsByLetter.isEmpty());
        fragment.refreshUi();
    }

}
