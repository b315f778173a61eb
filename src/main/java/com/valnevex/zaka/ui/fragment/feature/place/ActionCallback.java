/*
 * Single no-argument callback whose execute takes and returns nothing.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

public interface ActionCallback {
    void execute();
}
