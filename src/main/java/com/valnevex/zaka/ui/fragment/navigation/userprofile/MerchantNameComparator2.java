/*
 * Orders places by full name without regard to case; filterMerchants uses it to sort the search
 * results.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.model.BaseMerchant;

import java.util.Comparator;

class MerchantNameComparator2 implements Comparator<BaseMerchant> {

    final MyPlacesFragment fragment;

    MerchantNameComparator2(MyPlacesFragment myplacesfragment) {
        super();
        fragment = myplacesfragment;

    }

    /**
     * Compares the merchant names, ignoring case
     */

    public int compareNames(BaseMerchant baseMerchant, BaseMerchant baseMerchant1) {
        String title1 = baseMerchant.getFullName();
        String title2 = baseMerchant1.getFullName();
        // compareToIgnoreCase compares character by character after case folding, so "apple" and
        // "Apple" tie and "apple" sorts before "Banana".
        return title1.compareToIgnoreCase(title2);
    }

    public int compare(BaseMerchant obj1, BaseMerchant obj2) {
        return compareNames(obj1, obj2);
    }
}
