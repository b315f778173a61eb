/*
 * Empty subclass of BaseEvent; its type is the only information it carries.
 */
package com.valnevex.zaka.event;

public class BlurEvent extends BaseEvent {
}
