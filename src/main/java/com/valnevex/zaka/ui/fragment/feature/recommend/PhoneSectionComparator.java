/*
 * Orders phone-contact sections by title. The "#" section goes after every lettered one, and other
 * titles use String.compareTo.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import java.util.Comparator;

class PhoneSectionComparator implements Comparator {
    final RefereePickerFragment picker;

    PhoneSectionComparator(RefereePickerFragment picker) {
        super();
        this.picker = picker;
    }

    public int compareSections(FriendSection s1, FriendSection s2)
    {
        String k1 = s1.title;
        String k2 = s2.title;
        // Titles are built upper-case, so "A" sorts before "B". "#" against "K" returns 1, and "K"
        // against "#" returns -1.
        return (k1.equals("#")) ? 1 : ((k2.equals("#")) ? -1 : k1.compareTo(k2));
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareSections((FriendSection)o1, (FriendSection)o2);
    }
}
