/*
 * Orders merchants and non-merchants alike by full name without regard to letter case.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.BaseMerchant;

import java.util.Comparator;

class MerchantNameComparator2 implements Comparator {
    final ChoosePlaceFragment fragment;

    MerchantNameComparator2(ChoosePlaceFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public int compareNames(BaseMerchant m1, BaseMerchant m2) {
        String s1 = m1.getFullName();
        String s2 = m2.getFullName();
        // compareToIgnoreCase folds case character by character. "apple" and "Apple" compare
        // equal, and "apple" sorts before "Banana" even though 'B' precedes 'a' in plain order.
        return s1.compareToIgnoreCase(s2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((BaseMerchant) o1, (BaseMerchant) o2);
    }
}
