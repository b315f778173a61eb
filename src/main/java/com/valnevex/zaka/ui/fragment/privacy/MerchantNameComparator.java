/*
 * Orders merchants by full name with String.compareTo, which is case-sensitive, so "Zoo" sorts
 * before "apple". Both arguments must be Merchants with non-null names.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import com.valnevex.zaka.model.Merchant;

import java.util.Comparator;

class MerchantNameComparator implements Comparator {
    final MerchantLoadThread thread;

    MerchantNameComparator(final MerchantLoadThread victim) {
        thread = victim;
    }

    public int compareByName(Merchant lhs, Merchant rhs) {
        return lhs.getFullName().compareTo(rhs.getFullName());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((Merchant)lhs, (Merchant)rhs);
    }
}
