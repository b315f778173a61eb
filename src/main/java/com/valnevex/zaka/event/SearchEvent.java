/*
 * Has no fields, so it carries no query, only its type.
 */
package com.valnevex.zaka.event;

public class SearchEvent extends BaseEvent {
}
