/*
 * Handles the response to a message action. For action 1 it marks messageId as read in
 * AppDatabase.DB, then posts ReloadEvent and CloseEvent; any other action does nothing on success.
 * Errors only print the cause's stack trace.
 */
package com.valnevex.zaka.ui;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.ReloadEvent;

import de.greenrobot.event.EventBus;

class PointsAwardCallback implements ResponseCallback {

    private final HomeActivity activity;
    private final int action;
    private final int messageId;

    PointsAwardCallback(HomeActivity activity, int action, int messageId) {
        this.activity = activity;
        this.action = action;
        this.messageId = messageId;
    }

    @Override
    public void onError(ErrorType errorType, Exception cause) {
        cause.printStackTrace();
    }

    @Override
    public void onSuccess(Object obj) {
        if (action == 1) {
            AppDatabase.DB.updateMessageRead(messageId, 1);
            // Reload is posted after the database write, so listeners read the updated read state.
            EventBus.getDefault().post(new ReloadEvent());
            EventBus.getDefault().post(new CloseEvent());
        }
    }
}
