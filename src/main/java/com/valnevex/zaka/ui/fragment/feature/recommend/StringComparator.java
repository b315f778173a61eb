/*
 * Orders strings with String.compareTo, which compares UTF-16 code units, so upper-case letters
 * come first: "Zoo" sorts before "apple".
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import java.util.Comparator;

class StringComparator implements Comparator {
    final ChoosePlaceFragment fragment;

    StringComparator(ChoosePlaceFragment fragment1) {
        super();
        fragment = fragment1;
    }

    public int compareStrings(String s1, String s2) {
        return s1.compareTo(s2);
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareStrings((String) o1, (String) o2);
    }
}
