/*
 * Orders merchants by full name without regard to case, so "cafe" sorts before "Deli". Both full
 * names must be non-null.
 */
package com.valnevex.zaka.sync;

import com.valnevex.zaka.model.BaseMerchant;

import java.util.Comparator;

final class MerchantNameComparator implements Comparator<BaseMerchant> {
    public int compareMerchants(BaseMerchant lhs, BaseMerchant rhs) {
        return lhs.getFullName().compareToIgnoreCase(rhs.getFullName());
    }

    @Override
    public int compare(BaseMerchant lhs, BaseMerchant rhs) {
        return compareMerchants(lhs, rhs);
    }
}
