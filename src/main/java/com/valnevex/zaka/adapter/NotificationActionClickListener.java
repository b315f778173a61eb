/*
 * Decides, when a notification's avatar is tapped, whether to open a merchant page or a user
 * profile for the sender. The choice depends on the notification type and role id.
 * NotificationAdapter.openMerchant and openProfile then load the page locally or from the server.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.NotificationWrapper;

class NotificationActionClickListener implements View.OnClickListener {

    final NotificationAdapter adapter;
    final int notificationType;
    final NotificationWrapper notification;

    NotificationActionClickListener(NotificationAdapter adapter, int type, NotificationWrapper notification) {
        this.adapter = adapter;
        this.notificationType = type;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        // For types 7, 8, 11 and 12, the merchant page opens when the role id is 2 or the sender
        // exists in the local merchant table; otherwise a profile opens.
        if (notificationType == 7 || notificationType == 8 || notificationType == 11 || notificationType == 12) {
            // Comment or Like
            if (notification.getRoleID() == 2) {
                adapter.openMerchant(notification.getFromUserId());
            } else {
                if (AppDatabase.DB.getMerchantById(notification.getFromUserId()) != null) {
                    adapter.openMerchant(notification.getFromUserId());
                } else {
                    adapter.openProfile(notification.getFromUserId());
                }
            }
        } else if (notificationType == 10
                || notificationType == 9
                || (notificationType == 2 && notification.getRoleID() == 2)) {
            // Types 9 and 10, and type 2 with role id 2, open the merchant page. For example, type
            // 2 with role id 1 falls through to openProfile.
            adapter.openMerchant(notification.getFromUserId());
        } else {
            adapter.openProfile(notification.getFromUserId());
        }
    }
}
