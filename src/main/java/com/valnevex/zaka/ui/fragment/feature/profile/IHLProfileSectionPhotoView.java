/*
 * Profile header section with two horizontal photo strips: one for public photos, and one for
 * private photos shown only on the user's own profile. bind records the activity, user and profile
 * type, then starts both loads. Each list has a LoadState, so a request that is already LOADING is
 * not repeated. The lists and states are package-visible, and updateSections turns them into
 * visibility changes posted to the activity's UI thread.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.ExplorePhotoAdapter;
import com.valnevex.zaka.adapter.PhotoRecommendationAdapter2;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.model.ExplorePhoto;
import com.valnevex.zaka.model.PhotoRecommendationObject;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.EffectItemClickListener;
import com.valnevex.zaka.view.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class IHLProfileSectionPhotoView extends ProfileHeaderSectionView {
    /**
     * Held by reference in publicPhotoAdapter from initViews, so its contents can change but the
     * instance must not be replaced.
     */
    List<PhotoRecommendationObject> publicPhotos;
    /**
     * Held by reference in privatePhotoAdapter from initViews, so its contents can change but the
     * instance must not be replaced.
     */
    ArrayList<ExplorePhoto> privatePhotos;
    private int userId;
    /**
     * Starts at NONE. LOADING blocks repeat requests, and updateSections treats ERROR or FINISH as
     * settled.
     */
    LoadState publicLoadState = LoadState.NONE;
    LoadState privateLoadState = LoadState.NONE;
    private RecyclerView publicPhotoList;
    private RecyclerView privatePhotoList;
    /**
     * Set only by bind; while it is null, updateSections changes no views.
     */
    private Activity activity;
    PhotoRecommendationAdapter2 publicPhotoAdapter;
    ExplorePhotoAdapter privatePhotoAdapter;
    ProfilePhotosListener listener;
    View privatePhotoView;
    View publicPhotoView;

    public IHLProfileSectionPhotoView(Context context) {
        super(context);
    }

    public IHLProfileSectionPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IHLProfileSectionPhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void getPrivatePhotos() {
        // Other profiles have no private strip, so the private state is marked FINISH at once and
        // the sections are updated.
        if (this.isMyProfile) {
            if (this.privateLoadState != LoadState.LOADING) {
                this.privateLoadState = LoadState.LOADING;
                // Every list request in this class passes the same two arguments, 0 and 20.
                ApiRequests.listAllPrivateVendors(new RecentPhotosCallback(this), this.userId, 0L, 20L);
                return;
            }
            return;
        }
        this.privateLoadState = LoadState.FINISH;
        updateSections();
    }

    private void getPublicPhotos() {
        if (this.publicLoadState != LoadState.LOADING) {
            // Own profiles mark the public state LOADING and load all images. Other profiles first
            // request the public profile through PrivacyCheckCallback, and that path does not set
            // LOADING.
            if (this.isMyProfile) {
                this.publicLoadState = LoadState.LOADING;
                loadAllPhotos();
                return;
            }
            ApiRequests.getPublicUserProfile(this.userId, new PrivacyCheckCallback(this));
        }
    }

    /**
     * Runs from onFinishInflate, so both lists and adapters exist before bind. Both strips start
     * GONE and get the same layout and spacing; only their click handlers differ.
     */
    private void initViews() {
        hide();
        this.publicPhotoView = findViewById(R.id.public_photo_view);
        this.publicPhotoView.setVisibility(View.GONE);
        this.publicPhotos = new ArrayList<>();
        this.publicPhotoAdapter = new PhotoRecommendationAdapter2(this.context, this.publicPhotos);
        this.publicPhotoList = (RecyclerView) findViewById(R.id.list_public_photo);
        this.publicPhotoList.setHasFixedSize(true);
        this.publicPhotoList.setLayoutManager(new IHLProfileSectionPhotoView$CustomLinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        this.publicPhotoList.addItemDecoration(new ItemSpacingDecoration(ScreenUtils.dpToPx(this.context, 5.0F), ScreenUtils.dpToPx(this.context, 10.0F)));
        this.publicPhotoList.setAdapter(this.publicPhotoAdapter);
        this.publicPhotoList.addOnItemTouchListener(new EffectItemClickListener(this.context, new PhotoItemClick(this)));
        this.privatePhotoView = findViewById(R.id.private_photo_view);
        this.privatePhotoView.setVisibility(View.GONE);
        this.privatePhotos = new ArrayList<>();
        this.privatePhotoAdapter = new ExplorePhotoAdapter(this.context, this.privatePhotos);
        this.privatePhotoList = (RecyclerView) findViewById(R.id.list_private_photo);
        this.privatePhotoList.setHasFixedSize(true);
        this.privatePhotoList.setLayoutManager(new IHLProfileSectionPhotoView$CustomLinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        this.privatePhotoList.addItemDecoration(new ItemSpacingDecoration(ScreenUtils.dpToPx(this.context, 5.0F), ScreenUtils.dpToPx(this.context, 10.0F)));
        this.privatePhotoList.setAdapter(this.privatePhotoAdapter);
        this.privatePhotoList.addOnItemTouchListener(new EffectItemClickListener(this.context, new PhotoRecommendationClick(this)));
    }

    /**
     * Chooses visibility from the lists and states. For example, an empty public list with state
     * FINISH and a private state still LOADING posts HideListRunnable, then HideRecentRunnable,
     * then HideEmptyRunnable. When both are empty and both states are settled, it posts
     * ShowNoPhotoRunnable instead.
     */
    final void updateSections() {
        if (this.isMyProfile) {
            findViewById(R.id.public_tittle).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.public_tittle).setVisibility(View.GONE);
        }
        boolean hasContent = false;
        if (this.publicPhotos != null && !this.publicPhotos.isEmpty()) {
            hasContent = true;
            if (this.activity != null) {
                this.activity.runOnUiThread(new ShowLoadingRunnable(this));
            }
        } else if (this.activity != null) {
            this.activity.runOnUiThread(new HideListRunnable(this));
        }
        if (this.privatePhotos != null && !this.privatePhotos.isEmpty()) {
            hasContent = true;
            if (this.activity != null) {
                this.activity.runOnUiThread(new ShowRecentRunnable(this));
            }
        } else if (this.activity != null) {
            this.activity.runOnUiThread(new HideRecentRunnable(this));
        }
        // Any non-empty list posts RefreshRunnable, whatever the load states are.
        if (hasContent) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new RefreshRunnable(this));
            }
        } else if ((this.publicLoadState == LoadState.ERROR || this.publicLoadState == LoadState.FINISH) && (this.privateLoadState == LoadState.ERROR || this.privateLoadState == LoadState.FINISH)) {
            if (this.activity != null) {
                this.activity.runOnUiThread(new ShowNoPhotoRunnable(this));
            }
        } else if (this.activity != null) {
            this.activity.runOnUiThread(new HideEmptyRunnable(this));
        }
        // Set only when neither request failed, so a later refresh retries after an error
        this.isFriendProfile = this.publicLoadState != LoadState.ERROR && this.privateLoadState != LoadState.ERROR;
    }

    /**
     * Package-visible, so other classes here can start the request for public images only.
     */
    final void loadPublicPhotos() {
        ApiRequests.getPublicUserImagesAndRecs(new PhotosCallback(this), this.userId, 0L, 20L);
    }

    private void loadAllPhotos() {
        ApiRequests.getAllUserImagesAndRecs(new PhotoListCallback(this), this.userId, 0L, 20L);
    }

    /**
     * activity and isMyProfile are set before the loads because both load paths branch on
     * isMyProfile, and for other profiles getPrivatePhotos calls updateSections at once, which
     * needs the activity.
     */
    public void bind(Activity activity, int userId, int userTotImpressions, boolean isMyProfile) {
        this.activity = activity;
        this.userId = userId;
        this.isMyProfile = isMyProfile;
        getPublicPhotos();
        getPrivatePhotos();
        setViewAllCount(userTotImpressions);
    }

    @Override
    protected boolean isViewAllVisible() {
        return true;
    }

    @Override
    protected void onHeaderClick() {
        // The click hooks do nothing until setClickListener supplies a listener.
        if (this.listener != null) {
            this.listener.onViewAllClicked();
        }
    }

    @Override
    protected void onEmptyButtonClick() {
        if (this.listener != null) {
            this.listener.onRetry();
        }
    }

    @Override
    protected int getEmptyViewButtonTitle() {
        return R.string.ihl_user_profile_upload_a_photo;
    }

    @Override
    protected int getEmptyViewDescription() {
        return R.string.ihl_user_profile_post_one_up_now;
    }

    @Override
    protected int getEmptyViewTitle() {
        return R.string.ihl_user_profile_no_photos_yet;
    }

    @Override
    protected int getHeaderCountColor() {
        return R.color.ihl_profile_header_number_photo;
    }

    @Override
    protected int getHeaderIcon() {
        return R.drawable.ihl_photo_post;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.place_photo;
    }

    /**
     * When isFriendProfile is false, as after an ERROR, both loads run again; the LOADING guards
     * still skip requests already in flight.
     */
    public void refreshContent() {
        if (!this.isFriendProfile) {
            getPublicPhotos();
            getPrivatePhotos();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setClickListener(ProfilePhotosListener listener) {
        this.listener = listener;
    }
}
