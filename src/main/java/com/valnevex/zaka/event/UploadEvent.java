/*
 * Empty subclass of BaseEvent; its concrete type is all it conveys.
 */
package com.valnevex.zaka.event;

public class UploadEvent extends BaseEvent {
}
