/*
 * Has no fields, so its class alone is the whole signal.
 */
package com.valnevex.zaka.event;

public class BackEvent extends BaseEvent {
}
