/*
 * Has no members of its own; only its class identifies it.
 */
package com.valnevex.zaka.event;

public class FeedChangedEvent extends BaseEvent {
}
