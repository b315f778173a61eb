/*
 * Carries no state of its own; its class alone is the signal.
 */
package com.valnevex.zaka.event;

public class ToggleEvent extends BaseEvent {
}
