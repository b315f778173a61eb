package com.valnevex.zaka.ui.fragment.feature.recommend;

import com.valnevex.zaka.model.Friend;

import java.util.Comparator;

/**
 * Orders friends by full name, ignoring case. compare never uses the picker.
 */
class FriendNameComparator implements Comparator<Friend> {
    final RefereePickerFragment picker;

    FriendNameComparator(RefereePickerFragment picker) {
        this.picker = picker;
    }

    @Override
    public int compare(Friend lhs, Friend rhs) {
        return lhs.getFullName().compareToIgnoreCase(rhs.getFullName());
    }
}
