/*
 * Handles a touch on the index bar by expanding every section of the grouped list and then
 * selecting the touched section.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.view.LetterChangeListener;

class IndexerScrollListener implements LetterChangeListener {
    final MerchantsPickerFragment fragment;

    IndexerScrollListener(MerchantsPickerFragment merchantsPickerFragment) {
        this.fragment = merchantsPickerFragment;
    }

    @Override // com.valnevex.zaka.view.LetterChangeListener
    public void onLetterChanged(int pos) {
        // Expands one group per section letter first, so the group selected next shows its
        // merchants.
        for (int i = 0; i < this.fragment.sectionLetters.size(); i++) {
            this.fragment.merchantsList.expandGroup(i);
        }
        this.fragment.merchantsList.setSelectedGroup(pos);
    }
}
