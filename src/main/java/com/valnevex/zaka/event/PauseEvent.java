/*
 * Has no fields, so its class is the whole signal.
 */
package com.valnevex.zaka.event;

public class PauseEvent extends BaseEvent {
}
