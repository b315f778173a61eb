/*
 * Wraps one notification row and returns its child widgets, each found by id on the first call and
 * kept in a public field. The fields stay null until the matching getter has run once, so direct
 * readers of the public fields can see null.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;

public class NotificationViewHolder {
    public ImageView notificationAvatar;
    public TextView authorName;
    public TextView itemName;
    public TextView itemDatetime;
    public ImageView notificationType;
    public ImageView itemPhoto;
    public View photoBorder;
    /**
     * Row root that every getter searches under.
     */
    private final View view;

    public NotificationViewHolder(View view) {
        this.view = view;
    }

    public ImageView getNotificationAvatar() {
        // A null field means the widget has not been looked up yet. A missing id keeps it null and
        // repeats the search.
        if(notificationAvatar == null) {
            notificationAvatar = (ImageView) view.findViewById(R.id.notification_item_avatar);
        }
        return notificationAvatar;
    }

    public TextView getAuthorName() {
        if(authorName == null) {
            authorName = (TextView) view.findViewById(R.id.notification_author);
        }
        return authorName;
    }

    public TextView getItemName() {
        if(itemName == null) {
            itemName = (TextView) view.findViewById(R.id.notification_item_name);
        }
        return itemName;
    }

    public TextView getItemDatetime() {
        if(itemDatetime == null) {
            itemDatetime = (TextView) view.findViewById(R.id.notification_item_datetime);
        }
        return itemDatetime;
    }

    public ImageView getNotificationType() {
        if(notificationType == null) {
            notificationType = (ImageView) view.findViewById(R.id.notification_type);
        }
        return notificationType;
    }

    public ImageView getItemPhoto() {
        if(itemPhoto == null) {
            itemPhoto = (ImageView) view.findViewById(R.id.notification_item_photo);
        }
        return itemPhoto;
    }

    public View getPhotoBorder() {
        if(photoBorder == null) {
            // The border uses the dashboard news item id, so the row layout must contain that id
            // or this returns null.
            photoBorder = view.findViewById(R.id.border_dashboard_news_item_photo);
        }
        return photoBorder;
    }
}
