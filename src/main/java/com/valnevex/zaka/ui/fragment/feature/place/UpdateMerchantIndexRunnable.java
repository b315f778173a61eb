/*
 * Applies a finished loadMerchants pass. It shows or hides the empty state from the sections,
 * replaces the contents of sectionLetters with the sorted keys, then redraws through refreshViews.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import java.util.List;

class UpdateMerchantIndexRunnable implements Runnable {
    final MerchantsPickerFragment fragment;
    final List letters;

    UpdateMerchantIndexRunnable(MerchantsPickerFragment merchantsPickerFragment, List list) {
        this.fragment = merchantsPickerFragment;
        this.letters = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.fragment.merchantsBySection.isEmpty()) {
            this.fragment.emptyListContainer.showEmpty();
        } else {
            this.fragment.emptyListContainer.hideEmpty();
        }
        // The letters are swapped before refreshViews, so the index bar gets the new set.
        this.fragment.sectionLetters.clear();
        this.fragment.sectionLetters.addAll(this.letters);
        this.fragment.refreshViews();
    }
}
