/*
 * Shows a swipe-refreshable grid of photo recommendations in a public and a private view. Each
 * view has its own cached list, loaded flag and load state. refreshDisplayedList copies the cached
 * list for viewType into the list given to the adapter. Subclass hooks and response callbacks fill
 * the caches, then call notifyLoadFinished. That method refreshes the grid only when the shown
 * view's load ended in FINISH, and it always stops the swipe spinner. EventBus events remove a
 * deleted photo or add a new one.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringSystem;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.PhotoRecommendationAdapter;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.event.ExplorePhotoEvent;
import com.valnevex.zaka.event.TimestampEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class ProfilePhotosFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ProfilePhotosFragment.class.getSimpleName();
    protected PhotoRecommendationAdapter photoAdapter;
    protected GridView photoGrid;
    /**
     * When merchant is null, onViewCreated compares this id with the signed-in user's to choose
     * between the own-profile and friend-profile tracker labels.
     */
    protected int profileUserId;
    /**
     * When set, onViewCreated logs the view against its vendor id, and PhotoListCallback attaches
     * it to each private image.
     */
    protected BaseMerchant merchant;
    SwipeRefreshLayout swipeRefresh;
    private TextView headerTitle;
    /**
     * loadNextPage sets publicLoaded and privateLoaded when a page is requested, and
     * PhotoListCallback clears privateLoaded once its reply is handled.
     */
    protected boolean publicLoaded = false;
    protected boolean publicHasMore = false;
    protected boolean privateLoaded = false;
    protected boolean privateHasMore = false;
    /**
     * Consumed once in onViewCreated, where it empties all three cached lists.
     */
    protected boolean needsReload = false;
    /**
     * NONE until a request ends, then FINISH or ERROR. onCreate and onRefresh reset both to NONE.
     */
    protected LoadState publicLoadState = LoadState.NONE;
    protected LoadState privateLoadState = LoadState.NONE;
    /**
     * displayedPhotos holds a copy of privatePhotos or publicPhotos, whichever matches viewType,
     * and is refilled in place.
     */
    protected ArrayList<PhotoRecommendationObject> displayedPhotos;
    protected ArrayList<PhotoRecommendationObject> privatePhotos;
    protected ArrayList<PhotoRecommendationObject> publicPhotos;
    protected RecommendType viewType = RecommendType.TYPE_PUBLIC;
    View viewTypeContainer;
    private TextView publicButton;
    private TextView privateButton;

    /**
     * Calls EventBus.getDefault().register(this) at construction. onDetach later calls EventBus.getDefault().unregister(this).
     */
    public ProfilePhotosFragment() {
        EventBus.getDefault().register(this);
    }

    /**
     * Slides the type panel from a translation of 0 to -650; after 650 ms a SpringHideTask is
     * posted with the spring. The new type is applied at once, so the grid switches while the
     * panel animates away.
     */
    void switchViewType(RecommendType includePrivate) {
        Spring spring = SpringSystem.create().createSpring();
        spring.addListener(
                new com.tumblr.backboard.performer.Performer(
                        this.viewTypeContainer,
                        View.TRANSLATION_Y));
        // The current value is set before the end value so the spring starts from the resting
        // position.
        spring.setCurrentValue(0.0D);
        spring.setEndValue(-650.0D);
        (new Handler()).postDelayed(new SpringHideTask(this, spring), 650L);
        this.viewType = includePrivate;
        this.refreshDisplayedList();
    }

    private void initViews(View view) {
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));

        // The lists are created only on the first view creation. When the view is built again, the
        // cached photos and the chosen viewType are kept, while the views and adapter are rebuilt.
        if (displayedPhotos == null) {
            displayedPhotos = new ArrayList<>();
            privatePhotos = new ArrayList<>();
            publicPhotos = new ArrayList<>();
            viewType = RecommendType.TYPE_PUBLIC;
        }

        photoAdapter = new PhotoRecommendationAdapter(getActivity(), displayedPhotos);
        photoGrid = (GridView) findViewById2(R.id.merchant_profile_photos);
        View emptyView = view.findViewById(R.id.merchant_profile_photos_empty);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.merchant_profile_text_empty);
        emptyText.setText(getString(R.string.merchant_no_photo));
        // AdapterView shows this view instead of the grid while the adapter is empty.
        photoGrid.setEmptyView(emptyView);
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new GridItemClickListener(this));
        photoGrid.setOnScrollListener(new GridScrollListener(this));
        headerTitle = (TextView) findViewById2(R.id.photo_header_title);
        headerTitle.setText(R.string.photo_show_all_title);
        headerTitle.setOnClickListener(new ReloadClickListener(this));
        viewTypeContainer = findViewById2(R.id.view_type_container);
        // Stays hidden until showViewTypeContainer slides it in.
        viewTypeContainer.setVisibility(View.GONE);
        publicButton = (TextView) findViewById2(R.id.view_public_photos);
        privateButton = (TextView) findViewById2(R.id.view_private_photos);
        publicButton.setOnClickListener(new PublicTypeClickListener(this));
        privateButton.setOnClickListener(new PrivateTypeClickListener(this));
        // Fills the new grid from the cached list for the current view type.
        refreshDisplayedList();
    }


    /**
     * Mirrors switchViewType: it makes the panel visible, animates it from -650 back to 0, and
     * posts a SpringStopTask after 650 ms.
     */
    final void showViewTypeContainer() {
        Spring spring = SpringSystem.create().createSpring();
        spring.addListener(new com.tumblr.backboard.performer.Performer(viewTypeContainer, View.TRANSLATION_Y));
        spring.setCurrentValue(-650.0D);
        spring.setEndValue(0.0D);
        viewTypeContainer.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new SpringStopTask(this, spring), 650L);
    }

    final void refreshDisplayedList() {
        try {
            // Any view type other than these two leaves the displayed list untouched.
            switch (viewType) {
                default:
                    break;
                case TYPE_PRIVATE:
                    headerTitle.setText(
                            getString(R.string.photo_private_title)
                    );
                    displayedPhotos.clear();
                    displayedPhotos.addAll(privatePhotos);
                    photoAdapter.notifyDataSetChanged();
                    break;
                case TYPE_PUBLIC:
                    headerTitle.setText(
                            getString(R.string.photo_public_title)
                    );
                    displayedPhotos.clear();
                    displayedPhotos.addAll(publicPhotos);
                    photoAdapter.notifyDataSetChanged();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        hideLoading();
    }

    /**
     * Empties all three lists and resets every flag and load state to their starting values. The
     * grid then shows the empty view until new pages arrive.
     */
    @Override
    public void onRefresh() {
        displayedPhotos.clear();
        privatePhotos.clear();
        publicPhotos.clear();
        publicLoaded = false;
        publicHasMore = false;
        privateLoaded = false;
        privateHasMore = false;
        publicLoadState = LoadState.NONE;
        privateLoadState = LoadState.NONE;
        refreshDisplayedList();
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        navigationBar.getTitleView().setText(R.string.ihl_recommend_view_all_title);
    }

    protected void onPhotosLoaded(List<PhotoRecommendationObject> photos,
                                  int content) {

    }

    /**
     * Example: a first public call with no photos resets publicHasMore, shows the default loading
     * indicator, sets publicLoaded and calls onPublicCountChanged(0). A later call holding 20
     * photos shows no indicator and calls onPublicCountChanged(20).
     */
    protected void loadNextPage() {
        if (viewType == RecommendType.TYPE_PUBLIC) {
            if (publicPhotos.size() == 0) {
                publicHasMore = false;
                showDefaultLoading();
            }
            publicLoaded = true;
            onPublicCountChanged(publicPhotos.size());
        } else {
            if (privatePhotos.size() == 0) {
                privateHasMore = false;
                showDefaultLoading();
            }
            privateLoaded = true;
            onPrivateCountChanged(privatePhotos.size());
        }
    }

    /**
     * Empty here. The count passed is the number of photos already cached for that view.
     */
    protected void onPublicCountChanged(int count) {

    }

    protected void onPrivateCountChanged(int count) {

    }

    /**
     * Example: if a private load finishes while the public view is shown, nothing is rebuilt; the
     * photos appear when switchViewType calls refreshDisplayedList.
     */
    protected void notifyLoadFinished() {
        switch (viewType) {
            default:
                break;
            case TYPE_PRIVATE:
                if (privateLoadState.equals(LoadState.FINISH)) {
                    runIfAdded(new ReloadPhotosRunnable(this));
                }
                break;
            case TYPE_PUBLIC:
                if (publicLoadState.equals(LoadState.FINISH)) {
                    runIfAdded(new ReloadPublicPhotosRunnable(this));
                }
                break;
        }

        // swipeRefresh is assigned only in initViews, so before the view exists no stop task is
        // posted.
        if (swipeRefresh != null) {
            runIfAdded(new StopRefreshRunnable(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        publicLoadState = LoadState.NONE;
        privateLoadState = LoadState.NONE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle bundle) {
        // Without a container no view is inflated, and onViewCreated is not reached.
        return container == null ?
                null :
                inflater.inflate(R.layout.fragment_profile_photos, container, false);
    }

    @Override
    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(
                getActivity(),
                getResources().getString(R.string.google_analytics_photos_recommendation_list_screen));
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Balances the register call in the constructor.
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(TimestampEvent event) {
        // RemovePhotoRunnable checks both cached lists for null, because events can arrive before
        // initViews creates them.
        this.runOnUiThread(new RemovePhotoRunnable(this, event));
    }

    public void onEventMainThread(ExplorePhotoEvent event) {
        // Events without a photo are ignored.
        if (event.photo != null) {
            runIfAdded(new PhotoAddTask(this, event));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendScreenView(
                getActivity(),
                getResources().getString(R.string.google_analytics_photos_recommendation_list_screen));

        // With a merchant the view is logged against the merchant; otherwise it is logged against
        // the profile user as their own or a friend's recommendations.
        if (merchant != null) {
            EventService.getInstance().logEvent(
                    getString(R.string.custom_tracker_placeprofile_placeallrecs),
                    getString(R.string.custom_tracker_view),
                    null,
                    null,
                    Integer.valueOf(merchant.getVenderId()),
                    getString(R.string.custom_tracker_entity_type_merchant));
        } else {
            EventService.getInstance().logEvent(
                    profileUserId ==
                            CurrentSession.CURRENT.getUser().getUserId()
                            ? getString(R.string.custom_tracker_myprofile_myrecs)
                            : getString(R.string.custom_tracker_friendprofile_photosandrec),
                    getString(R.string.custom_tracker_view),
                    null,
                    null,
                    Integer.valueOf(profileUserId),
                    getString(R.string.custom_tracker_entity_type_customer));
        }

        // initViews runs before the reload check.
        initViews(view);

        if (needsReload) {
            needsReload = false;
            displayedPhotos.clear();
            privatePhotos.clear();
            publicPhotos.clear();
        }

    }

}
