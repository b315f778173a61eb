/*
 * Has no fields, so its type is the whole message.
 */
package com.valnevex.zaka.event;

public class DeleteEvent extends BaseEvent {
}
