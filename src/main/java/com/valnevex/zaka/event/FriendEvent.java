/*
 * Wraps one Friend in a final field set by the constructor.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Friend;

public class FriendEvent extends BaseEvent {
    public final Friend friend;

    public FriendEvent(Friend friend) {
        this.friend = friend;
    }
}
