/*
 * Has no fields; its class is the only information it holds.
 */
package com.valnevex.zaka.event;

public class ConfirmEvent extends BaseEvent {
}
