/*
 * Adds nothing to BaseEvent; only its class tells it apart.
 */
package com.valnevex.zaka.event;

public class ProfileUpdateEvent extends BaseEvent {
}
