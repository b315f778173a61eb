/*
 * Wraps one friend-request row view and hands out its child widgets. Each getter looks its widget
 * up by id on the first call and caches it in a field, so later calls skip findViewById. The
 * getters share only the row view passed to the constructor and can be called in any order.
 */
package com.valnevex.zaka.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnevex.zaka.R;

public class FriendRequestViewHolder {
    /**
     * Root row view that every getter searches under, so it must be the inflated layout that holds
     * these ids.
     */
    private final View sttAdd;
    private TextView sttAddView;
    private ImageView friendAvatar;
    private TextView friendFullName;
    private TextView friendLocation;
    private ImageView acceptRequestIcon;
    private ImageView declineRequestIcon;
    private LinearLayout requestActionContainer;

    public FriendRequestViewHolder(View view) {
        this.sttAdd = view;
    }


    public TextView getSttAdd() {
        // A null field means the widget has not been looked up yet. If the layout lacks the id,
        // the field stays null and the search repeats on every call.
        if(sttAddView == null) {
            sttAddView = (TextView) sttAdd.findViewById(R.id.stt_add);
        }
        return sttAddView;
    }

    public ImageView getFriendAvatar() {
        if(friendAvatar == null) {
            friendAvatar = (ImageView) sttAdd.findViewById(R.id.friends_avatar);
        }
        return friendAvatar;
    }

    public TextView getFriendFullName() {
        if(friendFullName == null) {
            friendFullName = (TextView) sttAdd.findViewById(R.id.friends_full_name);
        }
        return friendFullName;
    }

    public TextView getFriendLocation() {
        if(friendLocation == null) {
            friendLocation = (TextView) sttAdd.findViewById(R.id.friends_location);
        }
        return friendLocation;
    }

    public ImageView getAcceptRequestIcon() {
        if(acceptRequestIcon == null) {
            acceptRequestIcon = (ImageView) sttAdd.findViewById(R.id.friends_acceptreq);
        }
        return acceptRequestIcon;
    }

    public ImageView getDeclineRequestIcon() {
        if(declineRequestIcon == null) {
            declineRequestIcon = (ImageView) sttAdd.findViewById(R.id.friends_declinereq);
        }
        return declineRequestIcon;
    }

    public LinearLayout getRequestActionContainer() {
        if(requestActionContainer == null) {
            requestActionContainer = (LinearLayout) sttAdd.findViewById(R.id.request_action_container);
        }
        return requestActionContainer;
    }
}
