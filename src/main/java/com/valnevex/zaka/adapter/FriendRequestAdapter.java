/*
 * Lists pending friend requests. Each row shows an avatar, a name, a mutual-friend count, and
 * accept and decline icons. The accept and decline listeners change the row in place and post the
 * result on the EventBus. Tapping the row itself opens the requester's profile in HomeActivity.
 * Rows recycle through FriendRequestViewHolder and are reset on every bind.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.holder.FriendRequestViewHolder;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.ScreenUtils;

import java.util.List;

public class FriendRequestAdapter extends BaseAdapter {

    private List<Friend> friends;
    private LayoutInflater inflater;
    /**
     * Package-private so the listeners can reach resources through it; the profile listener also
     * casts it to HomeActivity.
     */
    Activity activity;

    public FriendRequestAdapter(Activity activity, List<Friend> friends) {
        this.friends = friends;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        // The list must not be null, because its size is read directly.
        return friends.size();
    }

    @Override
    public Object getItem(int i) {
        return friends.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(int position, View rowView, ViewGroup viewGroup) {
        FriendRequestViewHolder viewHolder;

        if (rowView == null) {
            rowView = inflater.inflate(R.layout.friends_request_item, viewGroup, false);
            viewHolder = new FriendRequestViewHolder(rowView);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (FriendRequestViewHolder) rowView.getTag();
        }

        // Reset viewholder
        Friend currentFriend = friends.get(position);

        // Accept and decline hide this container and show the status text on the row itself, so
        // every bind undoes both for recycled rows.
        viewHolder.getRequestActionContainer().setVisibility(View.VISIBLE);
        viewHolder.getSttAdd().setVisibility(View.GONE);

        // The avatar is resized to scaleForDensity(72) on both sides and center-cropped, using
        // Picasso's default bitmap config.
        Picasso.with(activity)
                .load(ImageUrls.getThumbUrl(currentFriend.getImageID()))
                .placeholder(R.drawable.useravatar_home)
                .resize(ScreenUtils.scaleForDensity(72),
                        ScreenUtils.scaleForDensity(72))
                .centerCrop()
                .into(viewHolder.getFriendAvatar());

        String fullName = currentFriend.getFullName();
        if (fullName == null)
            viewHolder.getFriendFullName().setText("");
        else {
            // The 24-character limit counts raw characters, including any markup, before the text
            // is parsed as HTML. A 30-character name keeps 23 characters plus "...".
            if (fullName.length() > 24) {
                String tempName = fullName.substring(0, 23) + "...";
                viewHolder.getFriendFullName().setText(Html.fromHtml(tempName));
            } else {
                viewHolder.getFriendFullName().setText(Html.fromHtml(fullName));
            }
        }
        // The location view is reused to show the mutual-friend count; a count of 3 shows "3
        // Mutual Friends".
        viewHolder.getFriendLocation().setText(String.format("%s Mutual Friends", currentFriend.getMutualFriendCount()));

        // New accept and decline listeners are attached on each bind so they act on this row's
        // holder and friend.
        viewHolder.getAcceptRequestIcon().setOnClickListener(new FriendRequestAcceptListener(this, viewHolder, currentFriend));

        viewHolder.getDeclineRequestIcon().setOnClickListener(new FriendRequestDeclineListener(this, viewHolder, currentFriend));

        // Display background
        if (rowView != null) {
            // Rows alternate backgrounds: position 0 is white, 1 is shaded, 2 is white.
            if (position % 2 > 0) {
                rowView.setBackgroundColor(activity.getResources().getColor(R.color.place_profile_share_bg));
            } else {
                rowView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        }

        // Link to user profile
        rowView.setOnClickListener(new FriendRequestProfileListener(this, currentFriend));
        return rowView;
    }
}
