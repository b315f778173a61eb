/*
 * Forwards a row's checkbox change to the fragment for the merchant bound when the row was drawn.
 * The adapter detaches this listener before it sets the box in code.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.widget.CompoundButton;

import com.valnevex.zaka.model.Merchant;

class NotificationCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final MerchantAdapter adapter;
    final Merchant merchant;

    NotificationCheckChangeListener(MerchantAdapter adapter, final Merchant victim) {
        this.adapter = adapter;
        merchant = victim;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        adapter.fragment.updateNotificationSetting(merchant, isChecked);
    }
}
