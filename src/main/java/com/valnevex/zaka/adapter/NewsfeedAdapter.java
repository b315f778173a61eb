/*
 * Binds a list of newsfeed entries to list rows, choosing one of six card layouts from each
 * entry's view type: place photos, friend photos, goodies campaigns, referrals, bulletin-board
 * posts and text recommendations. getView dispatches on the type. Each bind method either reuses
 * the recycled row and the holder stored in its tag, or inflates a new row, then fills in text and
 * starts Picasso image loads. The entry list, the two screen-derived image sizes and the optional
 * user location are shared by every bind method, and setLocation redraws the list so referral
 * distances are recomputed. A type with no bind method, or a bind that throws, yields the recycled
 * row or a blank view.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.holder.BulletinBoardViewHolder;
import com.valnevex.zaka.adapter.holder.FriendImageViewHolder;
import com.valnevex.zaka.adapter.holder.GoodiesHolder;
import com.valnevex.zaka.adapter.holder.PlaceViewHolder;
import com.valnevex.zaka.adapter.holder.ReferralViewHolder;
import com.valnevex.zaka.adapter.holder.TextRecommendViewHolder;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.FriendImage;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NewsfeedObject;
import com.valnevex.zaka.model.PlaceImage;
import com.valnevex.zaka.model.Referral;
import com.valnevex.zaka.model.TextRecommend;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.utils.DeviceUtils2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Adapter over a caller-owned list of NewsfeedObject. The list is read by position on every call
 * and is never copied, so the caller must call notifyDataSetChanged after changing it.
 */
public class NewsfeedAdapter extends BaseAdapter {
    private final String activityName = HomeActivity.class.getName();
    /**
     * Formats month and day without leading zeros plus the last two digits of the year, separated
     * by dots. The instance is static, so every adapter shares it.
     */
    public static final DateFormat shortDateFormat = new SimpleDateFormat("M.d.yy", Locale.getDefault());
    public static final DateFormat longDateFormat = new SimpleDateFormat("M.d.yyyy", Locale.getDefault());
    /**
     * Gives the hour on a 12-hour clock without padding, two-digit minutes and the locale's AM/PM
     * marker, with no space between them.
     */
    public static final DateFormat timeFormat = new SimpleDateFormat("h:mmaa", Locale.getDefault());
    private Activity activity;
    private List<NewsfeedObject> items;
    /**
     * Last position passed to setLocation. It stays null until then, and while it is null referral
     * cards show a fixed 0.0 distance.
     */
    private Location location;
    /**
     * Side length in pixels of the square photo on place and friend cards: the screen width minus
     * a 16 dp margin.
     */
    private int cardImageSize;
    /**
     * Side length in pixels of the square large image on bulletin cards: the screen width minus a
     * 40 dp margin.
     */
    private int bulletinImageSize;

    public NewsfeedAdapter(Activity activity, List<NewsfeedObject> items) {
        this.activity = activity;
        this.items = items;
        // Both sizes are computed once here, so a later change in screen width does not resize
        // them. Example: on a 1080-pixel-wide screen where 16 dp comes to 48 px and 40 dp to 120
        // px, the sizes are 1032 and 960.
        cardImageSize = ScreenUtils.getScreenWidth() -
                ScreenUtils.dpToPx(activity, 16);
        bulletinImageSize = ScreenUtils.getScreenWidth() -
                ScreenUtils.dpToPx(activity, 40);
    }

    /**
     * Stores the new position and asks the list to rebind its visible rows. Only referral cards
     * read the location, to show distance.
     */
    public void setLocation(Location location) {
        this.location = location;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is just the position, so an id stays with a slot, not with an entry, when the
        // list is reordered.
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns type 0 for an empty list. getView has no case for 0, so such a row falls back to
        // a blank view.
        if (items == null || items.isEmpty()) return 0;
        return items.get(position).getItemViewType();
    }

    @Override
    public int getViewTypeCount() {
        // Every value from getItemViewType must lie between 0 and 8. ListView keeps a separate
        // pool of recycled rows for each type, and that is why each bind method can cast the
        // convertView tag straight to its own holder class.
        return 9;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        // Stays null when the type has no case (0, 7, 8) or when a bind method throws. The return
        // statement below handles that case.
        View v = null;
        int itemType = getItemViewType(i);

        // Any exception while binding is caught and printed, so one malformed entry shows as a
        // blank or stale row and does not crash the list.
        try {
            switch (itemType) {
                case 2:
                    v = getPlaceImageView(i, convertView, parent);
                    break;
                case 1:
                    v = getFriendImageView(i, convertView, parent);
                    break;
                case 5:
                    v = getBulletinBoardView(i, convertView, parent);
                    break;
                case 3:
                    v = getGoodiesView(i, convertView, parent);
                    break;
                case 4:
                    v = getReferralView(i, convertView, parent);
                    break;
                case 6:
                    v = getTextRecommendView(i, convertView, parent);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fall back to the recycled view, or an empty one, when nothing was bound
        return v == null ? (convertView == null ? new View(activity) : convertView) : v;
    }

    /*Place*/
    private View getPlaceImageView(int i, View convertView, ViewGroup parent) {
        // Binds a place photo card. It reuses the friend-photo layout, but its holder is a
        // PlaceViewHolder, so rows of type 1 and type 2 are never recycled into each other.
        PlaceViewHolder holder;
        // The photo container is resized only when the row is first inflated. Recycled rows keep
        // that size because cardImageSize never changes.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.home_friend_photo_item, parent, false);
            holder = new PlaceViewHolder(activity, convertView);
            holder.resizePhotoContainer(cardImageSize, cardImageSize);
            convertView.setTag(holder);
        } else {
            holder = (PlaceViewHolder) convertView.getTag();
        }
        // The holder receives the entry even when it has no place image. In that case only this
        // call runs and the views keep whatever the recycled row last showed.
        holder.setNewsfeedObject(items.get(i));
        PlaceImage placeImage = items.get(i).getPlaceImage();
        if (placeImage != null) {
            // The vendor thumbnail is loaded into both the author avatar and the merchant avatar,
            // because a place post's author is the vendor itself. Each request carries the shared
            // feed tag so Picasso can pause or cancel all feed loads together, and RGB_565 halves
            // bitmap memory by dropping alpha.
            Picasso.with(activity)
                    .load(ImageUrls.getThumbnailUrl(placeImage.getVendorImageID()))
                    .placeholder(R.drawable.placeavatar_home)
                    .tag("newsfeed_image_loading_tag")
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.getFriendAvatar());

            Picasso.with(activity)
                    .load(ImageUrls.getThumbnailUrl(placeImage.getVendorImageID()))
                    .placeholder(R.drawable.placeavatar_home)
                    .tag("newsfeed_image_loading_tag")
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.getMerchantAvatar());

            // The main photo loads at full size without fit(), into the container sized to
            // cardImageSize above.
            Picasso.with(activity)
                    .load(ImageUrls.getImageUrl(placeImage.getImageID()))
                    .placeholder(R.drawable.ic_photopost_placeholder)
                    .tag("newsfeed_image_loading_tag")
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.getPhoto());

            // Merchant icon
            if (placeImage.getVendorType().equals("Merchant")) {
                holder.getMerchantIcon().setVisibility(View.VISIBLE);
            } else {
                holder.getMerchantIcon().setVisibility(View.GONE);
            }

            // Set author to vendor name
            holder.getAuthor().setText(placeImage.getVendorName());
            // Date and time both come from the entry's createdAt, which must be non-null.
            holder.getPostDate().setText(formatDate(items, i));
            holder.getPostTime().setText(formatTime(items, i));
            holder.getMerchantName().setText(placeImage.getVendorName());
            holder.getMerchantAddress().setText(placeImage.fullFormattedVendorAddress());
            // Visibility is set before the text, so an empty or null description collapses the
            // line instead of leaving a blank gap.
            holder.getDescription().setVisibility(TextUtils.isEmpty(placeImage.getDescription()) ? View.GONE : View.VISIBLE);
            holder.getDescription().setText(placeImage.getDescription());
            holder.getCommentTabbar().setCount(placeImage.getCommentCount());
            holder.getCommentTabbar().setAvatarIds(placeImage.getListCommenterImageIDs());
            // Shows the pressed thumb only when the current user has liked the post. The like
            // count is turned into a string through %s.
            holder.getHeartIcon().setImageResource(placeImage.selfLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
            holder.getLikeCount().setText(String.format("%s", placeImage.getLikeCount()));
            // A null baseMerchant shows the add-heart icon; any attached base merchant shows the
            // added-heart icon.
            holder.getAddButton().setImageResource(items.get(i).baseMerchant == null ? R.drawable.add_heart : R.drawable.added_heart);
        }

        return convertView;
    }

    /*User*/
    private View getFriendImageView(int i, View convertView, ViewGroup parent) {
        // Binds a friend photo card. The flow matches the place card, but the author is the
        // posting friend, not the vendor.
        FriendImageViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.home_friend_photo_item, parent, false);
            holder = new FriendImageViewHolder(activity, convertView);
            // The photo is sized once when the row is created, to the same square as place cards.
            holder.setPhotoSize(cardImageSize, cardImageSize);
            convertView.setTag(holder);
        } else {
            holder = (FriendImageViewHolder) convertView.getTag();
        }
        holder.setNewsfeedObject(items.get(i));
        FriendImage friendImage = items.get(i).getFriendImage();
        if (friendImage != null) {
            Picasso.with(activity)
                    .load(ImageUrls.getThumbnailUrl(friendImage.getFriendImageID()))
                    .placeholder(R.drawable.useravatar_home)
                    .tag("newsfeed_image_loading_tag")
                    .fit()
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.getFriendAvatar());

            // Any pending load into this photo view is cancelled before a fixed drawable is set.
            // Otherwise a request still running for the row's previous entry could finish later
            // and overwrite the removed or placeholder image.
            Picasso.with(activity).cancelRequest(holder.getPhoto());
            if (friendImage.isRemoved) {
                holder.getPhoto().setImageResource(R.drawable.ic_photopost_removed_placeholder);
            } else {
                // Only a positive image id is fetched. An id of 0 or below shows the plain
                // placeholder without any network request.
                if (friendImage.getImageID() > 0L)
                    Picasso.with(activity)
                            .load(ImageUrls.getImageUrl(friendImage.getImageID()))
                            .placeholder(R.drawable.ic_photopost_placeholder)
                            .tag("newsfeed_image_loading_tag")
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.getPhoto());
                else
                    holder.getPhoto().setImageResource(R.drawable.ic_photopost_placeholder);
            }
            // The vendor thumbnail goes into the small avatar next to the merchant name, fitted to
            // that view's measured size.
            Picasso.with(activity)
                    .load(ImageUrls.getThumbnailUrl(friendImage.getVendorImageID()))
                    .placeholder(R.drawable.placeavatar_home)
                    .fit()
                    .tag("newsfeed_image_loading_tag")
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.getAvatar());

            // Merchant icon
            if (friendImage.getVendorType().equals("Merchant")) {
                holder.getPlaceIcon().setVisibility(View.VISIBLE);
            } else {
                holder.getPlaceIcon().setVisibility(View.GONE);
            }
            // When the poster is the signed-in user, the name comes from the session. Otherwise it
            // comes from the attached friend, and "Loading..." shows while no friend is attached
            // yet.
            if (friendImage.getFriendUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
                holder.getAuthor().setText(CurrentSession.CURRENT.getUser().getFullName());
            } else {
                // Set author to friend name
                holder.getAuthor().setText(items.get(i).friend != null ? items.get(i).friend.getFullName().trim() : "Loading...");
            }
            holder.getPostDate().setText(formatDate(items, i));
            holder.getPostTime().setText(formatTime(items, i));
            holder.getMerchantName().setText(friendImage.getVendorName());
            holder.getMerchantAddress().setText(friendImage.fullFormattedVendorAddress());
            holder.getDescription().setVisibility(TextUtils.isEmpty(friendImage.getDescription()) ? View.GONE : View.VISIBLE);
            holder.getDescription().setText(friendImage.getDescription());
            holder.getCommentTabbar().setCount(friendImage.getCommentCount());
            holder.getCommentTabbar().setAvatarIds(friendImage.getListCommenterImageIDs());
            holder.getLikeIcon().setImageResource(friendImage.selfLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
            holder.getLikeCountText().setText(String.format("%s", friendImage.getLikeCount()));
            holder.getAddPlace().setImageResource(items.get(i).baseMerchant == null ? R.drawable.add_heart : R.drawable.added_heart);
        }

        return convertView;
    }


    /**
     * Binds a bulletin-board card posted by a merchant. Typefaces and the large image size are set
     * only on inflation, because a recycled row already carries them.
     */
    private View getBulletinBoardView(int i, View convertView, ViewGroup parent) {
        BulletinBoardViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.home_bulletin_board_item, parent, false);
            holder = new BulletinBoardViewHolder(activity, convertView);
            // The same font asset is requested four times. TypefaceCache is expected to return a
            // shared instance for it.
            holder.getPostDate().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.getAuthor().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.message.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            holder.description.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            // The large image gets square layout params sized from bulletinImageSize. This
            // requires its parent in the layout to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bulletinImageSize, bulletinImageSize);
            holder.largeImage.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else {
            holder = (BulletinBoardViewHolder) convertView.getTag();
        }
        holder.setNewsfeedObject(items.get(i));
        BulletinBoard bulletinBoard = items.get(i).getBulletinBoard();
        if (bulletinBoard != null) {
            holder.getPostDate().setText(formatDate(items, i));
            holder.getPostTime().setText(formatTime(items, i));
            // The merchant may be missing. In that case the author is an empty string and the
            // avatar request uses image id 0.
            Merchant merchant = items.get(i).merchant;
            // Set author to merchant name
            holder.getAuthor().setText(merchant != null ? merchant.getFullName().trim() : "");
            Picasso.with(activity)
                    .load(ImageUrls.getThumbnailUrl(merchant != null ? merchant.getImageID() : 0))
                    .placeholder(R.drawable.placeavatar_home)
                    .fit()
                    .tag("newsfeed_image_loading_tag")
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.getFriendAvatar());
            holder.message.setText(bulletinBoard.getTitle());

            // An empty or null message hides the description line entirely.
            if (!TextUtils.isEmpty(bulletinBoard.getMessage())) {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(bulletinBoard.getMessage());
            } else {
                holder.description.setVisibility(View.GONE);
            }

            // The image layout depends on the message. With an image and no message the full-size
            // image fills the large square. With both, a fitted thumbnail shows in the small slot
            // next to the text. With no positive image id, both slots are hidden.
            if (bulletinBoard.getImageID() > 0) {
                if (TextUtils.isEmpty(bulletinBoard.getMessage())) {
                    holder.smallImage.setVisibility(View.GONE);
                    holder.largeImage.setVisibility(View.VISIBLE);
                    Picasso.with(activity)
                            .load(ImageUrls.getImageUrl(bulletinBoard.getImageID()))
                            .placeholder(R.drawable.ic_photopost_placeholder)
                            .tag("newsfeed_image_loading_tag")
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.largeImage);
                } else {
                    holder.smallImage.setVisibility(View.VISIBLE);
                    holder.largeImage.setVisibility(View.GONE);
                    Picasso.with(activity)
                            .load(ImageUrls.getThumbnailUrl(bulletinBoard.getImageID()))
                            .placeholder(R.drawable.ic_photopost_placeholder)
                            .fit()
                            .tag("newsfeed_image_loading_tag")
                            .config(Bitmap.Config.RGB_565)
                            .into(holder.smallImage);
                }
            } else {
                holder.smallImage.setVisibility(View.GONE);
                holder.largeImage.setVisibility(View.GONE);
            }

            // Collapse the item when it has neither a message nor an image
            holder.setCollapsed(TextUtils.isEmpty(bulletinBoard.getMessage()) && bulletinBoard.getImageID() <= 0);

            // Comments show only when the flag equals exactly 1. Any zero or negative count is
            // shown as 0.
            if (bulletinBoard.getCommentsAllowed() == 1) {
                holder.commentTabbar.setVisibility(View.VISIBLE);
                if (bulletinBoard.getCommentCount() > 0) {
                    holder.commentTabbar.setCount(bulletinBoard.getCommentCount());
                } else {
                    holder.commentTabbar.setCount(0);
                }
                holder.commentTabbar.setAvatarIds(bulletinBoard.getListCommenterImageIDs());
            } else {
                // INVISIBLE, not GONE, so the bar still takes up its space and the card height
                // stays the same whether comments are allowed or not.
                holder.commentTabbar.setVisibility(View.INVISIBLE);
                holder.commentTabbar.setCount(0);
            }
            // Runs after every view above is filled in, so the holder receives the same bulletin
            // the card displays.
            holder.bindBulletinBoard(bulletinBoard);

        }

        return convertView;
    }




    /**
     * Copies the timestamp into a plain Date before formatting. Both helpers throw if the entry
     * has no createdAt.
     */
    private static String formatDate(List<NewsfeedObject> items, int i) {
        return shortDateFormat.format(new Date(items.get(i).getCreatedAt().getTime()));
    }

    private static String formatTime(List<NewsfeedObject> items, int i) {
        return timeFormat.format(new Date(items.get(i).getCreatedAt().getTime()));
    }

    /**
     * Binds a referral card. It shows the vendor, who referred it, distance from the user, vendor
     * photos and an accept or decline icon.
     */
    private View getReferralView(int i, View convertView, ViewGroup parent) {
        ReferralViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.home_referral_item, parent, false);
            holder = new ReferralViewHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ReferralViewHolder) convertView.getTag();
        }
        holder.setNewsfeedObject(items.get(i));
        // Only a positive referral id is bound, and the referral itself must be attached below;
        // without it the row is hidden so a recycled view doesn't show another referral.
        convertView.findViewById(R.id.card_content).setVisibility(items.get(i).getReferralID() > 0 && items.get(i).referral != null ? View.VISIBLE : View.GONE);
        // Date and time are set for any positive referral id, even while the referral itself is
        // still missing and the content is hidden.
        if (items.get(i).getReferralID() > 0) {
            holder.getPostDate().setText(formatDate(items, i));
            holder.getPostTime().setText(formatTime(items, i));

            Referral referral = items.get(i).referral;
            if (referral != null) {
                holder.setReferral(referral);
                // The vendor's profile thumbnail loads into the merchant avatar, fitted to the
                // view.
                Picasso.with(activity)
                        .load(ImageUrls.getThumbnailUrl(referral.getVendorProfileImageID()))
                        .placeholder(R.drawable.placeavatar_home)
                        .fit()
                        .tag("newsfeed_image_loading_tag")
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.getMerchantAvatar());

                // The author name comes from the attached friend if there is one; otherwise it
                // falls back to the referrer name stored on the referral.
                if (items.get(i).friend != null) {
                    // Set author to friend name
                    holder.getAuthor().setText(items.get(i).friend.getFullName().trim());
                } else {
                    // Set author to referrer name
                    holder.getAuthor().setText(referral.getRefererName());
                }
                holder.getMerchantName().setText(referral.getVendorName());
                holder.getMerchantAddress().setText(referral.fullFormattedVenderAddress());
                holder.getDescription().setText(referral.getVendorDescription());
                // An empty or null hours value reads "Open Now". A value of "9-5" reads "Open
                // @9-5".
                holder.getVendorHours().setText(String.format("Open %s", TextUtils.isEmpty(referral.getVendorHours()) ? "Now" : "@" + referral.getVendorHours()));
                Friend friend = items.get(i).friend;
                Picasso.with(activity)
                        .load(ImageUrls.getThumbnailUrl(friend != null ? friend.getImageID() : 0))
                        .placeholder(R.drawable.useravatar_home)
                        .fit()
                        .tag("newsfeed_image_loading_tag")
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.getFriendAvatar());

                // Calculate miles away
                if (location != null) {
                    LatLng vendorLatLong =
                            new LatLng(referral.getVendorLat(), referral.getVendorLong());
                    LatLng userLatLng =
                            new LatLng(location.getLatitude(), location.getLongitude());
                    // Distance in miles between the vendor's coordinates and the last known user
                    // position.
                    double distance = DeviceUtils2.distanceMiles(vendorLatLong, userLatLng);
                    // The text has three lines: number, unit, and "away". Above 10 miles the value
                    // is cut to a whole number, so 12.7 shows as 12; up to 10 it goes through
                    // formatOneDecimal. A distance of exactly 0 picks the word Mile.
                    holder.getVendorMilesAway().setText(String.format("%s\n%s\naway",
                            distance > 10 ? (int) distance : DeviceUtils2.formatOneDecimal(distance),
                            distance > 0 ? "Miles" : "Mile"));
                } else {
                    // Without a location, the card shows a fixed 0.0 placeholder instead of a
                    // computed distance.
                    holder.getVendorMilesAway().setText(String.format("%s\nMile\naway", "0.0"));
                }

                // Show friend avatars for the vendor
                if (referral.getFriendsVendor().size() > 0) {
                    holder.getCommentTabbar().setAvatarNames(referral.getFriendImageVendor());
                    holder.getCommentTabbar().setFriendsLabel();
                } else {
                    holder.getCommentTabbar().setVisibility(View.INVISIBLE);
                }

                // Once vendor image ids are loaded, the photo strip shows only if the list is
                // non-empty. The More Photos label shows only for a positive image count, and a
                // new VendorPhotoAdapter is attached on every bind.
                if (items.get(i).vendorImageIDLoaded) {
                    if (!items.get(i).getListVendorImageID().isEmpty()) {
                        holder.getVendorPhotosContainer().setVisibility(View.VISIBLE);
                        if (items.get(i).getImageCount() > 0) {
                            holder.getVendorPhotosMore().setVisibility(View.VISIBLE);
                            holder.getVendorPhotosMore().setText(String.format("%s More Photos", items.get(i).getImageCount()));
                        } else {
                            holder.getVendorPhotosMore().setVisibility(View.GONE);
                        }

                        VendorPhotoAdapter vendorPhotoAdapter = new VendorPhotoAdapter(items.get(i).getListVendorImageID(), activity);
                        holder.getVendorPhotos().setAdapter(vendorPhotoAdapter);
                    } else {
                        holder.getVendorPhotosContainer().setVisibility(View.GONE);
                    }
                } else {
                    holder.getVendorPhotosContainer().setVisibility(View.GONE);
                    // Before the ids are loaded, the strip stays hidden and a load is started only
                    // when the entry reports photos and has not fetched them yet. The adapter is
                    // passed along, and the last argument is false only for vendors of type
                    // "Import".
                    if (items.get(i).getImageCount() > 0 && !items.get(i).isLoadedPhotoMerchant) {
                        holder.loadPhotos(this, items.get(i), referral.getVendorID(), !referral.getVendorType().equals("Import"));
                    }
                }

                // Set referral status icon
                if (items.get(i).isExist) {
                    // An entry marked as existing shows the accepted icon no matter its status.
                    // Otherwise the first status value decides, so the status list must have at
                    // least one entry, and any value other than "DECLINED" hides the icon.
                    holder.getReferralStatusIcon().setVisibility(View.VISIBLE);
                    holder.getReferralStatusIcon().setImageResource(R.drawable.ic_accepted_feed);
                } else if (referral.getStatus().get(0).equals("DECLINED")) {
                    holder.getReferralStatusIcon().setVisibility(View.VISIBLE);
                    holder.getReferralStatusIcon().setImageResource(R.drawable.ic_declined_feed);
                } else {
                    holder.getReferralStatusIcon().setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }




    /**
     * Binds a text recommendation card: a friend's written note about a vendor, with no photo,
     * plus likes and comments.
     */
    private View getTextRecommendView(int i, View convertView, ViewGroup parent) {
        TextRecommendViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.text_recommend_item, parent, false);
            holder = new TextRecommendViewHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (TextRecommendViewHolder) convertView.getTag();
        }
        holder.setNewsfeedObject(items.get(i));
        TextRecommend textRecommend = items.get(i).getTextRecommend();
        if (textRecommend != null) {
            // The friend and vendor thumbnails both load fitted to their avatar views, each with
            // its own placeholder.
            Picasso.with(activity)
                    .load(ImageUrls.getThumbnailUrl(textRecommend.getFriendImageID()))
                    .placeholder(R.drawable.useravatar_home)
                    .tag("newsfeed_image_loading_tag")
                    .fit()
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.getFriendAvatar());

            Picasso.with(activity)
                    .load(ImageUrls.getThumbnailUrl(textRecommend.getVendorImageID()))
                    .placeholder(R.drawable.placeavatar_home)
                    .fit()
                    .tag("newsfeed_image_loading_tag")
                    .config(Bitmap.Config.RGB_565)
                    .into(holder.getMerchantAvatar());


            if (textRecommend.getVendorType().equals("Merchant")) {
                holder.getPlaceMerchantIcon().setVisibility(View.VISIBLE);
            } else {
                holder.getPlaceMerchantIcon().setVisibility(View.GONE);
            }

            // Same author rule as friend photo cards: the session user's name when they wrote it,
            // otherwise the friend's name or "Loading...". Here the session name is also trimmed.
            if (textRecommend.getFriendUserID() == CurrentSession.CURRENT.getUser().getUserId()) {

                holder.getAuthor().setText(CurrentSession.CURRENT.getUser().getFullName().trim());
            } else {
                // Set author to friend name
                holder.getAuthor().setText(items.get(i).friend != null ? items.get(i).friend.getFullName().trim() : "Loading...");

            }
            holder.getPostDate().setText(formatDate(items, i));
            holder.getPostTime().setText(formatTime(items, i));
            holder.getMerchantName().setText(textRecommend.getVendorName());
            holder.getMerchantAddress().setText(textRecommend.fullFormattedVendorAddress());
            holder.getContentText().setVisibility(TextUtils.isEmpty(textRecommend.getMessage()) ? View.GONE : View.VISIBLE);
            holder.getContentText().setText(textRecommend.getMessage());
            holder.getCommentTabContainer().setCount(textRecommend.getCommentCount());
            holder.getCommentTabContainer().setAvatarIds(textRecommend.getListCommenterImageIDs());
            holder.getLikeIcon().setImageResource(textRecommend.selfLiked() ? R.drawable.thumbs_up_pressed : R.drawable.thumbs_up_gray);
            holder.getLikeCount().setText(String.format("%s", textRecommend.getLikeCount()));
            // The add button follows the same baseMerchant rule as the photo cards.
            holder.getAddPlaceButton().setImageResource(items.get(i).baseMerchant == null ? R.drawable.add_heart : R.drawable.added_heart);

        }


        return convertView;
    }

    /**
     * Binds a goodies card for a merchant campaign: merchant, campaign image, days left or
     * expired, title, description and accepted badge.
     */
    private View getGoodiesView(int i, View convertView, ViewGroup parent) {
        GoodiesHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity)
                    .inflate(R.layout.home_goodies_item, parent, false);
            holder = new GoodiesHolder(activity, convertView);
            convertView.setTag(holder);
        } else {
            holder = (GoodiesHolder) convertView.getTag();
        }
        holder.setNewsfeedObject(items.get(i));
        // Only a positive campaign id with its campaign attached is bound; otherwise the row is
        // hidden so a recycled view doesn't show another campaign.
        convertView.findViewById(R.id.card_content).setVisibility(items.get(i).getCampaignID() > 0 && items.get(i).campaign != null ? View.VISIBLE : View.GONE);
        if (items.get(i).getCampaignID() > 0) {
            Campaign campaign = items.get(i).campaign;
            if (campaign != null) {
                Merchant merchant = items.get(i).merchant;
                // With no merchant attached, the avatar request uses image id 0 and shows the
                // place placeholder.
                Picasso.with(activity)
                        .load(ImageUrls.getThumbnailUrl(merchant != null ? merchant.getImageID() : 0))
                        .placeholder(R.drawable.placeavatar_home)
                        .fit()
                        .tag("newsfeed_image_loading_tag")
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.getMerchantImage());
                holder.getPostDate().setText(formatDate(items, i));
                holder.getPostTime().setText(formatTime(items, i));

                // The author is the attached merchant's name. It falls back to the merchant name
                // stored on the campaign when no merchant is attached or its name is empty.
                holder.getAuthor().setText(items.get(i).merchant == null || items.get(i).merchant.getName().isEmpty() ? campaign.getMerchantName() : items.get(i).merchant.getName());
                // The campaign image is a thumbnail fitted to its view, with the generic list
                // placeholder.
                Picasso.with(activity)
                        .load(ImageUrls.getThumbnailUrl(campaign.getImageID()))
                        .placeholder(com.valnevex.zaka.R.drawable.defaultimage_listview)
                        .fit()
                        .tag("newsfeed_image_loading_tag")
                        .config(Bitmap.Config.RGB_565)
                        .into(holder.getCampaignImage());

                // Campaign days left
                if (campaign.getDays() >= 0) {
                    // Zero or more days shows the count followed by the campaign's remaining-days
                    // text, so 3 shows "3 " plus that text. A negative count shows the expired
                    // label followed by the days-ago text.
                    holder.getDaysText().setText(String.format("%s %s", campaign.getDays(), campaign.getDaysRemainingNew()));
                } else {
                    holder.getDaysText().setText(String.format("%s %s", activity.getString(R.string.expired_deal), campaign.getDaysAgo()));
                }

                holder.getTitle().setText(campaign.getTitle());
                holder.getDescription().setText(campaign.getDescription());
                // The badge needs the campaign to be accepted and not declined. Either condition
                // failing hides it.
                holder.getAcceptedBadge().setVisibility((campaign.toAccepted() && !campaign.isDeclined()) ? View.VISIBLE : View.GONE);
            }
        }
        return convertView;
    }

}
