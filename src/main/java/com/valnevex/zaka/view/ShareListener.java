/*
 * Callbacks SharePopup fires after dismissing itself, one per share button.
 */
package com.valnevex.zaka.view;

public interface ShareListener {
    void onZakaShare();
    void onFacebookShare();
    void onTwitterShare();
}
