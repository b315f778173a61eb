/*
 * Wraps one Friend in a final field, fixed once the constructor returns.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Friend;

public class FriendRemovedEvent extends BaseEvent {
    public final Friend friend;
    public FriendRemovedEvent(Friend friend){
        this.friend = friend;
    }
}
