/*
 * Wraps one Friend in a final field, fixed once the constructor returns.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Friend;

public class FriendAddedEvent extends BaseEvent {
    public final Friend friend;
    public FriendAddedEvent(Friend friend){
        this.friend = friend;
    }
}
