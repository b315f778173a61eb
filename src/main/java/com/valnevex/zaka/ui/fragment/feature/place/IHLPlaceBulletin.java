/*
 * Shows a place's bulletin-board section inside a PlaceSectionHeader. bind stores the activity and
 * merchant, then loadMerchantBulletins either requests boards through PlaceApi with a
 * BulletinLoadCallback or hides the section. bindBulletins, which the static access$3000 forwarder
 * also reaches, fills up to five fixed item slots, hides unused ones and finally calls show(). The
 * section stays hidden from inflation until then. An expand arrow, shown for three or more items,
 * toggles expand_bb_container, which animateExpand slides open to a height sized by the item count
 * or back closed.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.utils.DateUtils;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.AutoHighlightImageView;
import com.valnevex.zaka.view.SlideAnimation;

import java.util.ArrayList;

public class IHLPlaceBulletin extends PlaceSectionHeader {
    /**
     * Set by bind and used as the context for Picasso, runOnUiThread and the dp conversion, so
     * bind must run before bindBulletins or expandView.
     */
    Activity activity;
    /**
     * Optional; onHeaderClick does nothing while it is null.
     */
    ExpandableSectionListener clickListener;
    /**
     * Read by bindBulletins to choose both the arrow drawable and whether expand_bb_container
     * starts visible or gone.
     */
    boolean expanded;
    /**
     * Set by bind; loadMerchantBulletins reads it to decide whether any request is made.
     */
    BaseMerchant merchant;

    public IHLPlaceBulletin(Context context) {
        super(context);
    }

    public IHLPlaceBulletin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IHLPlaceBulletin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads the user id from CurrentSession at call time; the constants 5 and 0 pass straight
     * through to PlaceApi.
     */
    private void loadBulletins(int merchantId) {
        PlaceApi.getBulletinBoards(merchantId, CurrentSession.CURRENT.getUser().getUserId(), 5, 0, new BulletinLoadCallback(this));
    }

    /**
     * Slides the view from its current measured height; the other SlideAnimation arguments mirror
     * expandView.
     */
    private void collapseView(View view) {
        view.startAnimation(new SlideAnimation(view, 300, 1, view.getHeight()));
    }

    /**
     * Target height is (count - 2) * 80 dp converted to pixels, 80 dp per item past the first two:
     * 5 items give 240 dp, 3 give 80 dp, 2 give 0.
     */
    private void expandView(View view, int count) {
        view.startAnimation(new SlideAnimation(view, 300, 0, ScreenUtils.dpToPx(activity, ((count - 2) * 80))));
    }

    /**
     * Static forwarder with no logic of its own; it only passes the raw ArrayList on to
     * bindBulletins.
     */
    static void access$3000(IHLPlaceBulletin bulletin, ArrayList list) {
        bulletin.bindBulletins(list);
    }

    void bindBulletins(ArrayList<BulletinBoard> list) {
        // A null or empty result hides the whole section and binds nothing else.
        if (list == null || list.isEmpty()) {
            hide();
        } else {
            // Only this count update is posted with runOnUiThread; the slot filling below runs on
            // the calling thread.
            activity.runOnUiThread(new ViewAllCountUpdater(this));
            // Slot 1 is always filled for a non-empty list; slots 2 to 5 depend on the list size,
            // and items past index 4 are ignored.
            final BulletinBoard bulletinBoard1 = list.get(0);
            // Tapping the content area goes to BulletinToggleClickListener, set once per bind.
            findViewById(R.id.content_view).setOnClickListener(new BulletinToggleClickListener(this));
            ((TextView) this.findViewById(R.id.bb_title1)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            ((TextView) this.findViewById(R.id.bb_description1)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            ((TextView) this.findViewById(R.id.bb_date1)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
            ((TextView) this.findViewById(R.id.bb_date1)).setText(DateUtils.formatDateAndTime(bulletinBoard1.getCreatedAt().getTime()));
            ((TextView) this.findViewById(R.id.bb_title1)).setText(bulletinBoard1.getTitle());
            ((TextView) this.findViewById(R.id.bb_description1)).setText(bulletinBoard1.getMessage());
            ImageView imageView = (ImageView) findViewById(R.id.bb_avatar1);
            // A positive image id loads the thumbnail with a placeholder and RGB_565 bitmaps and
            // gives the avatar its own click listener; otherwise the avatar is removed from
            // layout.
            if (bulletinBoard1.getImageID() > 0) {
                Picasso.with(activity).load(ImageUrls.getThumbUrl(bulletinBoard1.getImageID())).placeholder(R.drawable.ic_photopost_placeholder).config(Bitmap.Config.RGB_565).into(imageView);
                imageView.setOnClickListener(new BulletinImageClickListener(this, bulletinBoard1));
            } else {
                imageView.setVisibility(View.GONE);
            }
            // Each later slot repeats slot 1's binding; once the list runs out, that slot's
            // container and its separator are set to GONE.
            if (list.size() > 1) {
                final BulletinBoard bulletinBoard2 = list.get(1);
                ((TextView) this.findViewById(R.id.bb_title2)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
                ((TextView) this.findViewById(R.id.bb_description2)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
                ((TextView) this.findViewById(R.id.bb_date2)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
                ((TextView) this.findViewById(R.id.bb_date2)).setText(DateUtils.formatDateAndTime(bulletinBoard2.getCreatedAt().getTime()));
                ((TextView) this.findViewById(R.id.bb_title2)).setText(bulletinBoard2.getTitle());
                ((TextView) this.findViewById(R.id.bb_description2)).setText(bulletinBoard2.getMessage());
                ImageView imageView2 = (ImageView) findViewById(R.id.bb_avatar2);
                if (bulletinBoard2.getImageID() > 0) {
                    Picasso.with(activity).load(ImageUrls.getThumbUrl(bulletinBoard2.getImageID())).placeholder(R.drawable.ic_photopost_placeholder).config(Bitmap.Config.RGB_565).into(imageView2);
                    imageView2.setOnClickListener(new BulletinPhotoClickListener(this, bulletinBoard2));
                } else {
                    imageView2.setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.bb_separator).setVisibility(View.GONE);
                findViewById(R.id.bb_item2_container).setVisibility(View.GONE);
            }
            // Example: a list of 3 fills slots 1 to 3 and hides separators 3 and 4 along with the
            // slot 4 and 5 containers.
            if (list.size() > 2) {
                final BulletinBoard bulletinBoard3 = list.get(2);
                ((TextView) this.findViewById(R.id.bb_title3)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
                ((TextView) this.findViewById(R.id.bb_description3)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
                ((TextView) this.findViewById(R.id.bb_date3)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
                ((TextView) this.findViewById(R.id.bb_date3)).setText(DateUtils.formatDateAndTime(bulletinBoard3.getCreatedAt().getTime()));
                ((TextView) this.findViewById(R.id.bb_title3)).setText(bulletinBoard3.getTitle());
                ((TextView) this.findViewById(R.id.bb_description3)).setText(bulletinBoard3.getMessage());
                final ImageView imageView3 = (ImageView) findViewById(R.id.bb_avatar3);
                if (bulletinBoard3.getImageID() > 0) {
                    Picasso.with(activity).load(ImageUrls.getThumbUrl(bulletinBoard3.getImageID())).placeholder(R.drawable.ic_photopost_placeholder).config(Bitmap.Config.RGB_565).into(imageView3);
                    imageView3.setOnClickListener(new BulletinThumbClickListener(this, bulletinBoard3));
                } else {
                    imageView3.setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.bb_separator2).setVisibility(View.GONE);
                findViewById(R.id.bb_item3_container).setVisibility(View.GONE);
            }
            if (list.size() > 3) {
                final BulletinBoard bulletinBoard4 = list.get(3);
                ((TextView) this.findViewById(R.id.bb_title4)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
                ((TextView) this.findViewById(R.id.bb_description4)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
                ((TextView) this.findViewById(R.id.bb_date4)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
                ((TextView) this.findViewById(R.id.bb_date4)).setText(DateUtils.formatDateAndTime(bulletinBoard4.getCreatedAt().getTime()));
                ((TextView) this.findViewById(R.id.bb_title4)).setText(bulletinBoard4.getTitle());
                ((TextView) this.findViewById(R.id.bb_description4)).setText(bulletinBoard4.getMessage());
                ImageView imageView4 = (ImageView) findViewById(R.id.bb_avatar4);
                if (bulletinBoard4.getImageID() > 0) {
                    Picasso.with(activity).load(ImageUrls.getThumbUrl(bulletinBoard4.getImageID())).placeholder(R.drawable.ic_photopost_placeholder).config(Bitmap.Config.RGB_565).into(imageView4);
                    imageView4.setOnClickListener(new BulletinPreviewClickListener(this, bulletinBoard4));
                } else {
                    imageView4.setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.bb_separator3).setVisibility(View.GONE);
                findViewById(R.id.bb_item4_container).setVisibility(View.GONE);
            }
            if (list.size() > 4) {
                final BulletinBoard bulletinBoard5 = list.get(4);
                ((TextView) this.findViewById(R.id.bb_title5)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
                ((TextView) this.findViewById(R.id.bb_description5)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
                ((TextView) this.findViewById(R.id.bb_date5)).setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
                ((TextView) this.findViewById(R.id.bb_date5)).setText(DateUtils.formatDateAndTime(bulletinBoard5.getCreatedAt().getTime()));
                ((TextView) this.findViewById(R.id.bb_title5)).setText(bulletinBoard5.getTitle());
                ((TextView) this.findViewById(R.id.bb_description5)).setText(bulletinBoard5.getMessage());
                ImageView imageView5 = (ImageView) findViewById(R.id.bb_avatar5);
                if (bulletinBoard5.getImageID() > 0) {
                    Picasso.with(activity).load(ImageUrls.getThumbUrl(bulletinBoard5.getImageID())).placeholder(R.drawable.ic_photopost_placeholder).config(Bitmap.Config.RGB_565).into(imageView5);
                    imageView5.setOnClickListener(new BulletinViewClickListener(this, bulletinBoard5));
                } else {
                    imageView5.setVisibility(View.GONE);
                }
            } else {
                findViewById(R.id.bb_separator4).setVisibility(View.GONE);
                findViewById(R.id.bb_item5_container).setVisibility(View.GONE);
            }
            // This container is what the arrow toggles and what animateExpand resizes.
            final View view = findViewById(R.id.expand_bb_container);
            AutoHighlightImageView autoHighlightImageView = (AutoHighlightImageView) findViewById(R.id.bb_expand_view);
            // With one or two items the arrow is hidden, so the container can only be changed
            // through other callers.
            if (list.size() < 3) {
                autoHighlightImageView.setVisibility(View.GONE);
            }
            // The same expanded flag picks the arrow drawable and the container's starting
            // visibility, so the two agree after each bind.
            autoHighlightImageView.setImageResource((this.expanded) ? R.drawable.ihl_collapsed_arrow_bb : R.drawable.ihl_expanded_arrow);
            if (this.expanded) {
                view.setVisibility(VISIBLE);
            } else {
                view.setVisibility(GONE);
            }
            // The listener gets the arrow, the container and the full list, which gives it the
            // view and count that animateExpand takes.
            autoHighlightImageView.setOnClickListener(new BulletinExpandClickListener(this, autoHighlightImageView, view, list));
            // show() comes last, after every slot is bound.
            show();
        }
    }

    private void hideBulletin() {
        hide();
    }

    /**
     * Needs bind to have set merchant; a non-Merchant or a zero count hides the section without a
     * network call.
     */
    private void loadMerchantBulletins() {
        if ((this.merchant instanceof Merchant) && ((Merchant) this.merchant).getBulletinBoardCount() > 0) {
            loadBulletins(((Merchant) this.merchant).getMerchantID());
            return;
        }
        hide();
    }

    /**
     * The activity is stored before loading because bindBulletins uses it for images and UI-thread
     * posting.
     */
    public void bind(Activity activity, BaseMerchant merchant2) {
        this.activity = activity;
        this.merchant = merchant2;
        loadMerchantBulletins();
    }

    /**
     * true slides the container open to a height based on size; false slides it closed from its
     * current height.
     */
    public void animateExpand(boolean expand, View parentBulletinLayout, int size) {
        if (expand) {
            expandView(parentBulletinLayout, size);
            return;
        }
        collapseView(parentBulletinLayout);
    }

    /**
     * Always asks the header to show its view-all control.
     */
    @Override
    protected boolean showViewAll() {
        return true;
    }

    /**
     * Header taps expand through the listener given to setClickListener, if there is one.
     */
    @Override
    protected void onHeaderClick() {
        if (this.clickListener != null) {
            this.clickListener.expand();
        }
    }

    @Override
    protected int getHeaderIcon() {
        return R.drawable.bb_icon;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.bulletin_place_title;
    }

    /**
     * Hides the section right after inflation, so it appears only once bindBulletins calls show().
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        hideBulletin();
    }

    /**
     * May be set to null, which turns header taps into no-ops.
     */
    public void setClickListener(ExpandableSectionListener listener) {
        this.clickListener = listener;
    }
}
