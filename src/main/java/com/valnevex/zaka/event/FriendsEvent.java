/*
 * An empty BaseEvent subclass; listeners recognise it by type alone.
 */
package com.valnevex.zaka.event;

public class FriendsEvent extends BaseEvent {
}
