/*
 * Base holder for a newsfeed row. It finds the avatar, date, time, author and title views and
 * routes clicks on author, title and the home profile view through one shared listener to
 * handleItemClick. setNewsfeedObject stores the bound item, and subclasses extend it to cache
 * their own part of the item. handleItemClick picks a screen from the item's view type, looking up
 * friends, merchants, referrals and campaigns in the local database. Every navigation casts the
 * activity to HomeActivity, so clicks only work if the holder was built with one.
 */
package com.valnevex.zaka.adapter.holder;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NewsfeedObject;
import com.valnevex.zaka.model.PlaceImage;
import com.valnevex.zaka.model.Referral;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.FriendProfileFragment;
import com.valnevex.zaka.ui.fragment.feature.profile.MyProfileFragment;

public class NewsfeedViewHolder {
    protected final View view;
    public ImageView friendAvatar;
    public TextView postDate;
    public TextView postTime;
    public TextView author;
    public TextView title;
    /**
     * Also read by same-package callbacks such as ImageIdsCallback to post work to the UI thread.
     */
    protected Activity activity;
    /**
     * Set by setNewsfeedObject. It is null until the first bind, and clicks do nothing while it is
     * null.
     */
    protected NewsfeedObject newsfeedObject;
    /**
     * Created in a field initializer, which runs before the constructor body, so the listener
     * already exists when the constructor registers it below.
     */
    private final View.OnClickListener clickListener = new NewsfeedClickListener(this);

    public NewsfeedViewHolder(Activity activityIn, View viewIn) {
        super();
        activity = activityIn;
        view = viewIn;
        friendAvatar = (ImageView) viewIn.findViewById(R.id.friend_avatar);
        postDate = (TextView) viewIn.findViewById(R.id.post_date);
        postTime = (TextView) viewIn.findViewById(R.id.post_time);
        author = (TextView) viewIn.findViewById(R.id.newsfeed_author);
        title = (TextView) viewIn.findViewById(R.id.newsfeed_title);
        // The row layout must contain author, title and id_home_profile views, or these
        // registrations throw NullPointerException.
        author.setOnClickListener(clickListener);
        title.setOnClickListener(clickListener);

        (viewIn.findViewById(R.id.id_home_profile)).setOnClickListener(clickListener);
    }


    /**
     * Dispatches on getItemViewType. Types 6 and 1 open the poster's profile, 2 opens the photo's
     * place, 4 opens the referrer's profile, 3 opens the campaign's merchant and 5 opens the
     * bulletin board's merchant. Any other type, or a null item, does nothing, and each branch
     * also stops when a database lookup returns null.
     */
    void handleItemClick(final NewsfeedObject newsfeedObject) {
        if (newsfeedObject != null) {
            if (newsfeedObject.getItemViewType() == 6) {
                int friendUserId = newsfeedObject.getTextRecommend().getFriendUserID();
                // A post by the signed-in user opens MyProfileFragment. For example, friendUserId
                // 42 with session user 42 takes this branch, while 43 looks up friend 43 locally.
                if (friendUserId == CurrentSession.CURRENT.getUser().getUserId()) {
                    ((HomeActivity) activity).showFragment(MyProfileFragment.newInstance());
                } else {
                    // Only friends stored in the local database can be shown, so an unknown user
                    // ID leaves the click with no effect.
                    Friend friend = AppDatabase.DB.getFriendByUserId(friendUserId);
                    if (friend != null) {
                        ((HomeActivity) activity).showFragment(FriendProfileFragment.newInstance(friend));
                    }
                }
            } else if (newsfeedObject.getItemViewType() == 1) {
                // Same flow as type 6, but the user ID comes from the friend image instead of the
                // text recommendation.
                int friendUserId = newsfeedObject.getFriendImage().getFriendUserID();
                if (friendUserId == CurrentSession.CURRENT.getUser().getUserId()) {
                    ((HomeActivity) activity).showFragment(MyProfileFragment.newInstance());
                } else {
                    Friend friend = AppDatabase.DB.getFriendByUserId(friendUserId);
                    if (friend != null) {
                        ((HomeActivity) activity).showFragment(FriendProfileFragment.newInstance(friend));
                    }
                }
            } else if (newsfeedObject.getItemViewType() == 2) {
                PlaceImage placeImage = newsfeedObject.getPlaceImage();
                BaseMerchant baseMerchant = null;
                // imported merchant
                if (placeImage.getVendorType().equals("Import")) {
                    baseMerchant = AppDatabase.DB.getNonMerchantByImportId(placeImage.getVendorID());
                } else {
                    baseMerchant = AppDatabase.DB.getMerchantById(placeImage.getVendorID());
                }
                if (null != baseMerchant) {
                    // The logged entity type follows the class of the object that was found,
                    // merchant or import.
                    if(baseMerchant instanceof Merchant){
                        EventService.getInstance().logEvent(activity.getString(R.string.custom_tracker_newsfeed_recplaceprofile), activity.getString(R.string.custom_tracker_click), null, null, baseMerchant.getVenderId(), activity.getString(R.string.custom_tracker_entity_type_merchant));
                    }
                    else{
                        EventService.getInstance().logEvent(activity.getString(R.string.custom_tracker_newsfeed_recplaceprofile), activity.getString(R.string.custom_tracker_click), null, null, baseMerchant.getVenderId(), activity.getString(R.string.custom_tracker_entity_type_import));
                    }
                    ((HomeActivity) activity).showFragment(PlaceProfileFragment.newInstance(baseMerchant));
                }
            } else if (newsfeedObject.getItemViewType() == 4) {
                // Shows the referrer's profile, not the referred place. It needs both the referral
                // and the referrer's friend record in the database.
                int referralId = newsfeedObject.getReferralID();
                Referral referral = AppDatabase.DB.getReferralById(referralId);
                if (referral != null) {
                    Friend friend = AppDatabase.DB.getFriendByUserId(referral.getRefererCustomerID());
                    if (null != friend) {
                        ((HomeActivity) activity).showFragment(FriendProfileFragment.newInstance(friend));
                    }
                }
            } else if (newsfeedObject.getItemViewType() == 3) {
                // Campaign and merchant are looked up in two steps, and a missing campaign or
                // merchant skips both the logging and the navigation.
                Campaign campaign = AppDatabase.DB.getCampaignById(newsfeedObject.getCampaignID());
                if (campaign != null) {
                    BaseMerchant baseMerchant = AppDatabase.DB.getMerchantById(campaign.getMerchantID());
                    if (baseMerchant != null) {
                    	// custom event capture
                    	EventService.getInstance().logEvent(activity.getString(R.string.custom_tracker_newsfeed_campaignplaceprofile), activity.getString(R.string.custom_tracker_click), null, null, baseMerchant.getVenderId(), activity.getString(R.string.custom_tracker_entity_type_merchant));
                        ((HomeActivity) activity).showFragment(PlaceProfileFragment.newInstance(baseMerchant));
                    }
                }
            } else if (newsfeedObject.getItemViewType() == 5) {
                // Unlike the campaign, the bulletin board comes from the item itself and may be
                // null.
                BulletinBoard bulletinBoard = newsfeedObject.getBulletinBoard();
                if (bulletinBoard != null) {
                    BaseMerchant baseMerchant = AppDatabase.DB.getMerchantById(bulletinBoard.getMerchantID());
                    if (baseMerchant != null) {
                    	// custom event capture
                    	EventService.getInstance().logEvent(activity.getString(R.string.custom_tracker_newsfeed_bulletinboardplaceprofile), activity.getString(R.string.custom_tracker_click), null, null, baseMerchant.getVenderId(), activity.getString(R.string.custom_tracker_entity_type_merchant));
                        ((HomeActivity) activity).showFragment(PlaceProfileFragment.newInstance(baseMerchant));
                    }
                }
            }
        }
    }

    /**
     * Call this when binding a row. Click handling reads this field, so a stale value opens the
     * previous item's screen.
     */
    public void setNewsfeedObject(NewsfeedObject newsfeedObjectIn) {
        newsfeedObject = newsfeedObjectIn;
    }

    public ImageView getFriendAvatar() {
        return friendAvatar;
    }

    public TextView getPostDate() {
        return postDate;
    }

    public TextView getPostTime() {
        return postTime;
    }

    public TextView getAuthor() {
        return author;
    }

    public TextView getTitle() {
        return title;
    }
}
