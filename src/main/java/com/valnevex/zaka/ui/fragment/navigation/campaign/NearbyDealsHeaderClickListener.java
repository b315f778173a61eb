/*
 * Toggles the first list group when the header is tapped. Collapsing refreshes the adapter and
 * updates the header with the count shown and the current title; expanding scrolls back to the
 * top.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.view.View;

class NearbyDealsHeaderClickListener implements View.OnClickListener {
    final NearbyDealsFragment fragment;

    NearbyDealsHeaderClickListener(NearbyDealsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listView != null) {
            // Group 0 is where showMyPlacesGroup inserts its group.
            if (fragment.listView.isGroupExpanded(0)) {
                fragment.listView.collapseGroup(0);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
                fragment.postUiUpdate(true, fragment.headerTitle.getText().toString(), false);
            } else {
                fragment.listView.expandGroup(0);
                fragment.listView.smoothScrollToPosition(0);
                if (fragment.adapter != null) {
                    fragment.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
