/*
 * The four messages MessageCenterView can show, one at a time.
 */
package com.valnevex.zaka.view.container;

public enum MessageViewType {
    VIEW_TYPE_APP_UPDATE,
    VIEW_TYPE_NETWORK_ERROR,
    VIEW_TYPE_NETWORK_REESTABLISHING,
    VIEW_TYPE_NETWORK_REESTABLISHED,
}
