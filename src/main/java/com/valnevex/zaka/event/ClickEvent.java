/*
 * Empty subclass of BaseEvent; its class alone identifies the signal.
 */
package com.valnevex.zaka.event;

public class ClickEvent extends BaseEvent {
}
