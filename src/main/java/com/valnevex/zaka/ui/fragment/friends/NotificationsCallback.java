/*
 * Parses one page of notifications from the server and filters out those that can no longer be
 * opened or that come from the current user. Accepted wrappers go into the results list that
 * loadNotifications supplies, and FinishLoadRunnable later merges them into the fragment's list.
 * The fragment's offset, endOfList and loading fields are updated here, so paging depends on this
 * callback completing for each request.
 */
package com.valnevex.zaka.ui.fragment.friends;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.Message;
import com.valnevex.zaka.model.Notification;
import com.valnevex.zaka.model.NotificationWrapper;
import com.valnevex.zaka.model.Referral;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.utils.GsonProvider;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;

class NotificationsCallback implements ResponseCallback {

    final NotificationsFragment fragment;
    /**
     * Filtered wrappers for this page; starts empty and is read later by FinishLoadRunnable.
     */
    final List results;
    /**
     * The offset that was requested; 0 tells FinishLoadRunnable to replace the list instead of
     * extending it.
     */
    final int page;

    NotificationsCallback(NotificationsFragment fragment, List results, int page) {
        this.fragment = fragment;
        this.results = results;
        this.page = page;
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        // Clearing loading lets the scroll listener or a refresh start another request.
        fragment.loading = false;
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(Object r) {
        // A reply that is not a JSON array is treated as a failure, so the loading flag is still
        // cleared.
        if (!(r instanceof JSONArray)) {
            onError(ErrorType.RequestFailed, new ApiException(String.valueOf(r)));
        } else {

            Type listType = new NotificationListTypeToken(this).getType();
            List<Notification> notifications = GsonProvider.getGson().fromJson(r.toString(), listType);

            // An empty page marks the end, which stops the scroll listener from requesting more;
            // offset stays unchanged.
            if (notifications == null || notifications.isEmpty()) {
                fragment.endOfList = true;
            } else {
                for (Notification n : notifications) {

                    NotificationWrapper notification = new NotificationWrapper(n);

                    int type = notification.notification.notificationTypeID;

                    // Wrappers that flag themselves as ignored and types above 12 are dropped.
                    if (notification.ignoreNotification || notification.notification.notificationTypeID > 12) {
                        continue;
                    }

                    // A message notification is kept only if the message is in the local database,
                    // since opening it reads the message from there.
                    if (type == 2) {
                        Message message = AppDatabase.DB.getMessageById(notification.getMessageId());

                        if (message == null) {
                            continue;
                        }
                    } else if (type == 3) {

                        Referral referral = AppDatabase.DB.getReferralById(notification.getReferralId());

                        if (referral != null) {
                            // Only the first status entry is checked; a cancelled referral is
                            // hidden.
                            if (referral.getStatus().get(0).equals("CANCELLED")) {
                                continue;
                            }
                        } else {
                            // A referral missing locally is still listed when it stands for
                            // several referrals, because tapping such a row posts a ShowEvent
                            // instead of reading the referral.
                            if (notification.referralCount <= 1) {
                                continue;
                            }
                        }
                    } else if (type == 4) {
                        Referral referral = AppDatabase.DB.getReferralById(notification.getReferralId());

                        // Type 4 has no grouped case, so a missing or cancelled referral is always
                        // dropped.
                        if (referral == null || referral.getStatus().get(0).equals("CANCELLED")) {
                            continue;
                        }
                    }


                    // Notifications whose full name equals the current user's are left out.
                    if (!notification.getFullName().equals(CurrentSession.CURRENT.getUser().getFullName())) {
                        results.add(notification);
                    }
                }

                // Offset advances by the raw count, skipped items included, so the next request
                // follows this page: 15 received with 4 skipped moves offset from 30 to 45.
                fragment.offset += notifications.size();
            }
            fragment.runIfAdded(new FinishLoadRunnable(this));
            fragment.loading = false;
        }
    }
}
