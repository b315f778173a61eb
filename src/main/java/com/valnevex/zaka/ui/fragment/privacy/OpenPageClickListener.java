/*
 * Opens the merchant privacy screen from settings by showing a new MerchantPrivacyFragment through
 * the HomeActivity host.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;

class OpenPageClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenPageClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        ((HomeActivity) this.fragment.getActivity()).showFragment(MerchantPrivacyFragment.newInstance());
    }
}
