/*
 * Backs a list of places: getView fills each recycled row and attaches small listener objects that
 * call back into handleTouch, handleItemClick and the arrow animations. A click opens the place
 * profile from the local database when it is stored there, or else fetches it through CustomerApi
 * with MerchantFetchCallback or MerchantLookupCallback2. The adapter holds state shared by every
 * row, the last click time and the current press, so a touch on one row affects the next. setData
 * must run before rows are drawn, with a context that is an Activity, and a HomeActivity for
 * opening profiles.
 */
package com.valnevex.zaka.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;

import com.google.android.gms.maps.model.LatLng;
import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.holder.VendorViewHolder;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.EditEvent;
import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Categories;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.model.PlaceList;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.ListFragmentFactory;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.utils.CustomTypefaceSpan;
import com.valnevex.zaka.utils.DateUtils;
import com.valnevex.zaka.utils.DeviceUtils2;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.AutoHighlightImageView;

import java.util.List;

public class PlaceListAdapter extends BaseAdapter {

    /**
     * Log tag for friend avatar failures in getView.
     */
    private static String TAG = PlaceListAdapter.class.getName();
    /**
     * Null until setData; getCount then reports 0 rows, so no row is drawn.
     */
    private List<PlaceList> places;
    /**
     * Origin for each row's distance, passed to DeviceUtils2.distanceMiles as is.
     */
    private LatLng userLocation;
    /**
     * Time of the last accepted click; starting at 0 lets the first click through.
     */
    private long lastClickTime = 0;
    /**
     * When true, drawing row 0 asks for the search popup through requestLocation.
     */
    private boolean autoExpandFirst = false;
    /**
     * Set by setData and cast to Activity, and to HomeActivity when a profile opens, so it must be
     * one.
     */
    Context context;
    /**
     * Filled by PopupShowRunnable; dismissPopup dismisses it.
     */
    ListFragmentFactory popupFragment;

    /**
     * Press start time and position from ACTION_DOWN, shared by all rows; pressTime is zeroed once
     * the finger moves too far.
     */
    private long pressTime;
    private float pressX;
    private float pressY;

    /**
     * Fills the avatar, name, categories, address and distance of a row. profileId stays 0 for a
     * place without a MerchantID, so its avatar URL is built from 0 rather than the import id, and
     * the mark icon is hidden.
     */
    private void bindPlaceItem(PlaceList place, VendorViewHolder viewHolder) {
        viewHolder.setActivity((Activity) context);

        int profileId = 0;

        if (place.getMerchantID() > 0) {
            profileId = place.getMerchantID();

            viewHolder.getZakaMarkIcon().setVisibility(View.VISIBLE);

        } else {
            viewHolder.getZakaMarkIcon().setVisibility(View.GONE);
        }

        // The image is resized to ScreenUtils.scaleForDensity(48) on each side, centre-cropped and
        // decoded as RGB_565; the placeholder shows while it loads.
        Picasso.with(context)
                .load(ImageUrls.getProfileUrl(profileId))
                .placeholder(R.drawable.placeavatar_home)
                .resize(ScreenUtils.scaleForDensity(48), ScreenUtils.scaleForDensity(48))
                .centerCrop()
                .config(Bitmap.Config.RGB_565)
                .into(viewHolder.getAvatar());

        viewHolder.getMerchantName().setText(place.getName());

        // Only a hasDeal of exactly 1 adds the dollar icon; the else branch clears it because a
        // recycled row may still carry it.
        if (place.getHasDeal() == 1) {
            viewHolder.getMerchantName().setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_list_dollar_small, 0);
            viewHolder.getMerchantName().setCompoundDrawablePadding(5);
        } else {
            viewHolder.getMerchantName().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Builds a comma list from category ids: each id is trimmed and looked up, its subCategory
        // used when set, else its name, and ids not found are skipped.
        StringBuilder strCategory = new StringBuilder();
        viewHolder.getMerchantCategory().setVisibility(View.VISIBLE);
        if (place.getCategories() != null && !place.getCategories().isEmpty()) {
            String[] arrCategories = place.getCategories().split(",");
            for (int i = 0; i < arrCategories.length; i++) {
                Categories categories = AppDatabase.DB.getCategoryByMainId(arrCategories[i].trim());
                if (categories != null) {
                    if (!TextUtils.isEmpty(categories.subCategory)) {
                        strCategory.append(categories.subCategory);
                        // A separator follows every entry except the one at the last index, so
                        // when the last id is missing or has no text, the string ends in ", ".
                        if (i < (arrCategories.length - 1)) {
                            strCategory.append(", ");
                        }
                    } else {
                        if (!TextUtils.isEmpty(categories.name)) {
                            strCategory.append(categories.name);
                            if (i < (arrCategories.length - 1)) {
                                strCategory.append(", ");
                            }
                        }
                    }
                }
            }

            // Example: ids "3,7" where 3 is "Food" and 7 is unknown give "Food, ", cut to "Food";
            // if no id resolves, the line is hidden.
            if (strCategory.toString().endsWith(", ")) {
                viewHolder.getMerchantCategory().setText(strCategory.toString().substring(0, strCategory.toString().length() -2));
            } else if (strCategory.toString().equals("")) {
                viewHolder.getMerchantCategory().setVisibility(View.GONE);
            } else {
                viewHolder.getMerchantCategory().setText(strCategory.toString());
            }

        } else {
            viewHolder.getMerchantCategory().setVisibility(View.GONE);
        }

        //Address
        viewHolder.getMerchantAddress().setText(place.getFullAddress());

        //Distance
        if (place == null || (place.getLat() == 0 && place.getLng() == 0)) {
            // A place at 0,0 is taken as having no position; INVISIBLE keeps the view's layout
            // space, unlike GONE.
            viewHolder.getVendorMilesAway().setVisibility(View.INVISIBLE);
        } else {
            viewHolder.getVendorMilesAway().setVisibility(View.VISIBLE);
            // Distances over 100 show as a whole number, e.g. 150.7 becomes "150 Miles"; smaller
            // ones go through formatTwoDecimals. A distance of exactly 1 reads "Mile".
            double dist = DeviceUtils2.distanceMiles(
                    new LatLng(place.getLat(), place.getLng()),
                    userLocation);

            viewHolder.getVendorMilesAway().setText(
                    String.format("%s %s",
                            dist > 100 ? (int) dist : DeviceUtils2.formatTwoDecimals(dist),
                            dist > 0 && dist != 1 ? "Miles" : "Mile"));
        }
    }

    /**
     * Opens the place only if more than 1000 ms have passed since the last accepted click; e.g.
     * clicks at t and t+600 open it once. Every click path of a row comes here, so the guard
     * covers the row, photos and scroll view together.
     */
    void handleItemClick(PlaceList place) {
        if ((System.currentTimeMillis() - lastClickTime) > 1000) {
            lastClickTime = System.currentTimeMillis();
            openPlaceProfile(place);
        }
    }

    /**
     * Turns raw touches into clicks: a press released within 300 ms opens the place through
     * handleItemClick. Returns true to consume the event, except for a move that breaks the tap.
     */
    boolean handleTouch(MotionEvent ev, PlaceList place) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                pressX = ev.getX();
                pressY = ev.getY();
                break;

            case MotionEvent.ACTION_UP:
                long diff = System.currentTimeMillis() - pressTime;
                if (diff < 300) {
                    // a short press counts as a click on the place
                    handleItemClick(place);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // A move over 5 px on either axis from the press point zeroes pressTime, so the
                // later ACTION_UP sees a huge diff and does not click.
                if (Math.abs(ev.getX() - pressX) > 5 || Math.abs(ev.getY() - pressY) > 5) {
                    pressTime = 0;
                    return false; // Do not consume
                }
                break;
        }

        // DOWN, UP, small moves and any other action are consumed.
        return true;
    }

    /**
     * Resolves a place to a profile by MerchantID first, then ImportID, then gpid. A stored
     * profile opens at once; otherwise it is fetched and the callback takes over.
     */
    private void openPlaceProfile(PlaceList place) {
        // EditEvent goes out before any lookup; ResumeEvent follows when a stored profile opens
        // and when a fetch fails.
        de.greenrobot.event.EventBus.getDefault().post(new EditEvent());

        int profileId;
        if (place.getMerchantID() > 0) {
            profileId = place.getMerchantID();
        } else {
            profileId = place.getImportID();
        }

        // Decides both the API flag and which model MerchantFetchCallback builds.
        boolean isMerchant = place.getMerchantID() > 0;

        BaseMerchant profile;

        // Only the merchant and import lookups log a tracker event; the gpid path logs none.
        if (place.getMerchantID() > 0) {
            profile = AppDatabase.DB.getMerchantById(profileId);
            EventService.getInstance().logEvent(context.getString(R.string.custom_tracker_search_placeprofile),
                    context.getString(R.string.custom_tracker_click), null, null, profileId, context.getString(R.string.custom_tracker_entity_type_merchant));
        } else if (place.getImportID() > 0) {
            profile = AppDatabase.DB.getNonMerchantByImportId(profileId);
            EventService.getInstance().logEvent(context.getString(R.string.custom_tracker_search_placeprofile),
                    context.getString(R.string.custom_tracker_click), null, null, profileId, context.getString(R.string.custom_tracker_entity_type_import));
        } else {
            profile = AppDatabase.DB.getNonMerchantByGpid(place.getGpid());
        }

        if (profile != null) {
            de.greenrobot.event.EventBus.getDefault().post(new ResumeEvent());
            ((HomeActivity) context).showFragment(PlaceProfileFragment.newInstance(profile));
        } else if (profileId > 0) {
            // Not stored locally: a positive id is fetched with getProfile; otherwise the place
            // has only a gpid.
            CustomerApi.getProfile(
                    profileId, isMerchant,
                    new MerchantFetchCallback(this, isMerchant)
            );
        } else {
            // Lookup by gpid; MerchantLookupCallback2 reads ImportID from the reply to choose the
            // model.
            CustomerApi.getProfileByGpid(place.getGpid(), new MerchantLookupCallback2(this));
        }
    }

    /**
     * Turns the arrow from 0 to 270 degrees about its centre over 300 ms; fillAfter holds the end
     * angle until CollapseAnimationListener clears it and swaps the drawable.
     */
    void animateArrowCollapse(final AutoHighlightImageView down) {
        float px = 0.5f;
        float py = 0.5f;

        RotateAnimation animCollapse = new RotateAnimation(
                0f, 270f, Animation.RELATIVE_TO_SELF, px, Animation.RELATIVE_TO_SELF, py);
        animCollapse.setFillAfter(true);
        animCollapse.setDuration(300);
        animCollapse.setAnimationListener(new CollapseAnimationListener(this, down));
        down.startAnimation(animCollapse);
    }

    /**
     * Turns the arrow from 270 to 360 degrees about its centre over 300 ms;
     * ExpandAnimationListener then clears it and sets the expanded drawable.
     */
    void animateArrowExpand(final AutoHighlightImageView down) {
        float px = 0.5f;
        float py = 0.5f;
        RotateAnimation anim = new RotateAnimation(
                270f, 360f, Animation.RELATIVE_TO_SELF, px, Animation.RELATIVE_TO_SELF, py);
        anim.setFillAfter(true);
        anim.setDuration(300);
        anim.setAnimationListener(new ExpandAnimationListener(this, down));
        down.startAnimation(anim);
    }

    /**
     * Needs both a positive image count and a non-empty friend list; either alone is not enough.
     */
    private boolean hasFriendPhotos(PlaceList place) {
        return place.getImageCount() > 0
                && place.getListFriendUserAndImageID() != null
                && place.getListFriendUserAndImageID().size() > 0;
    }

    public ListFragmentFactory getPopupFragment() {
        return popupFragment;
    }

    ///////////////////////////////
    // Overrides BaseAdapter
    ///////////////////////////////
    @Override
    public int getCount() {
        // Null places count as empty instead of failing.
        if (places == null) {
            return 0;
        }
        return places.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null with no data; getView casts and uses the result, so it must only run for
        // positions below getCount.
        if (places == null) {
            return null;
        }
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow a place across setData.
        return position;
    }

    /**
     * Binds one row. Views are recycled, so every visibility and listener is set again on each
     * call rather than kept from earlier state.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        VendorViewHolder viewHolder;
        // Inflation builds the holder and sets the fonts once; recycled views get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.map_place_list_view_item, parent, false);
            viewHolder = new VendorViewHolder(convertView);
            viewHolder.getMerchantName().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
            viewHolder.getMerchantAddress().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            viewHolder.getMerchantCategory().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            viewHolder.getVendorHours().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
            viewHolder.getVendorMilesAway().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
            viewHolder.getVendorPhotosMore().setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VendorViewHolder) convertView.getTag();
        }

        viewHolder.setActivity((Activity) context);

        // Both areas are reset first, since a recycled row may still show them for a previous
        // place.
        viewHolder.getCommentTabContainer().setVisibility(View.GONE);
        viewHolder.getVendorPhotosContainer().setVisibility(View.GONE);

        final PlaceList place = (PlaceList) getItem(position);

        // The arrow appears only for a place with a merchant or import id that also has friend
        // photos.
        if ((place.getMerchantID() > 0 || place.getImportID() > 0) && hasFriendPhotos(place)) {
            viewHolder.getDetailsDownArrow().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getDetailsDownArrow().setVisibility(View.GONE);
        }

        bindPlaceItem(place, viewHolder);

        viewHolder.getVendorHours().setVisibility(View.VISIBLE);
        // Example: a closed place reads "Today's Hours: Closed"; indexes 0 to 14 cover "Today's
        // Hours:", and 15 onward covers the value after the space.
        if (place.getClosed() == 1) {
            String strTodayHours = String.format("Today's Hours: %s", "Closed");
            Spannable spannable = new SpannableStringBuilder(strTodayHours);
            spannable.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf")), 0, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.today_hours)), 0, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf")), 15, strTodayHours.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.i_heart_local)), 15, strTodayHours.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.getVendorHours().setText(spannable);
        } else if (!place.getOpenTime().isEmpty()) {
            // Open and close times become 12-hour text; the value part uses the light face and the
            // label's colour, unlike the closed case.
            String strOpenTime = DateUtils.toTwelveHourString(place.getOpenTime());
            String strCloseTime = DateUtils.toTwelveHourString(place.getCloseTime());
            String strTodayHours = String.format("Today's Hours: %s to %s", strOpenTime, strCloseTime);
            Spannable spannable = new SpannableStringBuilder(strTodayHours);
            spannable.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf")), 0, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.today_hours)), 0, 14, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf")), 15, strTodayHours.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.today_hours)), 15, strTodayHours.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            viewHolder.getVendorHours().setText(spannable);
        } else {
            // No closed flag and no open time hide the hours line.
            viewHolder.getVendorHours().setVisibility(View.GONE);
        }

        // Vendor photos fill the row's photo strip; only rows without them show friend avatars in
        // the comment tab here.
        if (place.getListVendorImageID() != null && !place.getListVendorImageID().isEmpty()) {
            viewHolder.getVendorPhotosContainer().setVisibility(View.VISIBLE);

            VendorMapListAdapter vendorMapListAdapter = new VendorMapListAdapter(place.getListVendorImageID(), (Activity) context);
            viewHolder.getVendorPhotos().setAdapter(vendorMapListAdapter);

        } else {
            viewHolder.getVendorPhotosContainer().setVisibility(View.GONE);
            if (place.getListFriendUserAndImageID() != null && !place.getListFriendUserAndImageID().isEmpty()) {
                viewHolder.getCommentTabContainer().setVisibility(View.VISIBLE);
                viewHolder.getCommentTabContainer().setCount(place.getListFriendUserAndImageID().size());
                // A failure while setting avatars is logged and the row still draws.
                try {
                    viewHolder.getCommentTabContainer().setSmallAvatarIds(place.getListFriendUserAndImageID());
                } catch (Exception e) {
                    Log.e(TAG, "Could not set friend avatar ids", e);
                }
                viewHolder.getCommentTabContainer().setPlaceFriendsLabel();
            } else {
                viewHolder.getCommentTabContainer().setVisibility(View.GONE);
            }
        }

        // Expand state has the last word on the comment tab: a collapsed row hides it even if the
        // step above showed it, so friend avatars appear only when expanded.
        if (place.isExpand()) {
            viewHolder.getDetailsDownArrow().setImageResource(R.drawable.ihl_expanded_arrow_map);
            if (place.getListFriendUserAndImageID() != null && !place.getListFriendUserAndImageID().isEmpty()) {
                viewHolder.getCommentTabContainer().setVisibility(View.VISIBLE);
                viewHolder.getCommentTabContainer().setCount(place.getListFriendUserAndImageID().size());
                try {
                    viewHolder.getCommentTabContainer().setSmallAvatarIds(place.getListFriendUserAndImageID());
                } catch (Exception e) {
                    Log.e(TAG, "Could not set friend avatar ids for expanded place", e);
                }
                viewHolder.getCommentTabContainer().setPlaceFriendsLabel();
            } else {
                viewHolder.getCommentTabContainer().setVisibility(View.GONE);
            }

        } else {
            viewHolder.getDetailsDownArrow().setImageResource(R.drawable.ihl_collapsed_arrow_map);
            viewHolder.getCommentTabContainer().setVisibility(View.GONE);
        }

        // bind events
        viewHolder.getDetailsDownArrow().setOnClickListener(new ArrowClickListener(this, place, viewHolder));
        // Listeners are replaced on every bind, the arrow's included, because a recycled row now
        // shows a different place.
        viewHolder.getVendorPhotos().setOnItemClickListener(new PlaceItemClickListener2(this, place));
        viewHolder.getVendorPhotos().setOnTouchListener(new PlaceItemTouchListener(this, place));
        // The scroll view and photo strip use the touch path, so short taps open the place while
        // moves past 5 px are not consumed.
        viewHolder.getHorizontalScrollView().setOnTouchListener(new ButtonTouchListener(this, place));
        convertView.setOnClickListener(new PlaceItemViewClickListener(this, place));

        // Row 0 can be drawn many times; requestLocation checks AppPreferences each time before
        // loading settings.
        if (position == 0 && autoExpandFirst) {
            requestLocation(viewHolder.getPopupPositionView());
        }

        return convertView;
    }

    /**
     * Replaces the data and redraws; the list is held, not copied, and context must be an
     * Activity.
     */
    public void setData(Context context, List<PlaceList> places, LatLng userLocation) {
        this.context = context;
        this.places = places;
        this.userLocation = userLocation;
        notifyDataSetChanged();
    }

    /**
     * Loads settings only when AppPreferences says the search popup should show;
     * LocationFetchCallback then shows it through PopupShowRunnable.
     */
    public void requestLocation(final View popupPositionView) {
        if (AppPreferences.INSTANCE.shouldShowSearchPopup()) {
            CurrentSession.CURRENT.getSettings().load(new LocationFetchCallback(this, popupPositionView));
        }
    }

    /**
     * Takes effect the next time row 0 is drawn.
     */
    public void setAutoExpandFirst(boolean autoExpandFirst) {
        this.autoExpandFirst = autoExpandFirst;
    }

    /**
     * Expects popupFragment to hold the fragment PopupShowRunnable added, then records the
     * dismissal in AppPreferences.
     */
    public void dismissPopup() {
        popupFragment.dismiss();

        AppPreferences.INSTANCE.dismissSearchPopup();
    }
}
