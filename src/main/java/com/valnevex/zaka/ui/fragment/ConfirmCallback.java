package com.valnevex.zaka.ui.fragment;

/**
 * Callbacks for confirm dialog
 */
public interface ConfirmCallback {
    /**
     * Called only from the positive button, on the UI thread.
     */
    void onConfirm();
}
