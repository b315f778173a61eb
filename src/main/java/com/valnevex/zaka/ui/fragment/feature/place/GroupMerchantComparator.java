/*
 * Orders the merchants inside one letter section by full name, ignoring case. loadMerchants
 * re-sorts a section with it after every insertion.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.model.BaseMerchant;

import java.util.Comparator;

class GroupMerchantComparator implements Comparator {
    final MerchantsPickerFragment fragment;

    GroupMerchantComparator(MerchantsPickerFragment merchantsPickerFragment) {
        this.fragment = merchantsPickerFragment;
    }

    /**
     * Names that differ only in case compare as 0, so "Cafe" and "CAFE" count as equal.
     */
    public int compareMerchants(BaseMerchant x, BaseMerchant y) {
        return x.getFullName().compareToIgnoreCase(y.getFullName());
    }

    @Override // java.util.Comparator
    public int compare(Object x0, Object x1) {
        return compareMerchants((BaseMerchant) x0, (BaseMerchant) x1);
    }
}
