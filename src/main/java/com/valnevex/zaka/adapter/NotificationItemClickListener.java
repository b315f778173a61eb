/*
 * Decides, when a notification's author name is tapped, whether to open the sender's merchant page
 * or user profile. It applies the same type and role id rules as the avatar listener, delegating
 * to NotificationAdapter.openMerchant or openProfile, which load locally first and fetch
 * otherwise.
 */
package com.valnevex.zaka.adapter;

import android.view.View;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.NotificationWrapper;

class NotificationItemClickListener implements View.OnClickListener {

    final NotificationAdapter adapter;
    final int notificationType;
    final NotificationWrapper notification;

    NotificationItemClickListener(NotificationAdapter adapter, int type, NotificationWrapper notification) {
        this.adapter = adapter;
        this.notificationType = type;
        this.notification = notification;
    }

    @Override
    public void onClick(View v) {
        // For the comment and like types 7, 8, 11 and 12, the merchant page opens when the role id
        // is 2 or the sender is in the local merchant table; otherwise a profile opens.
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
                || (notificationType == 2  && notification.getRoleID() == 2)) {
            // Reached for types 9 and 10, and for type 2 only when the role id is 2. For example,
            // type 2 with role id 1 opens a profile instead.
            adapter.openMerchant(notification.getFromUserId());
        } else {
            adapter.openProfile(notification.getFromUserId());
        }
    }
}
