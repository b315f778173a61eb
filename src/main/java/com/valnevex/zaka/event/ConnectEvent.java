/*
 * Empty subclass of BaseEvent with no payload beyond its type.
 */
package com.valnevex.zaka.event;

public class ConnectEvent extends BaseEvent {
}
