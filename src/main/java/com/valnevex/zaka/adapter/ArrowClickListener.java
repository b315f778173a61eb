/*
 * Toggles a place row's expanded state when its arrow is tapped, flipping PlaceList.isExpand and
 * asking the adapter to rotate the arrow the matching way.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.adapter.holder.VendorViewHolder;
import com.valnevex.zaka.model.PlaceList;

class ArrowClickListener implements View.OnClickListener {

	final PlaceListAdapter adapter;
	final PlaceList place;
	final VendorViewHolder holder;

	ArrowClickListener(PlaceListAdapter adapter, PlaceList place, VendorViewHolder holder) {
		this.adapter = adapter;
		this.place = place;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int profileId = place.getMerchantID() > 0 ? place.getMerchantID() : place.getImportID();

		// A place with an id that is collapsed and not flagged isLoadPlace makes the adapter
		// redraw; any other place has its comment tab hidden at once. The check reads isExpand
		// before it is flipped below.
		if ((profileId > 0) && !place.isLoadPlace() && !place.isExpand()) {
			adapter.notifyDataSetChanged();
		} else {
			holder.getCommentTabContainer().setVisibility(View.GONE);
		}

		if (place.isExpand()) {
			place.setIsExpand(false);
			adapter.animateArrowCollapse(holder.getDetailsDownArrow());

		} else {
			place.setIsExpand(true);
			adapter.animateArrowExpand(holder.getDetailsDownArrow());
		}
	}

}
