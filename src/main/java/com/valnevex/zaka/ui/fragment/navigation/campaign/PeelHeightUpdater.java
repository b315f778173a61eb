/*
 * Sets the peel root's height from whether the peel was used and the fragment's peel code type.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.widget.RelativeLayout;

import com.valnevex.zaka.R;

class PeelHeightUpdater implements Runnable {
    final GoodiesDetailFragment fragment;
    final boolean peelUsed;

    PeelHeightUpdater(GoodiesDetailFragment fragment, boolean peelUsed) {
        this.fragment = fragment;
        this.peelUsed = peelUsed;
    }

    @Override
    public void run() {
        RelativeLayout.LayoutParams peelParams = (RelativeLayout.LayoutParams) fragment.peelRootView.getLayoutParams();

        // The used height applies only to used peels of type UNLIMITED, LIMITED or NO_CODE;
        // SINGLE_CODE, PER_CUSTOMER_CODE and UNKNOWN keep the unused height even after use.
        if (peelUsed && (fragment.peelCodeType == PeelCodeType.UNLIMITED || fragment.peelCodeType == PeelCodeType.LIMITED || fragment.peelCodeType == PeelCodeType.NO_CODE)) {
            peelParams.height = (int) fragment.getResources().getDimension(R.dimen.peel_root_used_height);
        } else {
            peelParams.height = (int) fragment.getResources().getDimension(R.dimen.peel_root_unused_height);
        }
        // The changed params take effect once they are set back on the view.
        fragment.peelRootView.setLayoutParams(peelParams);
    }
}
