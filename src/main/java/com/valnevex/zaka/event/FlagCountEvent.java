/*
 * Holds a boolean and two ints; the flag's true default is always overwritten by the constructor.
 */
package com.valnevex.zaka.event;

public class FlagCountEvent extends BaseEvent {
    public boolean flag = true;
    public int page, total;

    public FlagCountEvent(boolean flag, int page, int total) {
        this.flag = flag;
        this.page = page;
        this.total = total;
    }
}
