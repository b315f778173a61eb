/*
 * Peel warning handler for the detail fragment: dismissing the warning resets the page curl, while
 * confirming it runs checkMerchantAndRedeem.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

class FragmentActions implements PeelWarningCallback {
    final GoodiesDetailFragment fragment;

    FragmentActions(GoodiesDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onDismissed() {
        this.fragment.pageCurlView.reset();
    }

    public void onPeelConfirmed() {
        this.fragment.checkMerchantAndRedeem();
    }
}
