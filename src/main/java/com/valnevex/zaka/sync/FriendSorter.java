/*
 * Sorts lists in place, so each list must be modifiable: friends by case-insensitive full name,
 * and strings by case-sensitive natural order.
 */
package com.valnevex.zaka.sync;

import com.valnevex.zaka.model.Friend;

import java.util.Collections;
import java.util.List;

public class FriendSorter {
    public static void sortFriends(List<Friend> friends) {
        Collections.sort(friends, new FriendNameComparator());
    }

    public static void sortStrings(List<String> strings) {
        Collections.sort(strings, new StringComparator());
    }
}
