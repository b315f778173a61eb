/*
 * Runnable that copies the notification number into the badge of the recent-friends section, but
 * only while that section's showBadge flag is set.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

/**
 * Refreshes the badge number when badges are shown
 */
class BadgeUpdateTask implements Runnable {
    final IHLProfileSectionRecentFriends fragment;

    BadgeUpdateTask(IHLProfileSectionRecentFriends fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.showBadge) {
            fragment.setBadgeNumber(fragment.getNotificationNumber());
        }
    }
}
