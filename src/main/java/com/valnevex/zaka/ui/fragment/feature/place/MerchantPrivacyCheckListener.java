/*
 * Forwards a privacy checkbox change to the settings fragment's updatePrivacy, passing the
 * merchant bound to the row and the new checked state.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.widget.CompoundButton;

import com.valnevex.zaka.model.BaseMerchant;

class MerchantPrivacyCheckListener implements CompoundButton.OnCheckedChangeListener {

    final MerchantPrivacyAdapter adapter;
    final BaseMerchant merchant;

    MerchantPrivacyCheckListener(MerchantPrivacyAdapter adapter, BaseMerchant baseMerchant) {
        this.adapter = adapter;
        this.merchant = baseMerchant;
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean selected) {
        this.adapter.fragment.updatePrivacy(merchant, selected);
    }
}
