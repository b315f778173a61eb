/*
 * Orders friends by full name ignoring case, so "bob" comes before "Carol". filterFriends sorts
 * its search results with it.
 */
package com.valnevex.zaka.ui.fragment;

import com.valnevex.zaka.model.Friend;

import java.util.Comparator;

class FriendNameComparator implements Comparator<Friend> {
    final FriendsPickerFragment fragment;

    FriendNameComparator(FriendsPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Friend lhs, Friend rhs) {
        return lhs.getFullName().compareToIgnoreCase(rhs.getFullName());
    }
}
