/*
 * Handles OK on the "Place Removed" alert from ShowRemovedDialogTask. It posts a
 * BaseMerchantChangeEvent for the fragment's place and a SkipEvent, then pops the current fragment
 * from HomeActivity.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.content.DialogInterface;

import com.valnevex.zaka.event.BaseMerchantChangeEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.ui.HomeActivity;

import de.greenrobot.event.EventBus;

class RemovedDialogClickListener implements DialogInterface.OnClickListener {

    final ShowRemovedDialogTask parent;

    RemovedDialogClickListener(ShowRemovedDialogTask parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventBus.getDefault().post(new BaseMerchantChangeEvent(parent.fragment.merchant));
        EventBus.getDefault().post(new SkipEvent());
        ((HomeActivity) parent.fragment.getActivity()).popCurrentFragment();
    }
}
