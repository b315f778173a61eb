/*
 * Carries no data; receivers can tell it apart only by its class.
 */
package com.valnevex.zaka.event;

public class LoadEvent extends BaseEvent {
}
