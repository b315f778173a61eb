/*
 * Carries no payload; receivers can tell it apart only by its class.
 */
package com.valnevex.zaka.event;

public class CancelActionEvent extends BaseEvent {
}
