/*
 * Click handler that resets the fragment's category index to 0 and then redraws the category
 * picker.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class ClearSelectionClickListener implements View.OnClickListener {
    final EditMerchantFragment fragment;

    ClearSelectionClickListener(EditMerchantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The index is written first so that showCategoryPicker runs with the new value.
        this.fragment.categoryIndex = 0;
        this.fragment.showCategoryPicker();
    }
}
