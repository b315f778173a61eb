package com.valnevex.zaka.view.menu;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.event.CountEvent;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * A badge count reply ({Count}): unread notifications go to the Alerts tab's badge on the main
 * thread, new feed posts to the newsfeed as a CountEvent. Failures leave the badges as they are.
 */
class BadgeCountCallback implements ResponseCallback, Runnable {

    final BottomTabBarManager manager;
    final boolean notifications;
    int count;

    BadgeCountCallback(BottomTabBarManager manager, boolean notifications) {
        this.manager = manager;
        this.notifications = notifications;
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof JSONObject) {
            count = ((JSONObject) result).optInt("Count");
            if (notifications) {
                manager.post(this);
            } else {
                EventBus.getDefault().post(new CountEvent(count));
            }
        }
    }

    @Override
    public void run() {
        manager.showNotificationsBadge(count);
    }
}
