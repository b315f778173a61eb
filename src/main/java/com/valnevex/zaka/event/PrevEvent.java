/*
 * Carries no payload; its concrete type is all it conveys.
 */
package com.valnevex.zaka.event;

public class PrevEvent extends BaseEvent {
}
