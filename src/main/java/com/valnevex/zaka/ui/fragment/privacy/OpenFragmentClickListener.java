/*
 * Opens the change password screen from settings by passing a new ChangePasswordFragment to
 * showFragment. The host must be a HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.account.ChangePasswordFragment;

class OpenFragmentClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    OpenFragmentClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        ((HomeActivity) this.fragment.getActivity()).showFragment(ChangePasswordFragment.newInstance());
    }
}
