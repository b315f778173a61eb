/*
 * Shows a place's photos under a section header as two horizontal lists: one of public photos with
 * recommendations and one of private photos. onFinishInflate wires both RecyclerViews and hides
 * the section and both lists. setup then stores the activity and merchant and issues three
 * ApiRequests calls, for public photos, private photos and the photo count, each with its own
 * response handler. addPhoto and removePhoto edit the backing lists in place, then call
 * updateEmptyState to post visibility changes on the activity's UI thread, and refetch the count.
 * The two PhotoLoadState fields stop a second fetch from starting while one is marked LOADING.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.PhotoRecommendationAdapter2;
import com.valnevex.zaka.adapter.PlacePhotoAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Album;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.ExplorePhoto;
import com.valnevex.zaka.model.Image;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.EffectItemClickListener;
import com.valnevex.zaka.view.ItemSpacingDecoration;

import java.util.ArrayList;

public class IHLPlacePhotoView extends PlaceSectionHeader {

    BaseMerchant merchant;

    /**
     * Receives onReset when the header is clicked; if it is null, header clicks do nothing.
     */
    PhotoViewCallback clickListener;
    /**
     * Reset to zero on each setup call.
     */
    private int pageOffset;

    View publicPhotoView;
    private RecyclerView publicPhotoList;
    PhotoRecommendationAdapter2 publicPhotoAdapter;
    ArrayList<PhotoRecommendationObject> publicPhotos;

    View privatePhotoView;
    private RecyclerView privatePhotoList;
    PlacePhotoAdapter privatePhotoAdapter;
    ArrayList<Image> privatePhotos;

    /**
     * Null until setup; while it is null, updateEmptyState posts nothing.
     */
    Activity activity;

    /**
     * Each fetch sets its state to LOADING before requesting, and skips entirely while the state
     * is LOADING.
     */
    PhotoLoadState publicPhotosState = PhotoLoadState.NONE;
    PhotoLoadState privatePhotosState = PhotoLoadState.NONE;

    public IHLPlacePhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public IHLPlacePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IHLPlacePhotoView(Context context) {
        super(context);
    }

    @Override
    protected int getHeaderIcon() {
        return R.drawable.ihl_photo_post;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.place_photo;
    }

    @Override
    protected boolean showViewAll() {
        return true;
    }

    @Override
    protected void onHeaderClick() {
        if (clickListener != null)
            clickListener.onReset();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initPhotoViews looks up children by id, so it has to run after inflation has added them.
        initPhotoViews();
    }

    /**
     * Initialize view
     */
    private void initPhotoViews() {
        // The section starts hidden and both lists start GONE; only the runnables posted by
        // updateEmptyState change that.
        hide();

        publicPhotoView = findViewById(R.id.public_photo_view);
        publicPhotoView.setVisibility(View.GONE);

        publicPhotos = new ArrayList<>();
        // The adapter is built on the same list object that addPhoto and removePhoto modify.
        publicPhotoAdapter = new PhotoRecommendationAdapter2(context, publicPhotos);
        publicPhotoList = (RecyclerView) findViewById(R.id.list_public_photo);
        publicPhotoList.setHasFixedSize(true);
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        publicPhotoList.setLayoutManager(layoutManager);
        // Spacings are given in dp and converted to pixels for this screen's density.
        publicPhotoList.addItemDecoration(new ItemSpacingDecoration(ScreenUtils.dpToPx(context, 5.0F), ScreenUtils.dpToPx(context, 10.0F)));
        publicPhotoList.setAdapter(publicPhotoAdapter);

        publicPhotoList.addOnItemTouchListener(new EffectItemClickListener(context, new PhotoListItemClickListener(this)));
        publicPhotoList.addOnScrollListener(new PhotoRecScrollListener(this));

        privatePhotoView = findViewById(R.id.private_photo_view);
        privatePhotoView.setVisibility(View.GONE);
        privatePhotos = new ArrayList<>();
        privatePhotoAdapter = new PlacePhotoAdapter(context, privatePhotos);
        privatePhotoList = (RecyclerView) findViewById(R.id.list_private_photo);
        privatePhotoList.setHasFixedSize(true);
        CustomLinearLayoutManager layoutManager2 = new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        privatePhotoList.setLayoutManager(layoutManager2);
        privatePhotoList.addItemDecoration(new ItemSpacingDecoration(ScreenUtils.dpToPx(context, 5.0F), ScreenUtils.dpToPx(context, 10.0F)));
        privatePhotoList.setAdapter(privatePhotoAdapter);

        privatePhotoList.addOnItemTouchListener(new EffectItemClickListener(context, new PhotoPrivateClickListener(this)));
        privatePhotoList.addOnScrollListener(new PhotoPrivateScrollListener(this));

    }

    /**
     * Every UI change is posted to the activity's UI thread, so this may be called off the main
     * thread. Until setup() supplies an activity, nothing is posted at all. The section counts as
     * non-empty if either list has entries. In that case RefreshPhotosRunnable shows the section; otherwise
     * PhotoLoadRunnable hides it.
     */
    final void updateEmptyState() {
        boolean show = false;
        // Example: with public empty and private holding two images, this posts
        // HidePhotosRunnable, then ShowEmptyRunnable, then RefreshPhotosRunnable.
        if (publicPhotos != null && !publicPhotos.isEmpty()) {
            show = true;
            if (activity != null) {
                activity.runOnUiThread(new ShowHeaderRunnable(this));
            }
        } else {
            if (activity != null) {
                activity.runOnUiThread(new HidePhotosRunnable(this));
            }
        }
        if (privatePhotos != null && !privatePhotos.isEmpty()) {
            show = true;
            if (activity != null) {
                activity.runOnUiThread(new ShowEmptyRunnable(this));
            }
        } else {
            if (activity != null) {
                activity.runOnUiThread(new HideEmptyRunnable(this));
            }
        }
        if (show) {
            if (activity != null) {
                activity.runOnUiThread(new RefreshPhotosRunnable(this));
            }
        } else {
            if (activity != null) {
                activity.runOnUiThread(new PhotoLoadRunnable(this));
            }
        }
    }

    /**
     * Fetches the image count for the merchant's vendor id and does nothing when merchant is null.
     * Here the Zaka flag comes from whether merchant is a Merchant, whereas
     * getPublicRecommendPhotos asks merchant.isZakaMerchant().
     */
    private void getPhotoCount() {
        if (merchant != null) {
            int vendorId = merchant.getVenderId();
            boolean isZakaMerchant = merchant instanceof Merchant;
            ApiRequests.getVendorImageCount(new ViewCountResponseHandler(this, vendorId, isZakaMerchant), vendorId, isZakaMerchant);
        }
    }

    private void getPrivatePhotos() {
        if (privatePhotosState != PhotoLoadState.LOADING) {
            if (merchant != null) {
                // The state becomes LOADING before the album lookup, so it reads LOADING even when
                // no local CUSTOMER_PRIVATE_VENDOR_PHOTOS album exists and no request is sent.
                privatePhotosState = PhotoLoadState.LOADING;
                boolean isZakaMerchant = merchant instanceof Merchant;
                Album album = AppDatabase.DB.getAlbumByType("CUSTOMER_PRIVATE_VENDOR_PHOTOS");
                if (album != null) {
                    ApiRequests.listPrivateVendorList(new ImageListResponseHandler(this), album.getAlbumID(), merchant.getVenderId(), isZakaMerchant, 0L, 20L);
                }
            }
        }
    }

    private void getPublicRecommendPhotos() {
        if (publicPhotosState != PhotoLoadState.LOADING) {
            if (merchant != null) {
                publicPhotosState = PhotoLoadState.LOADING;
                ApiRequests.getVendorImagesAndRecs(new PhotoListResponseHandler(this), merchant.getVenderId(), merchant.isZakaMerchant(), 0L, 20L);
            }
        }
    }

    /**
     * Removes the first entry with this id from each list, then updates visibility and refetches
     * the count. An id found in neither list still triggers both.
     */
    public void removePhoto(long photoId) {
        if (privatePhotos != null) {
            for (Image image : privatePhotos) {
                if (image.getImageID() == photoId) {
                    privatePhotos.remove(image);
                    // break leaves the for-each right after remove, before the iterator's next
                    // step would throw ConcurrentModificationException.
                    break;
                }
            }
        }

        if (publicPhotos != null) {
            for (PhotoRecommendationObject ph : publicPhotos) {
                // Null entries in the public list are skipped rather than dereferenced.
                if (ph != null && ph.checkAndGetImageID() == photoId) {
                    publicPhotos.remove(ph);
                    break;
                }
            }
        }

        updateEmptyState();
        getPhotoCount();
    }

    public void setup(Activity activity, BaseMerchant merchant) {
        // activity is stored before the fetches so that later updateEmptyState calls can post to
        // its UI thread.
        this.activity = activity;
        this.merchant = merchant;
        pageOffset = 0;

        getPublicRecommendPhotos();
        getPrivatePhotos();
        getPhotoCount();
    }

    /**
     * Only photos whose albumTypeID is CUSTOMER_PRIVATE_VENDOR_PHOTOS are inserted, at the front
     * of the private list; any other type only refreshes visibility and the count. albumTypeID
     * must be non-null, since equals is called on it.
     */
    public void addPhoto(ExplorePhoto photo) {
        if (photo != null) {
            // Add photo
            if (photo.albumTypeID.equals("CUSTOMER_PRIVATE_VENDOR_PHOTOS")) {
                // Needs a current user in CurrentSession, whose id is passed to toImage.
                Image image = photo.toImage(CurrentSession.CURRENT.getUser().getUserId());
                image.albumTypeID = "CUSTOMER_PRIVATE_VENDOR_PHOTOS";
                if (privatePhotos != null) {
                    privatePhotos.add(0, image);
                }
            }
            updateEmptyState();
            getPhotoCount();
        }
    }

    public void setClickListener(PhotoViewCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Reports horizontal scrolling as always possible and vertical scrolling as never possible,
     * whatever orientation it was built with.
     */
    public static class CustomLinearLayoutManager extends LinearLayoutManager {

        public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public boolean canScrollHorizontally() {
            return true;
        }

        @Override
        public boolean canScrollVertically() {
            return false;
        }
    }

}
