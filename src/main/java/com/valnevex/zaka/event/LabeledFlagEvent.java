/*
 * Holds two booleans and a String label; the constructor takes enabled, label, visible in that
 * order, unlike the field order.
 */
package com.valnevex.zaka.event;

public class LabeledFlagEvent extends BaseEvent {
    public boolean enabled;
    public boolean visible;
    public String label;

    public LabeledFlagEvent(boolean enabled, String label, boolean visible) {
        this.enabled = enabled;
        this.visible = visible;
        this.label = label;
    }
}
