/*
 * Forwards taps on the view-all button to the header's onHeaderClick, the same hook the badge
 * uses.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class ViewAllClickListener implements View.OnClickListener {
    final PlaceSectionHeader section;

    ViewAllClickListener(PlaceSectionHeader section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        section.onHeaderClick();
    }
}
