/*
 * Has no fields, so it carries no error detail, only its type.
 */
package com.valnevex.zaka.event;

public class ErrorEvent extends BaseEvent {
}
