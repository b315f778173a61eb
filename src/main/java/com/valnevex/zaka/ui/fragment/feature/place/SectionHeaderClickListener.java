/*
 * Forwards taps on a section header's count badge to that header's onHeaderClick hook.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

class SectionHeaderClickListener implements View.OnClickListener {
    final PlaceSectionHeader section;

    SectionHeaderClickListener(PlaceSectionHeader section) {
        this.section = section;
    }

    @Override
    public void onClick(View v) {
        section.onHeaderClick();
    }
}
