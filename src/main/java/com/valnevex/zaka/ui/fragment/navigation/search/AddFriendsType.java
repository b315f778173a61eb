/*
 * Two tab values that the tab click listeners pass to switchTab.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

enum AddFriendsType {
    TYPE_IHL,
    TYPE_SOCIAL
}
