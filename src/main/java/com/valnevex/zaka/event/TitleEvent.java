/*
 * Wraps one String title in a public field that stays writable.
 */
package com.valnevex.zaka.event;

public class TitleEvent extends BaseEvent {
    public String title;

    public TitleEvent(String title) {
        this.title = title;
    }
}
