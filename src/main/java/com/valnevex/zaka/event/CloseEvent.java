/*
 * Carries no data; only its concrete type distinguishes it from others.
 */
package com.valnevex.zaka.event;

public class CloseEvent extends BaseEvent {
}
