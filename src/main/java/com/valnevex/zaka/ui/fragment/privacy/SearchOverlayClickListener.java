/*
 * Tapping the search overlay collapses the search controller, but only while search is active and
 * the controller exists.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

class SearchOverlayClickListener implements View.OnClickListener{
    final PushNotificationSettingsFragment fragment;

    SearchOverlayClickListener(final PushNotificationSettingsFragment victim) {
        fragment = victim;
    }

    @Override
    public void onClick(View view) {
        if (fragment.searchActive && (fragment.searchController != null)) {
            fragment.searchController.collapse();
        }
    }
}
