/*
 * Click handler that sets the fragment's categoryIndex back to 0 and then opens the category
 * picker, so the picker opens with that index.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class ResetPageClickListener implements View.OnClickListener {
    final EditMerchantFragment fragment;

    ResetPageClickListener(EditMerchantFragment editMerchantFragment) {
        this.fragment = editMerchantFragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.fragment.categoryIndex = 0;
        this.fragment.showCategoryPicker();
    }
}
