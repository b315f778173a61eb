package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.view.View;

/**
 * The overlay shows only while the search is open: tapping it closes the search.
 */
class SearchOverlayClickListener implements View.OnClickListener {
    final RefereePickerFragment picker;

    SearchOverlayClickListener(RefereePickerFragment picker) {
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        if (picker.searchContainer != null) {
            picker.searchContainer.collapse();
        }
    }
}
