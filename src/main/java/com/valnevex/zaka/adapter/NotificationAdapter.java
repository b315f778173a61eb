/*
 * Shows the user's notifications in a ListView and turns taps on them into navigation.
 * bindItemView recycles rows, marks unread items with bold text on a highlighted background, and
 * builds the sentence from the notification type. It also loads the sender's avatar and an
 * optional feed photo with Picasso. Name and avatar taps go to the click listeners, which call
 * openProfile or openMerchant. These look in AppDatabase first and otherwise fetch from the
 * server; the fetch callback then opens the page on the UI thread. The context must be a
 * HomeActivity, because each navigation path casts it.
 */
package com.valnevex.zaka.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.holder.NotificationViewHolder;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NotificationWrapper;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;
import com.valnevex.zaka.utils.DateUtils;
import com.valnevex.zaka.utils.ScreenUtils;

import java.util.List;

public class NotificationAdapter extends BaseAdapter {

    final static public String TAG = NotificationAdapter.class.getSimpleName();

    private List<NotificationWrapper> notifications;
    /**
     * Package-visible so the load callbacks and runnables can reach the HomeActivity that shows
     * fragments.
     */
    Context context;

    public NotificationAdapter(Context context, List<NotificationWrapper> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    private View bindItemView(int position, View convertView, ViewGroup parent) {
        NotificationViewHolder holder = null;

        // Only the date typeface is fixed at inflation; the name typefaces depend on read state
        // and are reset on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notifications_list_item, parent, false);
            holder = new NotificationViewHolder(convertView);

            holder.getItemDatetime().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));

            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }

        // There is no bounds check here; position must be below getCount.
        NotificationWrapper notificationWrapper = notifications.get(position);
        int type = notificationWrapper.notification.notificationTypeID;
        String notificationFormat = "";

        holder.getItemDatetime().setText(DateUtils.formatRelativeTime(notificationWrapper.getCreatedAt()));
        // A read value of 0 marks the item as unread; any other value counts as read.
        boolean isNewItem = notificationWrapper.notification.getRead() == 0;

        // Both typefaces and the background are set on every bind. This way a recycled row that
        // showed an unread item goes back to regular text on white when it is reused for a read
        // one.
        holder.getAuthorName().setTypeface(TypefaceCache.INSTANCE.getTypeface(isNewItem ? "fonts/Lato-Bold.ttf" : "fonts/Lato-Regular.ttf"));
        holder.getItemName().setTypeface(TypefaceCache.INSTANCE.getTypeface(isNewItem ? "fonts/Lato-Bold.ttf" : "fonts/Lato-Regular.ttf"));
        convertView.setBackgroundResource(isNewItem ? R.color.bg_new_notification : R.color.white);

        // Each type picks its sentence and indicator icon. A type with no case keeps the empty
        // format, so the line shows only the bold name.
        switch (type) {
            case 1:
                notificationFormat = "accepted your friend request";
                holder.getNotificationType().setImageResource(R.drawable.ic_request_indicator);
                break;

            case 6:
                notificationFormat = "sent you a friend request";
                holder.getNotificationType().setImageResource(R.drawable.ic_request_indicator);
                break;

            case 2:
                notificationFormat = "sent you a message";
                holder.getNotificationType().setImageResource(R.drawable.ic_message_indicator);
                break;

            case 3:
                // With a referralCount of 3 this gives "sent you 3 personal recommendation"; a
                // count of 1 or less uses the single form with the referral name.
                if (notificationWrapper.referralCount > 1) {
                    notificationFormat = String.format("sent you %d personal recommendation", notificationWrapper.referralCount);
                } else {
                    // With the referral name Cafe the text becomes "sent you a personal
                    // recommendation for Cafe"; with an empty name, only the first part and a
                    // space remain.
                    notificationFormat = String.format("%s %s",
                            "sent you a personal recommendation",
                            TextUtils.isEmpty(notificationWrapper.getReferralName()) ?
                                    "" :
                                    "for " + notificationWrapper.getReferralName());
                }


                holder.getNotificationType().setImageResource(R.drawable.ic_referral_indicator);
                break;

            case 4:
                // Follows the same pattern as the single form of case 3, appending the referral
                // name after "for".
                notificationFormat = String.format("%s %s",
                        "accepted your personal recommendation",
                        TextUtils.isEmpty(notificationWrapper.getReferralName()) ?
                                "" :
                                "for " + notificationWrapper.getReferralName());

                holder.getNotificationType().setImageResource(R.drawable.ic_referral_indicator);
                break;

            case 7:
                notificationFormat = "commented on your recommendation";
                holder.getNotificationType().setImageResource(R.drawable.ic_comment_indicator);
                break;

            case 11:
                notificationFormat = "commented on your recommendation";
                holder.getNotificationType().setImageResource(R.drawable.ic_comment_indicator);
                break;

            case 8:
                notificationFormat = "liked your recommendation";
                holder.getNotificationType().setImageResource(R.drawable.ic_like_indicator);
                break;

            case 12:
                notificationFormat = "liked your recommendation";
                holder.getNotificationType().setImageResource(R.drawable.ic_like_indicator);
                break;
            case 9:
                // With an empty campaign title, only the prefix and the colon remain.
                notificationFormat = String.format("%s: %s",
                        "sent you a new campaign",
                        TextUtils.isEmpty(notificationWrapper.campaignTitle) ?
                                "" : notificationWrapper.campaignTitle);

                // Campaign and bulletin items clear the indicator icon instead of showing one.
                holder.getNotificationType().setImageDrawable(null);
                break;

            case 10: //Bulletin Board Post
                notificationFormat = "posted a new bulletin board";
                holder.getNotificationType().setImageDrawable(null);
                break;
        }

        // The full name is wrapped in bold tags and parsed by Html.fromHtml; the item line repeats
        // the name before the sentence built above.
        holder.getAuthorName().setText(Html.fromHtml(String.format("%s", "<b>" + notificationWrapper.getFullName() + "</b>")));
        holder.getItemName().setText(Html.fromHtml(String.format("%s %s", "<b>" + notificationWrapper.getFullName() + "</b>", notificationFormat)));

        // The avatar is decoded at a 56-unit density-scaled square with RGB_565, which uses two
        // bytes per pixel instead of the four of ARGB_8888.
        Picasso.with(context).load(ImageUrls.getThumbUrl(notificationWrapper.getImageId()))
                .placeholder(R.drawable.useravatar_home)
                .resize(ScreenUtils.scaleForDensity(56), ScreenUtils.scaleForDensity(56))
                .centerCrop()
                .config(Bitmap.Config.RGB_565)
                .into(holder.getNotificationAvatar());

        // A feed photo id above 0 shows the bordered thumbnail, with an error drawable if loading
        // fails. An id of 0 or less hides the border and resets the image, so a recycled row does
        // not show a stale photo.
        if (notificationWrapper.feedPhotoID > 0) {
            holder.getPhotoBorder().setVisibility(View.VISIBLE);
            Picasso.with(context).load(ImageUrls.getThumbUrl(notificationWrapper.feedPhotoID))
                    .error(R.drawable.ic_photopost_removed_placeholder)
                    .placeholder(R.drawable.ic__hoder_place_gallery)
                    .resize(ScreenUtils.scaleForDensity(62), ScreenUtils.scaleForDensity(60))
                    .centerCrop()
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.getItemPhoto());
        } else {
            holder.getPhotoBorder().setVisibility(View.GONE);
            holder.getItemPhoto().setImageResource(R.drawable.ic__hoder_place_gallery);
        }

        // Both listeners are rebuilt on each bind with the current type and item, so a recycled
        // row never opens the previous sender.
        holder.getAuthorName().setOnClickListener(new NotificationItemClickListener(this, type, notificationWrapper));
        holder.getNotificationAvatar().setOnClickListener(new NotificationActionClickListener(this, type, notificationWrapper));

        return convertView;
    }

    /**
     * Opens the user's own profile when the id is the signed-in user's, or a friend cached in
     * AppDatabase. Otherwise it fetches the public profile, which FriendLoadCallback opens when
     * the fetch succeeds.
     */
    final void openProfile(int userId) {
        if (userId == CurrentSession.CURRENT.getUser().getUserId()) {
            ((HomeActivity) context).showFragment(MyProfileFragment.newInstance());
        } else {
            Friend friend = AppDatabase.DB.getFriendByUserId(userId);
            if (friend != null) {
                ((HomeActivity) context).showFragment(FriendProfileFragment.newInstance(friend));
            } else {
                fetchFriend(userId);
            }
        }
    }

    /**
     * Prefers the locally stored merchant; on a miss, fetchMerchant loads it and
     * MerchantLoadCallback opens it later.
     */
    final void openMerchant(int merchantId) {
        Merchant merchant = AppDatabase.DB.getMerchantById(merchantId);

        if (merchant != null) {
            // The accompanying Friend carries only the signed-in user's id.
            Friend friend = new Friend();
            friend.userID = CurrentSession.CURRENT.getUser().getUserId();
            ((HomeActivity) context).showFragment(PlaceProfileFragment.newInstanceWithFriend(merchant, friend));
        } else {
            fetchMerchant(merchantId);
        }
    }

    private void fetchMerchant(int merchantId) {
        CustomerApi.getProfile(merchantId, true, new MerchantLoadCallback(this));
    }

    /**
     * FriendLoadCallback moves the fragment change onto the UI thread with runOnUiThread.
     */
    public void fetchFriend(int friendId) {
        ApiRequests.getPublicUserProfile(friendId, new FriendLoadCallback(this));
    }

    @Override
    public int getCount() {
        return notifications == null ? 0 : notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications == null ? null : notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, not notification ids, so they shift when items are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindItemView(position, convertView, parent);
    }

    /**
     * Empty with zero rows, so a ListView switches to its empty view.
     */
    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }
}
