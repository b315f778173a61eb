/*
 * Click listener that forwards every click to the edit fragment's saveMerchant, whichever view was
 * clicked.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class DelegatingClickListener implements View.OnClickListener {
    final EditMerchantFragment target;

    DelegatingClickListener(EditMerchantFragment target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.saveMerchant();
    }
}
