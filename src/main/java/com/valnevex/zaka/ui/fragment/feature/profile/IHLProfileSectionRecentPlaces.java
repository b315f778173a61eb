/*
 * Profile section that lists recent places in a horizontal RecyclerView. onFinishInflate hides the
 * section and creates the backing list, adapter and recycler view, so it must run before bind.
 * bind stores the activity and view-all count, then fills the list from the local database for
 * one's own profile, or requests another user's public profile through PlacePrivacyCallback.
 * showPlaces refills the shared list and posts PlacesUpdateTask to the UI thread. Header and
 * empty-state button clicks go to the optional RecentPlaceListener.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.RecentPlacesAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.RecentPlace;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.EffectItemClickListener;
import com.valnevex.zaka.view.ItemSpacingDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IHLProfileSectionRecentPlaces extends ProfileHeaderSectionView {

    /**
     * The adapter was given this list object, so showPlaces changes it in place rather than
     * assigning a new list.
     */
    List<RecentPlace> places;
    RecentPlacesAdapter adapter;
    private RecyclerView recyclerView;
    private Activity activity;
    View friendView;
    /**
     * May be null; header and empty-button clicks are then ignored.
     */
    RecentPlaceListener clickListener;

    public IHLProfileSectionRecentPlaces(Context context) {
        super(context);
    }

    public IHLProfileSectionRecentPlaces(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IHLProfileSectionRecentPlaces(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void loadPlaces(int userId) {

        ApiRequests.getPublicUserProfile(userId, new PlacePrivacyCallback(this, userId));
    }

    void showPlaces(List<RecentPlace> recentPlaces) {

        // The list changes on the calling thread, while the view update runs as PlacesUpdateTask
        // on the UI thread; bind must already have set activity.
        places.clear();
        places.addAll(recentPlaces);
        activity.runOnUiThread(new PlacesUpdateTask(this));
    }

    private void initialize() {

        hide();
        setupViews();
    }

    private void setupViews() {

        friendView = findViewById(R.id.friend_view);
        friendView.setVisibility(GONE);
        places = new ArrayList<>();
        adapter = new RecentPlacesAdapter(context, places);
        recyclerView = (RecyclerView) findViewById(R.id.list_friends);
        // A fixed size lets the RecyclerView skip measuring itself again when its items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // 5 dp is used for both spacing values, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new ItemSpacingDecoration(ScreenUtils.dpToPx(context, 5.0F), ScreenUtils.dpToPx(context, 5.0F)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(new EffectItemClickListener(context, new PlaceClickListener(this)));
    }

    public void bind(Activity activity, int userId, int placeCount, boolean ownProfile) {

        this.activity = activity;
        this.isMyProfile = ownProfile;
        this.setViewAllCount(placeCount);
        if (ownProfile) {
            setViewAllCount(placeCount);
            // Own profile: merge recent merchants and non-merchants from the local database, sort them and keep at most 10
            List<RecentPlace> places = new ArrayList<>();
            // This local list shadows the field. Each query asks for 10 rows from offset 0, so up
            // to 20 places are merged before trimming.
            places.addAll(AppDatabase.DB.getRecentMerchants(10, 0));
            places.addAll(AppDatabase.DB.getRecentNonMerchants(10, 0));
            // Ordering comes from RecentPlaceDateComparator, and the first entries after sorting
            // are the ones kept.
            Collections.sort(places, new RecentPlaceDateComparator(this));
            List<RecentPlace> recentPlaces = new ArrayList<>();
            // Example: 7 merchants and 6 non-merchants give 13 places; the loop copies indexes 0
            // to 9 and drops the last 3.
            if (places.size() > 10) {
                for (int i = 0; i < 10; i++) {
                    recentPlaces.add(places.get(i));
                }
            } else {
                recentPlaces.addAll(places);
            }
            showPlaces(recentPlaces);
        } else {
            // Other users' places come from a server request, with PlacePrivacyCallback given this
            // section and the user ID.
            loadPlaces(userId);
        }
    }

    @Override
    protected boolean isViewAllVisible() {
        // The view-all header entry is shown for this section whatever the count.
        return true;
    }

    @Override
    protected void onHeaderClick() {

        if (clickListener != null) {
            clickListener.onSeeAllPlaces();
        }
    }

    @Override
    protected void onEmptyButtonClick() {

        if (clickListener != null) {
            clickListener.onAddPlace();
        }
    }

    @Override
    protected int getEmptyViewButtonTitle() {
        return R.string.ihl_user_profile_search_for_places;
    }

    @Override
    protected int getEmptyViewDescription() {
        return R.string.ihl_user_profile_search_for_them;
    }

    @Override
    protected int getEmptyViewTitle() {
        return R.string.ihl_user_profile_no_places_yet;
    }

    @Override
    protected int getHeaderCountColor() {
        return R.color.ihl_profile_header_number_place;
    }

    @Override
    protected int getHeaderIcon() {
        return R.drawable.ic_recent_place;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.ihl_user_profile_recent_place;
    }

    /**
     * The child views looked up in setupViews exist only once inflation has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        initialize();
    }

    public void setClickListener(RecentPlaceListener clickListener) {
        this.clickListener = clickListener;
    }
}
