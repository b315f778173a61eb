/*
 * Reports how a Facebook connect flow ended, with a message on failure.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

public interface ConnectListener {
    void onSuccess();

    /**
     * The message can be null, as when the permission dialog closes unconfirmed.
     */
    void onError(String error);
}
