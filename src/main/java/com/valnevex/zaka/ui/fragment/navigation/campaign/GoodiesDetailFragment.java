/*
 * Shows one campaign's detail screen: a merchant header, the title, description, photo and day
 * counts, plus a "peel" panel that reveals the promo code. onViewCreated reloads the campaign from
 * AppDatabase, binds the views and picks a PeelCodeType from the promo code type and recurring
 * type. updatePeelState then turns the claimed, next-claim and redeemed times into one of several
 * states: sealed, a 15-minute presenting countdown, a lock countdown, or redeemed. Tapping the
 * peel accepts the deal through PlaceApi when needed, then claims it; the callback objects get
 * this fragment so saveAcceptedCampaign and saveCampaigns can store the responses and post
 * EventBus events. One countDownTimer field is shared, so each new countdown cancels the previous
 * one, and onDetach cancels it.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.sync.MixpanelTracker;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.ui.fragment.feature.place.PlaceProfileFragment;
import com.valnevex.zaka.utils.CustomTypefaceSpan;
import com.valnevex.zaka.utils.DateUtils;
import com.valnevex.zaka.utils.GsonProvider;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.ActionCallback;
import com.valnevex.zaka.view.PageCurlView;
import com.valnevex.zaka.view.container.NavigationBar;
import com.valnevex.zaka.widget.ExpandableTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class GoodiesDetailFragment extends BaseFragment implements View.OnClickListener {

    private static String TAG = GoodiesDetailFragment.class.getName();

    /**
     * Set by setupPeelViews from getPeelType and read by updatePeelState, onPeelTapped and
     * showSealedState; it is null until setupPeelViews runs.
     */
    PeelCodeType peelCodeType;
    /**
     * The only running countdown, whether CountdownTimer or ExpiryTimer; cancelCountdown stops it
     * and clears it before a new one is stored.
     */
    private CountDownTimer countDownTimer;
    /**
     * Kept in a field rather than the arguments Bundle; onViewCreated replaces it with the stored
     * copy when AppDatabase has one.
     */
    Campaign campaign;

    private View headerView;
    ImageView avatarImage;
    TextView nameText;
    TextView addressText;
    private TextView titleText;
    private TextView daysText;
    private TextView daysRemainingText;
    private ExpandableTextView descriptionText;
    private ImageView photoImage;

    View peelRootView;
    PageCurlView pageCurlView;

    private TextView peelCodeText;
    private TextView redeemedDate;
    private TextView redeemedOriginalDate;
    private View redeemedDateView;
    private View redeemedTimeView;
    private TextView redeemedHour1;
    private TextView redeemedHour2;
    private TextView redeemedMinute1;
    private TextView redeemedMinute2;
    private TextView oneTimeCodeText;

    private View typeCodeView;
    private View typeOneTimeView;
    private TextView oneTimeHour;
    private TextView oneTimeMinute1;
    private TextView oneTimeMinute2;
    private View typeUnlimitedView;
    private View oneTimeCodeContainer;
    private View unlimitedCodeContainer;
    private TextView unlimitedCodeText;
    private TextView unlimitedContentText;
    /**
     * When true, the next OPENED_PRESENTING state restarts the countdown at the full 15 minutes,
     * and updatePeelState then clears the flag.
     */
    boolean pendingPresent = false;
    long savedTimeMillis = 0;
    private ImageButton markAsRedeemedButton;
    View redeemedView;
    View markAsRedeemedView;

    private boolean hideDeclineButton;

    /**
     * Sets no arguments, so onCreate falls back to hideDeclineButton = false.
     */
    public static GoodiesDetailFragment newInstance(Campaign campaign) {
        GoodiesDetailFragment f = new GoodiesDetailFragment();
        f.campaign = campaign;
        return f;
    }

    /**
     * Builds on the one-argument factory, then stores the flag in the arguments Bundle, where
     * onCreate reads it back.
     */
    public static GoodiesDetailFragment newInstance(Campaign campaign, boolean hideDeclineButton) {
        GoodiesDetailFragment f = newInstance(campaign);
        Bundle args = new Bundle();
        args.putBoolean("hideDeclineButton", hideDeclineButton);
        f.setArguments(args);
        return f;
    }

    /**
     * Must run after onCreateView has inflated the layout, because every lookup goes through
     * findViewById2 on that layout.
     */
    final void bindViews() {
        headerView = findViewById2(R.id.header);
        avatarImage = (ImageView) findViewById2(R.id.avatar);
        nameText = (TextView) findViewById2(R.id.name);
        addressText = (TextView) findViewById2(R.id.address);
        titleText = (TextView) findViewById2(R.id.title);
        daysText = (TextView) findViewById2(R.id.td_days_remaining);
        daysRemainingText = (TextView) findViewById2(R.id.td_days_remaining_desc);
        descriptionText = (ExpandableTextView) findViewById2(R.id.read_more);
        descriptionText.setGravity(Gravity.CENTER_HORIZONTAL);
        photoImage = (ImageView) findViewById2(R.id.photo);
        // Sizes the photo as a square that is the screen width minus 20 density-scaled units. For
        // example, at a density of 2, a 1080 px wide screen gives 1080 - 40 = 1040 px on each
        // side.
        int photoPixels = ScreenUtils.getScreenWidth() - ScreenUtils.scaleForDensity(20);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(photoPixels, photoPixels);
        photoImage.setLayoutParams(params);

        hideExpiredDays();

        // Set on click handlers
        findViewById2(R.id.campaign_btn_hide).setOnClickListener(this);
        findViewById2(R.id.accept_btn).setOnClickListener(this);
        findViewById2(R.id.print_deal_btn).setOnClickListener(this);
        findViewById2(R.id.avatar).setOnClickListener(this);
        findViewById2(R.id.header).setOnClickListener(this);
        findViewById2(R.id.name).setOnClickListener(this);

        // Reads the stored copy rather than the field so the buttons match the saved status.
        // Across the three branches, saved_btn is shown only when the stored campaign reports
        // toAccepted(); every other case, including a missing record, shows accept_btn.
        Campaign c = AppDatabase.DB.getCampaignById(campaign.getCampaignID());
        if (c != null) {
            if (!c.toAccepted() && c.getClaimedDate().getTime() == 0) {
                findViewById2(R.id.accept_btn).setVisibility(View.VISIBLE);
                findViewById2(R.id.saved_btn).setVisibility(View.GONE);
            } else if (c.toAccepted()) {
                findViewById2(R.id.accept_btn).setVisibility(View.GONE);
                findViewById2(R.id.saved_btn).setVisibility(View.VISIBLE);
            } else {
                findViewById2(R.id.accept_btn).setVisibility(View.VISIBLE);
                findViewById2(R.id.saved_btn).setVisibility(View.GONE);
            }
        } else {
            findViewById2(R.id.accept_btn).setVisibility(View.VISIBLE);
            findViewById2(R.id.saved_btn).setVisibility(View.GONE);
        }

        if (showDialogsOnError) {
            showDialogsOnError = false;
        }
    }

    /**
     * Requests the merchant profile with the follow flag; MerchantCallback gets this fragment and
     * the flag to handle the reply.
     */
    private void setMerchantFollowed(int vendorID, boolean follow) {
        CustomerApi.getProfile(vendorID, follow, new MerchantCallback(this, follow));
    }

    /**
     * Shows the lock period after a claim. Both time views are hidden first, and showTimeRemaining
     * then reveals only the one that fits remainingMillis.
     */
    private void startClaimedCountdown(long remainingMillis) {
        setLoading(true);

        redeemedDateView.setVisibility(View.GONE);
        redeemedTimeView.setVisibility(View.GONE);
        redeemedOriginalDate.setText(DateUtils.formatWithPattern(
                campaign.getClaimedDate().getTime(), "MM/dd/yyyy"));
        showTimeRemaining(remainingMillis);
        // Stops any earlier timer before replacing it, so two timers never update the same views.
        cancelCountdown();
        // The extra 1000 ms lengthens the run by one 1000 ms tick interval beyond remainingMillis.
        countDownTimer = new CountdownTimer(this, remainingMillis + 1000, 1000);
        countDownTimer.start();
        animateRedeemedIn();
    }

    /**
     * Accepts the deal and, in the same call, adds it along with the merchant. The activity cast
     * assumes the host is a HomeActivity, and flippingCallback goes to AcceptCallback to run once
     * the reply arrives.
     */
    private void acceptCampaign(ActionCallback flippingCallback) {
        PlaceApi.addAndAcceptDeal(
                campaign.getCampaignID(),
                campaign.getMerchantID(),
                ((HomeActivity) getActivity()).getLocation(),
                new AcceptCallback(this, flippingCallback));
    }

    /**
     * Shares the open-campaigns request with loadPromoCode; only the callback differs, with
     * ListLoadCallback handing on the ready action.
     */
    void loadRedeemCode(ActionCallback ready, int vendor) {
        PlaceApi.getOpenCampaigns(
                vendor,
                new ListLoadCallback(this, ready));
    }

    /**
     * Same request as loadRedeemCode, but CampaignLoadCallback receives the promo code instead of
     * an action.
     */
    void loadPromoCode(String promoCode, int vendor) {
        PlaceApi.getOpenCampaigns(
                vendor,
                new CampaignLoadCallback(this, promoCode));
    }

    /**
     * Saves the merchant (the entry without a CampaignID) and the campaign from the
     * response as accepted.
     */
    void saveAcceptedCampaign(JSONArray array) {
        // Scans every entry: one with a null CampaignID becomes the merchant, and any other
        // becomes the campaign. When both kinds repeat, the last of each wins.
        JSONObject c = null;
        JSONObject m = null;
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject o = array.getJSONObject(i);
                if (o.isNull("CampaignID")) {
                    m = o;
                    // Sets o back to the campaign found so far, so the assignment below leaves c
                    // unchanged when the entry is the merchant.
                    o = c;
                }
                c = o;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        // Nothing is saved without a merchant entry. A campaign is saved only when both kinds are
        // present, and only then is SkipEvent posted.
        if (m != null) {
            Merchant merchant = new Merchant(m);
            AppDatabase.DB.saveMerchant(merchant);
            if (c != null) {
                Campaign localCampaign = GsonProvider.getGson().fromJson(c.toString(), Campaign.class);
                // Forces the ACCEPTED status and copies the merchant's name and formatted address,
                // whatever the server sent for those fields.
                localCampaign.setStatus("ACCEPTED");
                localCampaign.setMerchantName(merchant.getFullName());
                localCampaign.setMerchantAddress(merchant.fullFormattedAddress());
                AppDatabase.DB.saveCampaign(localCampaign);
                EventBus.getDefault().post(new SkipEvent());
            }
        }
    }

    /**
     * Defers the work to PeelHeightUpdater through runIfAdded; callers pass true for opened or
     * redeemed layouts and false for the sealed one.
     */
    private void setLoading(boolean setting) {
        runIfAdded(new PeelHeightUpdater(this, setting));
    }

    /**
     * A campaign with zero days keeps the row visible; only a null campaign or a negative count
     * hides it.
     */
    final void hideExpiredDays() {
        if (campaign == null || campaign.getDays() < 0) {
            findViewById2(R.id.deal_days_remaining).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the time remaining in the appropriate format. If at least one day
     * remains, only shows full days. If at least one hour remains, shows
     * hours and minutes. Otherwise shows the minutes and seconds.
     *
     * @param milliseconds milliseconds remaining
     */
    void showTimeRemaining(long milliseconds) {
        // Splits the total into whole days, hours, minutes and seconds by subtracting each larger
        // unit before dividing. For example, 90,061,000 ms gives 1 day, 1 hour, 1 minute and 1
        // second.
        long days = milliseconds / 86400000L;
        long hours = (milliseconds - days * 86400000L) / 3600000L;
        long minutes = (milliseconds - days * 86400000L
                - hours * 3600000L) / 60000L;
        long seconds = (milliseconds - days * 86400000L
                - hours * 3600000L
                - minutes * 60000L) / 1000;
        if (days > 0) {
            redeemedDateView.setVisibility(View.VISIBLE);
            redeemedTimeView.setVisibility(View.GONE);
            // For example, 1 day gives "1 DAY" and 3 days give "3 DAYS". The number up to the
            // first space is set in the bold font, and the space and unit in the book font.
            String stringFormat = String.format("%d %s", days, days > 1 ? "DAYS" : "DAY");
            SpannableStringBuilder builder = new SpannableStringBuilder(stringFormat);
            int length = builder.length();
            int firstSpace = builder.toString().indexOf(" ");
            builder.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.
                            getTypeface("fonts/BebasNeue-Bold.ttf")), 0, firstSpace,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.
                            getTypeface("fonts/BebasNeue-Book.ttf")), firstSpace, length,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            redeemedDate.setText(builder);
        } else if (hours > 0) {
            redeemedDateView.setVisibility(View.VISIBLE);
            redeemedTimeView.setVisibility(View.GONE);
            // Uses fixed two-digit fields, so the span offsets below line up. For example,
            // 5,430,000 ms is "01 H 30 M": indices 0–2 bold "01", 2–4 " H", 5–7 bold "30", 7–9 "
            // M". The space at index 4 gets no span.
            String stringFormat = String.format("%02d H %02d M", hours, minutes);
            SpannableStringBuilder builder = new SpannableStringBuilder(stringFormat);
            builder.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.
                            getTypeface("fonts/BebasNeue-Bold.ttf")), 0, 2,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.
                            getTypeface("fonts/BebasNeue-Book.ttf")), 2, 4,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.
                            getTypeface("fonts/BebasNeue-Bold.ttf")), 5, 7,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            builder.setSpan(new CustomTypefaceSpan(TypefaceCache.INSTANCE.
                            getTypeface("fonts/BebasNeue-Book.ttf")), 7, 9,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            redeemedDate.setText(builder);
        } else {
            // Under one hour, the minutes' tens and units digits go into redeemedHour1/2 and the
            // seconds' digits into redeemedMinute1/2. For example, 125,000 ms shows 0, 2, 0, 5.
            redeemedDateView.setVisibility(View.GONE);
            redeemedTimeView.setVisibility(View.VISIBLE);
            redeemedHour1.setText(String.valueOf(minutes / 10));
            redeemedHour2.setText(String.valueOf(minutes % 10));
            redeemedMinute1.setText(String.valueOf(seconds / 10));
            redeemedMinute2.setText(String.valueOf(seconds % 10));
        }

    }

    /**
     * The spring drives both scale axes of the view. It starts at 1.0, so the view shows at normal
     * size until PeelTouchListener moves the spring.
     */
    void attachSpringTouch(View scaleView) {
        Spring spring = SpringSystem.create().createSpring();

        // Add a listener to observe the motion of the spring.
        spring.addListener(new com.tumblr.backboard.performer.Performer(scaleView, View.SCALE_X));
        spring.addListener(new com.tumblr.backboard.performer.Performer(scaleView, View.SCALE_Y));
        spring.setCurrentValue(1.0);
        scaleView.setOnTouchListener(new PeelTouchListener(this, spring));
    }

    /**
     * status.equals needs a non-null status. Accepting a deal whose merchant is not stored goes
     * through acceptCampaignStatus so the merchant is added too; every other case only changes the
     * state on the server.
     */
    private void updateCampaignStatus(String status) {
        int merchantID = campaign.getMerchantID();
        if (AppDatabase.DB.getMerchantById(merchantID) == null && status.equals("ACCEPTED")) {
            acceptCampaignStatus(status);
            return;
        }
        showDefaultLoading();
        PlaceApi.updateCampaignState(
                CurrentSession.CURRENT.getUser().getUserId(),
                campaign.getCampaignID(),
                status,
                new StatusCallback(this, status));
    }

    /**
     * Gives each returned campaign the current campaign's merchant name and address before saving
     * it. An entry that fails to load as a JSON object is skipped without logging.
     */
    void saveCampaigns(JSONArray array) {
        for (int i = 0, length = array.length(); i < length; i++) {
            try {
                JSONObject object = array.getJSONObject(i);
                Campaign c = GsonProvider.getGson().fromJson(object.toString(), Campaign.class);
                c.setMerchantName(campaign.getMerchantName());
                c.setMerchantAddress(campaign.getMerchantAddress());
                AppDatabase.DB.saveCampaign(c);
            } catch (JSONException e) {
            }

        }

        // Both events are posted even when the array is empty or every entry was skipped.
        EventBus.getDefault().post(new SkipEvent());
        EventBus.getDefault().post(new CloseEvent());
    }

    /**
     * Opens the peel and shows the one-time layout with the mark-as-redeemed button.
     * showMinuteCountdown fills the digits at once, so they are set before the timer's first tick.
     */
    private void startPresentingTimer(long remaining) {
        setLoading(true);
        pageCurlView.peel();
        typeOneTimeView.setVisibility(View.VISIBLE);
        typeUnlimitedView.setVisibility(View.GONE);
        typeCodeView.setVisibility(View.GONE);

        animatePeelIn();
        animateInView(markAsRedeemedButton);
        showMinuteCountdown(remaining);
        cancelCountdown();
        countDownTimer = new ExpiryTimer(this, remaining + 1000, 1000);
        countDownTimer.start();
    }

    /**
     * The parameter is the view that slides, while markAsRedeemedView is always made visible. The
     * spring starts one screen height down (off-screen), and PeelDelayedHide gets the spring and
     * the view 100 ms later.
     */
    private void animateInView(View fragment) {
        markAsRedeemedView.setVisibility(View.VISIBLE);
        Spring spring = SpringSystem.create().createSpring();
        spring.addListener(new com.tumblr.backboard.performer.Performer(fragment, View.TRANSLATION_Y));
        spring.setCurrentValue(ScreenUtils.getScreenHeight());
        new Handler().postDelayed(new PeelDelayedHide(this, spring, fragment), 100);
    }

    /**
     * The add-and-accept path used when the merchant is not in the database. CampaignCallback
     * receives the status and merchant ID for the reply.
     */
    private void acceptCampaignStatus(String status) {
        showDefaultLoading();
        int campaignID = campaign.getCampaignID();
        int merchantID = campaign.getMerchantID();
        PlaceApi.addAndAcceptDeal(
                campaignID,
                merchantID,
                ((HomeActivity) getActivity()).getLocation(),
                new CampaignCallback(this, status, merchantID));
    }

    /**
     * Minutes are not padded. For example, 900,000 ms shows "15", "0", "0", and 65,000 ms shows
     * "1", "0", "5".
     */
    void showMinuteCountdown(long milliseconds) {
        long minutes = milliseconds / 60000;
        long seconds = (milliseconds - minutes * 60000) / 1000;
        oneTimeHour.setText(String.valueOf(minutes));
        oneTimeMinute1.setText(String.valueOf(seconds / 10));
        oneTimeMinute2.setText(String.valueOf(seconds % 10));
    }

    /**
     * Sends the "Claim Deal" tracking event with the details of this campaign.
     *
     * @param action object name reported with the event
     */
    void trackClaimDeal(String action) {

        // Any exception while building the payload stops the remaining puts; the event is still
        // sent with the fields already added.
        JSONObject info = new JSONObject();
        try {
            info.put("AndroidObjectName", action);
            info.put("CampaignID", campaign.getCampaignID());
            info.put("Title", campaign.getTitle());
            info.put("DateStart", DateUtils.formatIsoMillis(campaign.getDateStart().getTime()));
            info.put("DateEnd", DateUtils.formatIsoMillis(campaign.getDateEnd().getTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }

        MixpanelTracker.INSTANCE.track("Claim Deal", info);
    }

    /**
     * Runs after bindViews, since it writes into the text and image views bound there. A merchant
     * ID of zero or less skips the follow request.
     */
    private void populateDetails() {
        if (campaign != null) {
            if (campaign.merchantID > 0) {
                setMerchantFollowed(campaign.merchantID, true);
            }

            titleText.setText(campaign.getTitle());
            nameText.setText(campaign.getMerchantName());
            addressText.setText(campaign.getMerchantAddress());

            // Load description
            if (TextUtils.isEmpty(campaign.getDescription())) {
                // A null or empty description becomes a single space.
                descriptionText.setText(" ");
            } else {
                descriptionText.setText(campaign.getDescription());
            }

            daysText.setText(String.format("%s", campaign.getDays()));
            daysRemainingText.setText(String.format("%s", campaign.getDaysRemaining()));

            // Load photo
            Picasso.with(getActivity()).load(ImageUrls.getImageUrl(campaign.imageID))
                    .placeholder(R.drawable.defaultimage_dealview)
                    .config(Bitmap.Config.RGB_565)
                    .into(photoImage);
        }
    }

    /**
     * peelCodeType must be set before updatePeelState, which switches on it. For UNKNOWN none of
     * the peel views are bound, so the peel methods that use them are not run from here.
     */
    private void setupPeelViews() {
        peelCodeType = getPeelType();
        peelRootView = findViewById2(R.id.peel_root_view);
        if (peelCodeType == PeelCodeType.UNKNOWN) {
            fetchCampaignData();
        } else {
            pageCurlView = (PageCurlView) findViewById2(R.id.page_turn_view);
            findViewById2(R.id.tap_to_redeem).setOnClickListener(new PeelCallback(this));
            peelCodeText = (TextView) findViewById2(R.id.peel_code);
            oneTimeCodeText = (TextView) findViewById2(R.id.peel_one_time_code);
            oneTimeCodeContainer = findViewById2(R.id.peel_one_time_code_container);
            typeCodeView = findViewById2(R.id.peel_type_code);
            typeUnlimitedView = findViewById2(R.id.peel_type_unlimited);
            typeOneTimeView = findViewById2(R.id.peel_type_one_time);
            oneTimeHour = (TextView) findViewById2(R.id.peel_one_time_hour);
            oneTimeMinute1 = (TextView) findViewById2(R.id.peel_one_time_minute1);
            oneTimeMinute2 = (TextView) findViewById2(R.id.peel_one_time_minute2);
            redeemedView = findViewById2(R.id.peel_redeemed_view);
            redeemedDateView = findViewById2(R.id.peel_redeemed_date_view);
            redeemedTimeView = findViewById2(R.id.peel_redeemed_time_view);
            redeemedOriginalDate = (TextView) findViewById2(R.id.peel_redeemed_originally_date);
            redeemedDate = (TextView) findViewById2(R.id.peel_redeemed_date);
            redeemedHour1 = (TextView) findViewById2(R.id.peel_redeemed_hour1);
            redeemedHour2 = (TextView) findViewById2(R.id.peel_redeemed_hour2);
            redeemedMinute1 = (TextView) findViewById2(R.id.peel_redeemed_minute1);
            redeemedMinute2 = (TextView) findViewById2(R.id.peel_redeemed_minute2);
            unlimitedCodeContainer = findViewById2(R.id.peel_unlimited_code_container);
            unlimitedCodeText = (TextView) findViewById2(R.id.peel_unlimited_code);
            unlimitedContentText = (TextView) findViewById2(R.id.peel_unlimited_content);

            // Hides the one-time code both for the NO_CODE peel type and for a LIMITED deal whose
            // raw promo type is "NO_CODE".
            if (peelCodeType.equals(PeelCodeType.NO_CODE) || campaign.getPromoCodeType().equals("NO_CODE")) {
                oneTimeCodeContainer.setVisibility(View.GONE);

            } else {
                oneTimeCodeContainer.setVisibility(View.VISIBLE);
            }

            markAsRedeemedView = findViewById2(R.id.mark_as_redeemed_view);
            markAsRedeemedButton = (ImageButton) findViewById2(R.id.mark_as_redeemed_btn);

            // Resets the panel to the sealed height before updatePeelState picks the real state,
            // which may set it again.
            setLoading(false);
            updatePeelState();
        }
    }

    /**
     * Posts PeelRedeemTask 100 ms later on a Handler bound to the calling thread's looper.
     */
    final void scheduleDelayedRefresh() {
        new Handler().postDelayed(new PeelRedeemTask(this), 100);
    }

    private void fetchCampaignData() {
        runIfAdded(new PeelHideTask(this));
    }

    /**
     * Works out the state from the claim times, then applies it. Every path first writes the promo
     * code into all three code views, whichever layout ends up visible.
     */
    final void updatePeelState() {
        PeelState state = PeelState.SEALED;
        long remaining = 0;
        long timeSinceClaim = 0;
        long claimWaitTime = 0;
        peelCodeText.setText(campaign.getPromoCode());
        oneTimeCodeText.setText(campaign.getPromoCode());
        unlimitedCodeText.setText(campaign.getPromoCode());


        // Only claimed NO_CODE and LIMITED deals can be in an opened state
        if ((peelCodeType.equals(PeelCodeType.NO_CODE) ||
                peelCodeType.equals(PeelCodeType.LIMITED)) &&
                        campaign.getClaimedDate() != null &&
                        campaign.getClaimedDate().getTime() > 0) {
            //Next decide whether or not we need to add claim wait time to remaining time
            claimWaitTime = getClaimWaitTime();
            timeSinceClaim = System.currentTimeMillis() - campaign.getClaimedDate().getTime();
            if (claimWaitTime > 0) {
                if (timeSinceClaim < claimWaitTime) {
                    if (timeSinceClaim < 15 * 60 * 1000 && !isRedeemedAfterClaim()) {
                        state = PeelState.OPENED_PRESENTING;
                        remaining = 15 * 60 * 1000 - timeSinceClaim;
                    } else {
                        state = PeelState.OPENED_LOCKING;
                    }
                } else {
                    state = PeelState.OPENED_REUSE;
                }
            } else {
                // With no next-claim time, the deal stays open for good once the 15 minutes pass
                // or a redemption at or after the claim is recorded.
                if (timeSinceClaim < 15 * 60 * 1000 && !isRedeemedAfterClaim()) {
                    state = PeelState.OPENED_PRESENTING;
                    remaining = 15 * 60 * 1000 - timeSinceClaim;
                } else {
                    state = PeelState.OPENED_FOREVER;
                }
            }

        }

        switch (state) {
            case SEALED:
                showSealedState();
                break;
            case OPENED_PRESENTING:
                // Caps the countdown at 15 minutes. remaining goes above that only when
                // timeSinceClaim is negative, as with a claimed date ahead of the device clock.
                if (pendingPresent || remaining > 15 * 60 * 1000) {
                    pendingPresent = false;
                    remaining = 15 * 60 * 1000;
                }
                startPresentingTimer(remaining);
                break;
            case OPENED_LOCKING:
                startClaimedCountdown(claimWaitTime - timeSinceClaim);
                break;
            case OPENED_REUSE:
                // REUSE shows the same sealed panel as an unclaimed deal, so the deal can be
                // peeled again.
                showSealedState();
                break;
            case OPENED_FOREVER:
                showRedeemedState();
                break;
        }
    }

    /**
     * An UNKNOWN type has no case, so the tap does nothing. For LIMITED and NO_CODE, the warning
     * dialog appears only while isPeelWarningShown() returns true; otherwise the redeem flow
     * starts at once.
     */
    final void onPeelTapped() {
        switch (peelCodeType) {
            case SINGLE_CODE:
            case UNLIMITED:
                checkMerchantAndRedeem();
                break;
            case LIMITED:
            case NO_CODE:
                if (AppPreferences.INSTANCE.isPeelWarningShown()) {
                    PeelWarningDialog.newInstance(new FragmentActions(this))
                            .show(getFragmentManager(), "PeelWarningDialog");
                } else {
                    checkMerchantAndRedeem();
                }
                break;
        }
    }

    /**
     * Claims straight away only when the merchant is stored and the stored campaign is accepted.
     * Otherwise it accepts first and gives acceptCampaign an ActionListener as the callback for
     * that reply.
     */
    final void checkMerchantAndRedeem() {
        showDefaultLoading();
        Campaign localCampaign = AppDatabase.DB.getCampaignById(campaign.getCampaignID());
        if (AppDatabase.DB.hasMerchant(campaign.merchantID) &&
                localCampaign != null && localCampaign.toAccepted()) {
            redeemCampaign();
        } else {
            acceptCampaign(new ActionListener(this));
        }
    }

    /**
     * Claims for the current session's user; ClaimCallback gets this fragment to handle the reply.
     */
    final void redeemCampaign() {
        PlaceApi.claimCampaign(
                CurrentSession.CURRENT.getUser().getUserId(),
                campaign.getCampaignID(),
                new ClaimCallback(this));
    }

    /**
     * Resets all three code layouts before the switch. SINGLE_CODE and UNLIMITED deals that were
     * already claimed are then shown peeled with their layout, and LIMITED and NO_CODE show a full
     * 15-minute preview of the countdown.
     */
    private void showSealedState() {
        setLoading(false);
        pageCurlView.setVisibility(View.VISIBLE);
        redeemedView.setVisibility(View.GONE);
        pageCurlView.seal();
        typeOneTimeView.setVisibility(View.GONE);
        typeUnlimitedView.setVisibility(View.GONE);
        typeCodeView.setVisibility(View.GONE);
        switch (peelCodeType) {
            case SINGLE_CODE:
                if (campaign.getClaimedDate() != null && campaign.getClaimedDate().getTime() > 0) {
                    typeCodeView.setVisibility(View.VISIBLE);
                    pageCurlView.peel();
                }
                break;
            case UNLIMITED:
                if (campaign.getClaimedDate() != null && campaign.getClaimedDate().getTime() > 0) {
                    setLoading(true);
                    typeUnlimitedView.setVisibility(View.VISIBLE);
                    // Reads the raw promo type: an UNLIMITED deal built from "NO_CODE" hides the
                    // code box and shows the save text, while "PER_CUSTOMER_CODE" shows the code
                    // with the checkout text.
                    if (campaign.getPromoCodeType().equals("NO_CODE")) {
                        unlimitedCodeContainer.setVisibility(View.GONE);
                        unlimitedContentText.setText(getString(R.string.peel_unlimited_save));
                    } else {
                        unlimitedCodeContainer.setVisibility(View.VISIBLE);
                        unlimitedContentText.setText(getString(R.string.peel_unlimited_checkout));
                    }
                    pageCurlView.peel();
                }
                break;
            case LIMITED:
            case NO_CODE:
                showMinuteCountdown(15 * 60 * 1000);
                break;
        }
    }

    /**
     * Unlike startClaimedCountdown, it leaves both time views hidden and shows only the original
     * claim date, with no timer.
     */
    private void showRedeemedState() {
        setLoading(true);
        redeemedDateView.setVisibility(View.GONE);
        redeemedTimeView.setVisibility(View.GONE);
        redeemedOriginalDate.setText(DateUtils.formatWithPattern(
                campaign.getClaimedDate().getTime(), "MM/dd/yyyy"));
        animateRedeemedIn();
    }

    /**
     * Slides the view up from 500 px below its place over 300 ms. setFillAfter keeps it at the end
     * position, and FadeInListener receives the animation's callbacks.
     */
    private void animateRedeemedIn() {
        TranslateAnimation trans = new TranslateAnimation(0, 0, 500, 0);
        trans.setDuration(300);
        trans.setFillAfter(true);
        trans.setAnimationListener(new FadeInListener(this));
        redeemedView.startAnimation(trans);
    }

    /**
     * Same 300 ms slide-up as animateRedeemedIn, but applied to the peel view and reported to
     * FadeOutListener.
     */
    private void animatePeelIn() {
        TranslateAnimation trans = new TranslateAnimation(0, 0, 500, 0);
        trans.setDuration(300);
        trans.setFillAfter(true);
        trans.setAnimationListener(new FadeOutListener(this));
        pageCurlView.startAnimation(trans);
    }

    /**
     * Maps the raw types. "SINGLE_CODE" with "UNLIMITED" gives SINGLE_CODE. "NO_CODE" or
     * "PER_CUSTOMER_CODE" gives UNLIMITED with "UNLIMITED" and LIMITED otherwise. Any other promo
     * type, including "SINGLE_CODE" without "UNLIMITED", gives NO_CODE. A null or empty promo type
     * gives UNKNOWN.
     */
    private PeelCodeType getPeelType() {

        PeelCodeType codeType = PeelCodeType.UNKNOWN;
        if (TextUtils.isEmpty(campaign.getPromoCodeType())) {
            return PeelCodeType.UNKNOWN;
        }
        if (campaign.getPromoCodeType().equals("SINGLE_CODE") && !TextUtils.isEmpty(campaign.getRecurringType())
                && campaign.getRecurringType().equals("UNLIMITED")) {
            codeType = PeelCodeType.SINGLE_CODE;
        } else if (campaign.getPromoCodeType().equals("NO_CODE") || campaign.getPromoCodeType().equals("PER_CUSTOMER_CODE")) {
            if (!TextUtils.isEmpty(campaign.getRecurringType()) && campaign.getRecurringType().equals("UNLIMITED")) {
                codeType = PeelCodeType.UNLIMITED;
            } else {
                codeType = PeelCodeType.LIMITED;
            }
        } else {
            codeType = PeelCodeType.NO_CODE;
        }
        return codeType;
    }

    private void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * For example, a claim at T with the next claim at T+24h returns 86,400,000. Zero means there
     * is no next-claim time. The caller must already have checked that the claimed date is not
     * null.
     */
    private long getClaimWaitTime() {
        if (campaign.getNextClaimTime() != null && campaign.getNextClaimTime().getTime() > 0) {
            return campaign.getNextClaimTime().getTime() - campaign.getClaimedDate().getTime();
        } else {
            return 0;
        }
    }

    /**
     * A redemption at exactly the claim time counts as after the claim.
     */
    private boolean isRedeemedAfterClaim() {
        return campaign.getRedeemedDate() != null && campaign.getClaimedDate() != null &&
                campaign.getRedeemedDate().getTime() >= campaign.getClaimedDate().getTime();
    }

    @Override
    public void setupBackButton(NavigationBar navbar) {
        super.setupBackButton(navbar);
        // Hides the navigation bar's root view on this screen, after the base class sets up the
        // back button.
        navbar.setRootVisible(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.campaign_btn_hide:
                // Pops through HomeActivity when that is the host, so its own fragment handling
                // runs; otherwise it pops the support back stack directly.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).popCurrentFragment();
                } else {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
            // Header, avatar and name all open the merchant profile, but only inside HomeActivity.
            // They use the stored Merchant when there is one and fall back to loading by merchant
            // ID.
            case R.id.header:
                if (getActivity() instanceof HomeActivity) {
                    Merchant merchant = AppDatabase.DB.getMerchantById(campaign.getMerchantID());
                    if (merchant != null) {
                        ((HomeActivity) getActivity()).showFragment(PlaceProfileFragment.newInstance(merchant));
                    } else {
                        ((HomeActivity) getActivity()).showFragment(PlaceProfileFragment.newInstanceForVendor(campaign.getMerchantID()));
                    }
                }
                break;
            case R.id.avatar:
                if (getActivity() instanceof HomeActivity) {
                    Merchant merchant = AppDatabase.DB.getMerchantById(campaign.getMerchantID());
                    if (merchant != null) {
                        ((HomeActivity) getActivity()).showFragment(PlaceProfileFragment.newInstance(merchant));
                    } else {
                        ((HomeActivity) getActivity()).showFragment(PlaceProfileFragment.newInstanceForVendor(campaign.getMerchantID()));
                    }
                }
                break;
            case R.id.name:
                if (getActivity() instanceof HomeActivity) {
                    Merchant merchant = AppDatabase.DB.getMerchantById(campaign.getMerchantID());
                    if (merchant != null) {
                        ((HomeActivity) getActivity()).showFragment(PlaceProfileFragment.newInstance(merchant));
                    } else {
                        ((HomeActivity) getActivity()).showFragment(PlaceProfileFragment.newInstanceForVendor(campaign.getMerchantID()));
                    }
                }
                break;
            case R.id.accept_btn:
                // Swaps to the saved button before the server call, so the screen changes even
                // while the request is still in flight.
                View accept = findViewById2(R.id.accept_btn);
                accept.setVisibility(View.GONE);
                findViewById2(R.id.saved_btn).setVisibility(View.VISIBLE);
                updateCampaignStatus("ACCEPTED");
                break;

            case R.id.print_deal_btn:
                new PrintGoodiesDialog().show(getFragmentManager(), "PrintGoodies");
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false whether the arguments are missing or lack the key.
        if (getArguments() != null) {
            hideDeclineButton = getArguments().getBoolean("hideDeclineButton", false);
        } else {
            hideDeclineButton = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goodies_details, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Reports the end of the screen view before the base class tears the view down.
        AnalyticsHelper.sendEndScreen(getActivity(), getString(R.string.google_analytics_goodie_screen));
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops the countdown so no timer keeps updating this fragment's views after it leaves its
        // activity.
        cancelCountdown();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendScreenView(getActivity(), getString(R.string.google_analytics_goodie_screen));
        if (campaign != null) {
            EventService.getInstance().logEvent(getString(R.string.custom_tracker_goodie),
                    getString(R.string.custom_tracker_view),
                    campaign.getCampaignID(), getString(R.string.custom_tracker_entity_type_campaign),
                    campaign.getMerchantID(), getString(R.string.custom_tracker_entity_type_merchant));
        }

        // Make sure that objects are up to date according to the database
        if (campaign != null) {
            // Refreshes from the database before bindViews and setupPeelViews, so the buttons and
            // peel state reflect stored claim and accept data.
            Campaign updated = AppDatabase.DB.getCampaignById(campaign.campaignID);
            if (updated != null) {
                campaign = updated;
            }
        }

        hideKeyboard();

        // Each setup step has its own try, so a failure while binding still lets the peel setup
        // and populateDetails run.
        try {
            bindViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            setupPeelViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        populateDetails();
    }
}
