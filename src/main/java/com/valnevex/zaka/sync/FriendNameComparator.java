/*
 * Orders friends by full name without regard to case, so "alice" sorts before "Bob"; both full
 * names must be non-null.
 */
package com.valnevex.zaka.sync;

import com.valnevex.zaka.model.Friend;

import java.util.Comparator;

final class FriendNameComparator implements Comparator<Friend> {
    public int compareFriends(Friend lhs, Friend rhs) {
        return lhs.getFullName().compareToIgnoreCase(rhs.getFullName());
    }

    @Override
    public int compare(Friend lhs, Friend rhs) {
        return compareFriends(lhs, rhs);
    }
}
