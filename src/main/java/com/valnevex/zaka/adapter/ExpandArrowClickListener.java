/*
 * Click handler for a place row's arrow that flips the merchant's expand flag. When collapsing it
 * hides the goodies list at once. When expanding it asks the adapter to rebind. Either way it then
 * runs the matching arrow rotation.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.adapter.holder.PlaceViewHolder2;
import com.valnevex.zaka.model.BaseMerchant;

class ExpandArrowClickListener implements View.OnClickListener {
  final BaseMerchant merchantObj;
  final PlaceViewHolder2 holder;
  final PlacesGoodiesAdapter adapter;

  ExpandArrowClickListener(PlacesGoodiesAdapter adapter, BaseMerchant merchantObj, PlaceViewHolder2 holder) {
    this.adapter = adapter;
    this.merchantObj = merchantObj;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    if (merchantObj.isExpand()) {
      holder.goodiesRecyclerView.setVisibility(View.GONE);
      holder.goodiesHeader.setVisibility(View.GONE);
    } else {
      // The rebind runs on a later layout pass, after the flag below is already true, so getView
      // then shows the goodies header and list.
      adapter.notifyDataSetChanged();
    }
    if (merchantObj.isExpand()) {
      merchantObj.setIsExpand(false);
      adapter.rotateArrowForward(holder.detailsDownArrow);
    } else {
      merchantObj.setIsExpand(true);
      adapter.rotateArrowBackward(holder.detailsDownArrow);
    }
  }
}
