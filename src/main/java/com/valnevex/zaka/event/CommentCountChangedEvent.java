/*
 * Declares no members; its type alone distinguishes this event.
 */
package com.valnevex.zaka.event;

public class CommentCountChangedEvent extends BaseEvent {
}
