/*
 * Orders merchants by full name ignoring case, for sorting search results. Example: "apple" comes
 * before "Bistro", although plain String order would put upper-case "B" first.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.model.BaseMerchant;

import java.util.Comparator;

class MerchantNameComparator implements Comparator {
    final FriendPlacesFragment fragment;

    MerchantNameComparator(FriendPlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareNames((BaseMerchant) o1, (BaseMerchant) o2);
    }

    public int compareNames(BaseMerchant merchant1, BaseMerchant merchant2) {
        return merchant1.getFullName().compareToIgnoreCase(merchant2.getFullName());
    }
}
