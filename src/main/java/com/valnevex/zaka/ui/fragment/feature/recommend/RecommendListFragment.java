/*
 * Shows a swipeable pager of recommendation photos, one comment fragment per photo, and fetches
 * more from the server as the user nears the end. The static factories supply the initial list,
 * and RecommendPagerAdapter reads that same list and the fragmentsByTag cache. The page-change
 * listener calls loadMoreIfNeeded, and the per-source ResponseCallback classes report back through
 * appendLoadedPhotos or resetLoading. The loading and reachedEnd flags allow one request at a time
 * and stop requests after an empty page. Over EventBus, a ScrollEvent removes the current photo
 * and a ProgressEvent clears the comment field.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valnevex.zaka.EventBusHolder;
import com.valnevex.zaka.R;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.ProgressEvent;
import com.valnevex.zaka.event.ScrollEvent;
import com.valnevex.zaka.event.TimestampEvent;
import com.valnevex.zaka.model.Album;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.container.NavigationBar;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class RecommendListFragment extends BaseFragment {
    public static final String TAG = RecommendListFragment.class.getSimpleName();
    /**
     * Needed by the two place-based loaders. Only createForMerchant sets it; the other factories
     * leave it null.
     */
    protected BaseMerchant merchant;
    /**
     * When positive, it is stamped onto every photo at creation and on each loaded page. It is
     * also the user id passed to the user-based loaders.
     */
    protected int userId;
    protected String vendorType;
    protected int vendorId;
    protected EditText commentInput;
    ViewPager viewPager;
    RecommendPagerAdapter pagerAdapter;
    private int startPosition;
    /**
     * Holds the list reference the caller passed in. Its size is both the offset for the next page
     * request and the adapter's page count, so every change must be followed by
     * notifyDataSetChanged.
     */
    List<PhotoRecommendationObject> photos;
    boolean commentsEnabled;
    /**
     * Selects which API loadMoreIfNeeded calls. A value with no matching case ends paging on the
     * first attempt.
     */
    private EventBusHolder recommendType;
    /**
     * Page fragments cached by photo tag. The adapter fills it, the send button uses it to reach
     * the current page's fragment, and the ScrollEvent handler removes an entry along with its
     * photo.
     */
    HashMap<String, Fragment> fragmentsByTag = new HashMap();
    /**
     * True while a page request is in flight. loadMoreIfNeeded sets it, and appendPhotos or
     * resetLoading clears it.
     */
    private boolean loading = false;
    /**
     * Once true, no further pages are requested for the life of this fragment.
     */
    private boolean reachedEnd = false;

    /**
     * Reached from every loader callback on success. It stamps userId when positive and marks the
     * end when the page is empty. It then hands the list change to runIfAdded and clears loading.
     */
    private void appendPhotos(List<PhotoRecommendationObject> newPhotos) {
        if (this.userId > 0) {
            for (PhotoRecommendationObject photo : newPhotos) {
                photo.setUserID(this.userId);
            }
        }
        if (newPhotos.isEmpty()) {
            this.reachedEnd = true;
        }
        runIfAdded(new AddPhotosRunnable(this, newPhotos));
        this.loading = false;
    }

    /**
     * Static bridge that lets the callback classes reach the private appendPhotos.
     */
    static void appendLoadedPhotos(RecommendListFragment fragment, List list) {
        fragment.appendPhotos(list);
    }

    /**
     * Asks for 20 items starting at offset photos.size(). For example, with 23 photos loaded the
     * request starts at 23.
     */
    private void loadPublicRecommend() {
        ApiRequests.getAllUserImagesAndRecs(new PublicRecommendCallback(this), this.userId, this.photos.size(), 20L);
    }

    final void clearCommentInput() {
        runIfAdded(new ClearCommentInputRunnable(this));
    }

    /**
     * Clears only loading and leaves reachedEnd alone, so after a failure the next qualifying page
     * change retries the same offset.
     */
    final void resetLoading() {
        this.loading = false;
    }

    /**
     * Sets commentsEnabled to false, which createWithComments then overrides. When userId is
     * positive, the caller's photo objects are modified in place.
     */
    public static RecommendListFragment create(EventBusHolder type, List<PhotoRecommendationObject> photos, int startPosition, int userId, String vendorType, int vendorId) {
        RecommendListFragment f = new RecommendListFragment();
        f.recommendType = type;
        f.photos = photos;
        f.startPosition = startPosition;
        f.userId = userId;
        f.vendorId = vendorId;
        f.vendorType = vendorType;
        f.commentsEnabled = false;
        if (userId > 0) {
            for (PhotoRecommendationObject p : photos) {
                p.setUserID(userId);
            }
        }
        return f;
    }

    public static RecommendListFragment createForMerchant(EventBusHolder type, List<PhotoRecommendationObject> photos, int startPosition, int userId, String vendorType, int vendorId, BaseMerchant merchant) {
        RecommendListFragment f = create(type, photos, startPosition, userId, vendorType, vendorId);
        f.merchant = merchant;
        return f;
    }

    public static RecommendListFragment createWithComments(EventBusHolder type, List<PhotoRecommendationObject> photos, int startPosition, int userId, String vendorType, int vendorId, boolean commentsEnabled) {
        RecommendListFragment f = create(type, photos, startPosition, userId, vendorType, vendorId);
        f.commentsEnabled = commentsEnabled;
        return f;
    }

    @Override
    public void setupBackButton(NavigationBar actionsContainer) {
        super.setupBackButton(actionsContainer);
        actionsContainer.getTitleView().setText(R.string.ihl_recommend_details_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is created. Otherwise the
        // layout is inflated without attaching, because the framework attaches the returned view.
        if (container == null) {
            return null;
        }
        return inflater.inflate(R.layout.fragment_view_recommend_list, container, false);
    }

    @Override
    public void onDestroy() {
        // Guarded by isRegistered, so nothing is unregistered if onDestroyView already did it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the sendScreenView in onViewCreated. Unregistering here stops events from
        // reaching a fragment whose viewPager is gone.
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_recommendation_screen));
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Removes the photo on the current page. It first posts that photo's image id as a
     * TimestampEvent. If that was the only photo, the screen closes; otherwise the photo's cached
     * fragment and the photo are dropped and a valid page is selected.
     */
    public void onEventMainThread(ScrollEvent event) {
        int position = this.viewPager.getCurrentItem();
        // The int cast truncates the image id before it is posted.
        int imageId = (int) this.photos.get(position).getImageInProfile().getImageID();
        EventBus.getDefault().post(new TimestampEvent(imageId));
        // getCount() is the photo count, so removing the only photo closes the screen instead.
        if (this.pagerAdapter.getCount() == 1) {
            ((HomeActivity) getActivity()).popCurrentFragment();
            return;
        }
        // The cached fragment must be dropped along with the photo, or fragmentsByTag keeps an
        // entry for a tag no longer in the list.
        this.fragmentsByTag.remove(this.photos.get(position).getTag());
        this.photos.remove(position);
        this.pagerAdapter.notifyDataSetChanged();
        // The same index is kept, now showing the next photo, unless the removed photo was last.
        // For example, removing index 4 of 5 leaves 4 photos and selects index 3.
        this.viewPager.setCurrentItem(position < this.photos.size() ? position : this.photos.size() - 1);
    }

    public void onEventMainThread(ProgressEvent e) {
        // Only an event whose progress equals the current page index clears the field, so events
        // about other pages leave typed text alone.
        if (e != null && e.progress == this.viewPager.getCurrentItem()) {
            clearCommentInput();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onDestroyView unregisters, so a view recreated from the back stack registers again here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_recommendation_screen));
        this.viewPager = (ViewPager) findViewById2(R.id.pager);
        // The adapter shares photos and fragmentsByTag with this fragment through its listFragment
        // reference.
        this.pagerAdapter = new RecommendPagerAdapter(this, getChildFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // 4dp at density 2.0 gives 8 px, truncated by the cast.
        this.viewPager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, getResources().getDisplayMetrics()));
        // Set before the page-change listener is added, so the starting page does not trigger
        // onPageSelected. Clearing and loading begin only on the first swipe.
        this.viewPager.setCurrentItem(this.startPosition);
        this.viewPager.addOnPageChangeListener(new RecommendPageChangeListener(this));
        this.commentInput = (EditText) findViewById2(R.id.feed_comments_input);
        // The send button depends on commentInput being bound on the line above.
        findViewById2(R.id.feed_comments_send).setOnClickListener(new CommentSendClickListener(this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs about 120 ms later on the thread that created the Handler. If the comment field is
        // not bound yet, the runnable does nothing.
        new Handler().postDelayed(new HideKeyboardRunnable3(this), 120L);
    }

    /**
     * Starts a load when the selected page is within the last two. For example, with 20 photos,
     * selecting index 18 or 19 starts one and index 17 does not. synchronized plus the loading
     * check allow at most one request at a time.
     */
    final synchronized void loadMoreIfNeeded(int pageIndex) {
        if (!this.reachedEnd) {
            if (!this.loading && pageIndex >= this.photos.size() - 2) {
                this.loading = true;
                switch (this.recommendType) {
                    case MY_PROFILE_PUBLIC_RECOMMEND:
                        loadPublicRecommend();
                        break;
                    case MY_PROFILE_PRIVATE_RECOMMEND:
                        loadPrivateRecommend();
                        break;
                    case FRIEND_PROFILE_PUBLIC_RECOMMEND:
                        loadFriendRecommend();
                        break;
                    case PLACE_PROFILE_PUBLIC_RECOMMEND:
                        loadPlaceRecommend();
                        break;
                    case PLACE_PROFILE_PRIVATE_RECOMMEND:
                        loadPlacePrivateRecommend();
                        break;
                    // Any other recommendType has no loader, so paging is switched off for good
                    // and loading is released.
                    default:
                        this.reachedEnd = true;
                        this.loading = false;
                        break;
                }
            }
        }
    }

    /**
     * Like the other loaders, this passes photos.size() as the offset and 20 as the page size.
     */
    private void loadPrivateRecommend() {
        ApiRequests.listAllPrivateVendors(new PrivateRecommendCallback(this), this.userId, this.photos.size(), 20L);
    }

    private void loadFriendRecommend() {
        ApiRequests.getPublicUserImagesAndRecs(new FriendRecommendCallback(this), this.userId, this.photos.size(), 20L);
    }

    /**
     * Reads merchant, so this type requires a fragment built by createForMerchant.
     */
    private void loadPlaceRecommend() {
        ApiRequests.getVendorImagesAndRecs(new PlaceRecommendCallback(this), this.merchant.getVenderId(), this.merchant.isZakaMerchant(), this.photos.size(), 20L);
    }

    private void loadPlacePrivateRecommend() {
        // Needs the locally stored private-vendor album. Without it no request is made and loading
        // is cleared, so a later page change can try again.
        Album album = AppDatabase.DB.getAlbumByType("CUSTOMER_PRIVATE_VENDOR_PHOTOS");
        if (album != null) {
            ApiRequests.listPrivateVendorList(new PlacePrivateRecommendCallback(this), album.getAlbumID(), this.merchant.getVenderId(), this.merchant.isZakaMerchant(), this.photos.size(), 20L);
        } else {
            resetLoading();
        }
    }
}
