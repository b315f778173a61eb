package com.valnevex.zaka.view;

/**
 * Outcome of an action that finishes later.
 */
public interface ActionCallback {
    void onCompleted();

    void onFailed();
}
