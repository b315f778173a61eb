/*
 * Opens the place profile for the merchant bound to a row when the row is tapped, by delegating to
 * PlacesGoodiesAdapter.openPlaceProfile. A new instance is attached on every bind, so it follows
 * view recycling.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.model.BaseMerchant;

class ItemClickListener implements View.OnClickListener {
  final PlacesGoodiesAdapter adapter;
  final BaseMerchant merchantObj;

  ItemClickListener(PlacesGoodiesAdapter adapter, BaseMerchant merchantObj) {
    this.adapter = adapter;
    this.merchantObj = merchantObj;
  }

  @Override
  public void onClick(View v) {
    adapter.openPlaceProfile(merchantObj);
  }
}
