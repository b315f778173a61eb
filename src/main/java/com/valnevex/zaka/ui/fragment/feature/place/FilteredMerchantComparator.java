/*
 * Orders search results by merchant full name, ignoring case, so the filtered list reads
 * alphabetically.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.model.BaseMerchant;

import java.util.Comparator;

class FilteredMerchantComparator implements Comparator {
    final MerchantsPickerFragment fragment;

    FilteredMerchantComparator(MerchantsPickerFragment merchantsPickerFragment) {
        this.fragment = merchantsPickerFragment;
    }

    /**
     * Compares names without regard to case, so "alpha" comes before "Beta". A null full name on
     * either side throws.
     */
    public int compareMerchants(BaseMerchant x, BaseMerchant y) {
        return x.getFullName().compareToIgnoreCase(y.getFullName());
    }

    @Override // java.util.Comparator
    public int compare(Object x0, Object x1) {
        return compareMerchants((BaseMerchant) x0, (BaseMerchant) x1);
    }
}
