/*
 * Memberless common supertype that the event classes extend; adds no fields or behavior.
 */
package com.valnevex.zaka.event;

public class BaseEvent {
}
