/*
 * Handles search bar events by switching the fragment between search and normal mode, filtering
 * the list and fading a tappable overlay over it.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.valnevex.zaka.view.container.ContainerCallbacks;

class SearchCallback implements ContainerCallbacks {

  final MerchantPrivacyFragment owner;

  SearchCallback(MerchantPrivacyFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onRetry() {
    // Leaving search mode makes the adapter read merchants again; the overlay fades from 1 to 0
    // over 240 ms and OverlayHideListener hides it at the end.
    owner.searching = false;
    owner.adapter.notifyDataSetChanged();
    owner.emptyText.setVisibility(View.GONE);
    owner.overlayView.setVisibility(View.VISIBLE);
    owner.overlayView.setAlpha(1f);
    owner.overlayView
        .animate()
        .alpha(0f)
        .setDuration(240L)
        .setInterpolator(new AccelerateDecelerateInterpolator())
        .setListener(new OverlayHideListener(this))
        .start();
  }

  @Override
  public void onItemSelected(String text) {
    // With no text the overlay covers the list; with text it is removed so the filtered rows can
    // be tapped.
    if (TextUtils.isEmpty(text)) {
      owner.overlayView.setVisibility(View.VISIBLE);
    } else {
      owner.overlayView.setVisibility(View.GONE);
    }

    owner.filterMerchants(text);
    owner.adapter.notifyDataSetChanged();
    // Checked after filtering, so the message shows only when no merchant name contains the text.
    owner.emptyText.setVisibility(owner.visibleMerchants.isEmpty() ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onCancel() {
    // Entering search mode starts from the full list and fades the overlay in; the null listener
    // keeps OverlayHideListener from hiding it when this fade ends.
    owner.visibleMerchants = owner.merchants;
    owner.searching = true;
    owner.overlayView.setVisibility(View.VISIBLE);
    owner.overlayView.setAlpha(0f);
    owner.overlayView
        .animate()
        .alpha(1f)
        .setDuration(240L)
        .setInterpolator(new AccelerateDecelerateInterpolator())
        .setListener(null)
        .start();
    owner.adapter.notifyDataSetChanged();
  }

}
