/*
 * Opens the tapped notification through the fragment, ignoring taps that come too soon after the
 * last one.
 */
package com.valnevex.zaka.ui.fragment.friends;

import android.view.View;
import android.widget.AdapterView;

import com.valnevex.zaka.model.NotificationWrapper;

class NotificationClickListener implements AdapterView.OnItemClickListener {

    final NotificationsFragment fragment;

    NotificationClickListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps within one second of the last accepted tap are dropped, so a double tap opens the
        // notification only once.
        if (System.currentTimeMillis() - fragment.lastClickTime > 1000L) {
            fragment.lastClickTime = System.currentTimeMillis();
            // The item comes from the list view because its position counts any header view.
            NotificationWrapper notification = (NotificationWrapper) fragment.listView.getItemAtPosition(position);
            fragment.openNotification(notification);
        }
    }
}
