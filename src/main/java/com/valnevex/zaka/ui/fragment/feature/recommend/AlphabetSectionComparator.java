/*
 * Orders friend sections by title for the alphabet half of the picker. The "#" section always
 * sorts after lettered ones, and other titles use String.compareTo.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import java.util.Comparator;

class AlphabetSectionComparator implements Comparator {
    final RefereePickerFragment picker;

    AlphabetSectionComparator(RefereePickerFragment picker) {
        super();
        this.picker = picker;
    }

    public int compareSections(FriendSection s1, FriendSection s2)
    {
        String k1 = s1.title;
        String k2 = s2.title;

        // For example, "#" against "Z" returns 1, so "#" goes last, and "A" against "C" returns a
        // negative value from compareTo.
        return (k1.equals("#")) ? 1 : ((k2.equals("#")) ? -1 : k1.compareTo(k2));
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareSections((FriendSection)o1, (FriendSection)o2);
    }
}
