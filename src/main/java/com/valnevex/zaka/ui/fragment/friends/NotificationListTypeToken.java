package com.valnevex.zaka.ui.fragment.friends;

import com.google.a.c.a_2;
import com.valnevex.zaka.model.Notification;

import java.util.List;

/**
 * Carries the List<Notification> type used to parse the page.
 */
class NotificationListTypeToken extends a_2<List<Notification>> {

    final NotificationsCallback owner;

    NotificationListTypeToken(NotificationsCallback owner) {
        this.owner = owner;
    }
}
