/*
 * Has no fields, so receivers can tell it apart only by its class.
 */
package com.valnevex.zaka.event;

public class VerifyEvent extends BaseEvent {
}
