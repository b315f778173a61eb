/*
 * Empty subclass of BaseEvent; only its class distinguishes it.
 */
package com.valnevex.zaka.event;

public class DismissEvent extends BaseEvent {
}
