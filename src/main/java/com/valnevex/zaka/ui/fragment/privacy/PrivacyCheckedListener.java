/*
 * Checkbox listener bound to one row's merchant; each user toggle passes that merchant and the new
 * checked state to the fragment's setFollowing through the adapter.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.widget.CompoundButton;

import com.valnevex.zaka.model.Merchant;

class PrivacyCheckedListener implements CompoundButton.OnCheckedChangeListener {

  final MerchantAdapter2 adapter;
  final Merchant merchant;

  PrivacyCheckedListener(MerchantAdapter2 adapter, Merchant merchant) {
    this.adapter = adapter;
    this.merchant = merchant;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    adapter.owner.setFollowing(merchant, isChecked);
  }

}
