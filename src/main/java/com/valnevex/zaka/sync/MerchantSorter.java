/*
 * Sorts lists in place, so each list must be modifiable: merchants by case-insensitive full name,
 * and strings by case-sensitive natural order.
 */
package com.valnevex.zaka.sync;

import com.valnevex.zaka.model.BaseMerchant;

import java.util.Collections;
import java.util.List;

public class MerchantSorter {
    public static void sortMerchants(List<BaseMerchant> merchants) {
        Collections.sort(merchants, new MerchantNameComparator());
    }

    public static void sortStrings(List<String> strings) {
        Collections.sort(strings, new StringNameComparator());
    }
}
