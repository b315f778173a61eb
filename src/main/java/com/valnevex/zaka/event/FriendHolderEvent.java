/*
 * Has no constructor, so friend stays null until a caller assigns it.
 */
package com.valnevex.zaka.event;

import com.valnevex.zaka.model.Friend;

public class FriendHolderEvent extends BaseEvent {
    public Friend friend;
}
