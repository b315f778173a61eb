/*
 * Holds one int progress value; nothing bounds its range here.
 */
package com.valnevex.zaka.event;

public class ProgressEvent extends BaseEvent {
    public int progress;

    public ProgressEvent(int progress) {
        this.progress = progress;
    }
}
