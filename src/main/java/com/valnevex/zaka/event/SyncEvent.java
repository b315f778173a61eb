/*
 * Has no fields, so receiving one conveys nothing beyond its type.
 */
package com.valnevex.zaka.event;

public class SyncEvent extends BaseEvent {
}
