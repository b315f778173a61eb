/*
 * Collapses the search bar on an overlay tap while searching; the null check covers taps before
 * onViewCreated assigns searchBar.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

class SearchClickListener implements View.OnClickListener {

  final MerchantPrivacyFragment owner;

  SearchClickListener(MerchantPrivacyFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    if(owner.searching && owner.searchBar != null) {
      owner.searchBar.collapse();
    }
  }
  
}
