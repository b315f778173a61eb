/*
 * Gson type token that captures List<Notification>, so NotificationsCallback can parse a JSON
 * array into typed items.
 */
package com.valnevex.zaka.ui.fragment.friends;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.Notification;

import java.util.List;

class NotificationListTypeToken extends TypeToken<List<Notification>> {

    final NotificationsCallback owner;

    NotificationListTypeToken(NotificationsCallback owner) {
        this.owner = owner;
    }
}
