/*
 * Click handler bound to one fixed category index. A click stores that index in the fragment and
 * redraws the category picker.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class SelectIndexClickListener implements View.OnClickListener {
    final EditMerchantFragment fragment;
    final int index;

    SelectIndexClickListener(EditMerchantFragment fragment, int i) {
        this.fragment = fragment;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        this.fragment.categoryIndex = this.index;
        this.fragment.showCategoryPicker();
    }
}
