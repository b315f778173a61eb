/*
 * Responds to the search controller for the merchant list. It toggles the fragment's searchActive
 * flag, filters visibleMerchants, fades the dimming overlay in or out, and then asks the adapter
 * to redraw.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.valnevex.zaka.view.container.ContainerCallbacks;

class MerchantSearchListener implements ContainerCallbacks {
    final PushNotificationSettingsFragment fragment;

    MerchantSearchListener(final PushNotificationSettingsFragment victim) {
        fragment = victim;
    }

    @Override
    public void onCancel() {
        // Starts from the full list and sets searchActive, so the adapter now reads
        // visibleMerchants.
        fragment.visibleMerchants = fragment.allMerchants;

        fragment.searchActive = true;
        fragment.searchOverlay.setVisibility(View.VISIBLE);
        fragment.searchOverlay.setAlpha(0f);
        // setListener(null) clears the listener left by the fade-out in onRetry. Otherwise its end
        // handler would hide the overlay that was just faded in.
        fragment.searchOverlay.animate()
                .alpha(1f)
                .setDuration(240)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(null).start();

        fragment.merchantAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(String text) {
        // An empty query keeps the overlay over the list; any text removes it so the matches are
        // visible.
        if (TextUtils.isEmpty(text)) {
            fragment.searchOverlay.setVisibility(View.VISIBLE);
        }
        else {
            fragment.searchOverlay.setVisibility(View.GONE);
        }

        fragment.filterMerchants(text);
        fragment.merchantAdapter.notifyDataSetChanged();

        // Shown only when the filter matched nothing, for example a query that appears in no
        // merchant name.
        fragment.emptySearchText.setVisibility((fragment.visibleMerchants.isEmpty()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRetry() {
        // Clearing searchActive makes the adapter read allMerchants again. The overlay then fades
        // from 1 to 0 over 240 ms and is hidden when the fade ends.
        fragment.searchActive = false;
        fragment.merchantAdapter.notifyDataSetChanged();
        fragment.emptySearchText.setVisibility(View.GONE);

        fragment.searchOverlay.setVisibility(View.VISIBLE);
        fragment.searchOverlay.setAlpha(1f);
        fragment.searchOverlay.animate()
                .alpha(0f)
                .setDuration(240)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setListener(new SearchOverlayAnimationListener(this)).start();
    }
}
