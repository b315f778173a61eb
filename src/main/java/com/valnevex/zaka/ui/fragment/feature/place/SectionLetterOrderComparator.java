/*
 * Orders section keys by String.compareTo when no "#" key exists, so the letters sort A to Z.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import java.util.Comparator;

class SectionLetterOrderComparator implements Comparator {
    final MerchantsPickerFragment fragment;

    SectionLetterOrderComparator(MerchantsPickerFragment merchantsPickerFragment) {
        this.fragment = merchantsPickerFragment;
    }

    public int compareLetters(String left, String right) {
        // Keys are single upper-case letters here, so this is plain alphabetical order: "C" comes
        // after "B".
        return left.compareTo(right);
    }

    @Override // java.util.Comparator
    public int compare(Object x0, Object x1) {
        return compareLetters((String) x0, (String) x1);
    }
}
