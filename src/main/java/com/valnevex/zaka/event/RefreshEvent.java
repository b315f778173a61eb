/*
 * Empty subclass of BaseEvent; only its type carries meaning.
 */
package com.valnevex.zaka.event;

public class RefreshEvent extends BaseEvent {
}
