/*
 * Toggles a merchant's membership in the picker adapter's shared selection list when its row is
 * tapped, then redraws the list so the checkboxes match.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import de.greenrobot.event.EventBus;
import com.valnevex.zaka.event.LogoutEvent;
import com.valnevex.zaka.model.BaseMerchant;

class MerchantClickListener implements View.OnClickListener {
  final int groupPosition;
  final int childPosition;
  final MerchantPickerAdapter adapter;

  MerchantClickListener(MerchantPickerAdapter instance, int groupPosition, int childPosition) {
    this.adapter = instance;
    this.groupPosition = groupPosition;
    this.childPosition = childPosition;
  }

  @Override
  public void onClick(View v) {
    BaseMerchant merchant = (BaseMerchant) adapter.getChild(groupPosition, childPosition);
    // adapter.merchants must be non-null here. In single-select mode a newly chosen merchant
    // replaces the current choice. Adding also posts a LogoutEvent on the default EventBus;
    // removing does not.
    if (!adapter.merchants.contains(merchant)) {
      if (adapter.singleSelect) {
        adapter.merchants.clear();
      }
      adapter.merchants.add(merchant);

      EventBus.getDefault().post(new LogoutEvent());
    } else {
      adapter.merchants.remove(merchant);
    }
    adapter.notifyDataSetChanged();
  }
}
