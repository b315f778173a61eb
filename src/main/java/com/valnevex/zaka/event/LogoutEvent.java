/*
 * Empty subclass of BaseEvent; its type alone is the signal.
 */
package com.valnevex.zaka.event;

public class LogoutEvent extends BaseEvent {
}
