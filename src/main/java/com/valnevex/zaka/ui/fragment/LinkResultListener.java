/*
 * Result callback for the Facebook link flow; the message passed to onError may be null.
 */
package com.valnevex.zaka.ui.fragment;

public interface LinkResultListener {
    void onError(String message);

    void onLinked();
}
