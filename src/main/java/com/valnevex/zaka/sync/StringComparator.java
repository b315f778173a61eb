/*
 * Compares strings case-sensitively by UTF-16 code unit, so "Bob" sorts before "alice".
 */
package com.valnevex.zaka.sync;

import java.util.Comparator;

final class StringComparator implements Comparator<String> {
    public int compareStrings(String lhs, String rhs) {
        return lhs.compareTo(rhs);
    }

    @Override
    public int compare(String lhs, String rhs) {
        return compareStrings(lhs, rhs);
    }
}
