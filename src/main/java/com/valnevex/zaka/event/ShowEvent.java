/*
 * Empty subclass of BaseEvent; its class alone identifies it.
 */
package com.valnevex.zaka.event;

public class ShowEvent extends BaseEvent {
}
