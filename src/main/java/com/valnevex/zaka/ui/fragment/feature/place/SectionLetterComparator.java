/*
 * Orders section keys by String.compareTo. loadMerchants uses it after taking "#" out, so the
 * plain letters sort A to Z.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import java.util.Comparator;

class SectionLetterComparator implements Comparator {
    final MerchantsPickerFragment fragment;

    SectionLetterComparator(MerchantsPickerFragment merchantsPickerFragment) {
        this.fragment = merchantsPickerFragment;
    }

    public int compareLetters(String x, String y) {
        // Code-unit order, so "A" comes before "B".
        return x.compareTo(y);
    }

    @Override // java.util.Comparator
    public int compare(Object x0, Object x1) {
        return compareLetters((String) x0, (String) x1);
    }
}
