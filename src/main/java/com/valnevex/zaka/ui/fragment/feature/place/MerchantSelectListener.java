/*
 * Click handler for one search-result row. It toggles that merchant in the fragment's selection,
 * where selecting replaces any earlier choice, and then redraws the rows.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import de.greenrobot.event.EventBus;

import com.valnevex.zaka.event.LogoutEvent;
import com.valnevex.zaka.model.BaseMerchant;

class MerchantSelectListener implements View.OnClickListener {
    final MerchantPickerAdapter adapter;
    final int position;

    MerchantSelectListener(MerchantPickerAdapter merchantPickerAdapter, int i) {
        this.adapter = merchantPickerAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.adapter.fragment.hideKeyboard();
        BaseMerchant item = (BaseMerchant) this.adapter.fragment.searchResults.get(this.position);
        // Selecting clears the list first, so only the clicked merchant remains, and posts a
        // LogoutEvent on the default bus. Clicking a merchant that is already selected just
        // removes it.
        if (!this.adapter.fragment.selectedMerchants.contains(item)) {
            this.adapter.fragment.selectedMerchants.clear();
            this.adapter.fragment.selectedMerchants.add(item);
            EventBus.getDefault().post(new LogoutEvent());
        } else {
            this.adapter.fragment.selectedMerchants.remove(item);
        }
        this.adapter.notifyDataSetChanged();
    }
}
