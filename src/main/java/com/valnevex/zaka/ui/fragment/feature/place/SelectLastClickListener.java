/*
 * Click handler that sets the category index to the size of the fragment's category list, one past
 * its last element, then redraws the picker.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class SelectLastClickListener implements View.OnClickListener {
    final EditMerchantFragment fragment;

    SelectLastClickListener(EditMerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // With 4 categories, for example, the index becomes 4.
        this.fragment.categoryIndex = this.fragment.categories.size();
        this.fragment.showCategoryPicker();
    }
}
