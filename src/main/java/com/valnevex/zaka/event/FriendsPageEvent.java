/*
 * Holds a final list of Friend and a final hasMore flag; the list is stored as passed, not copied,
 * so later changes to it show through.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Friend;

import java.util.List;

public class FriendsPageEvent extends BaseEvent {
    public final List<Friend> friends;
    public final boolean hasMore;

    public FriendsPageEvent(List<Friend> friends, boolean hasMore) {
        this.friends = friends;
        this.hasMore = hasMore;
    }
}
