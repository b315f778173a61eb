/*
 * Shows a merchant's bulletin boards as a list paged fifteen at a time. On view creation it learns
 * the total board count from the local database or, failing that, from the server. It then starts
 * the first page once and attaches the adapter, plus a scroll listener that asks for further
 * pages. The boards list, the loading flag and the total are shared with this package's callbacks
 * and runnables, which append pages and clear the flag. Refresh events from the event bus redraw
 * the list.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.BulletinBoardAdapter;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.RefreshCompleteEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BulletinBoard;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.container.NavigationBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PlaceBulletinFragment extends BaseFragment {

    public static final String TAG = PlaceBulletinFragment.class.getSimpleName();

    BulletinBoardAdapter adapter;
    ArrayList<BulletinBoard> bulletinBoards;

    private ListView listView;

    /**
     * Starts true and returns to false only when a page is appended or a request fails, so
     * scrolling cannot start a second request while one is pending.
     */
    boolean loading = true;

    /**
     * Paging limit; it stays 0 until a count arrives, and while it is 0 scrolling requests no
     * further page.
     */
    int bulletinBoardTotal;

    private int merchantId;

    public PlaceBulletinFragment() {
        // Registered at construction and unregistered in onDetach, so refresh events reach the
        // fragment in between.
        EventBus.getDefault().register(this);
    }

    private void fetchMerchant(int merchantId, boolean fetchRemote)
    {
        CustomerApi.getProfile(merchantId, fetchRemote, new MerchantFetchCallback(this));
    }

    void appendBulletinBoards(final ArrayList<BulletinBoard> bulletinBoards)
    {
        runIfAdded(new BulletinAddRunnable(this, bulletinBoards));
    }

    synchronized void loadBulletinBoards(boolean loadDialog)
    {
        // Set before the request so that the scroll listener, which checks it, does not start
        // another request.
        loading = true;

        if (loadDialog)
            showDefaultLoading();

        int userId = CurrentSession.CURRENT.getUser().getUserId();

        // The offset is the number of boards already held: after two pages it is 30, so the
        // request asks for boards 30 to 44.
        PlaceApi.getBulletinBoards(merchantId, userId, 15, bulletinBoards.size(), new BulletinListCallback(this, loadDialog));
    }


    public static PlaceBulletinFragment newInstance(int merchantId) {
        PlaceBulletinFragment result = new PlaceBulletinFragment();
        result.merchantId = merchantId;

        return result;
    }

    @Override
    public void setupBackButton(NavigationBar bar) {
        super.setupBackButton(bar);
        bar.getTitleView().setText(R.string.title_merchant_profile);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null)
            return null;

        return inflater.inflate(R.layout.fragment_place_bulletin, container, false);
    }

    @Override
    public void onDestroyView() {
        String screenName = getResources().getString(R.string.google_analytics_bulletinboard_list_screen);
        AnalyticsHelper.sendScreenTiming(getActivity(), screenName, startTime);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RefreshCompleteEvent rcEvent) {
        runIfAdded(new BulletinNotifyRunnable(this));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String screenName = getResources().getString(R.string.google_analytics_bulletinboard_list_screen);
        AnalyticsHelper.sendScreenView(getActivity(), screenName);

        EventService.getInstance()
                .logEvent(getString(R.string.custom_tracker_newsfeed_bulletinboardplaceprofile)
                        , getString(R.string.custom_tracker_click)
                        , null
                        , null
                        , merchantId
                        , getString(R.string.custom_tracker_entity_type_merchant));

        Merchant merchant = AppDatabase.DB.getMerchantById(merchantId);
        if (merchant != null)
        {
            bulletinBoardTotal = merchant.getBulletinBoardCount();
        }
        else
        {
            fetchMerchant(merchantId, true);
        }

        // The list is created and first loaded only once; when the view is recreated, the boards
        // already fetched are kept and only the adapter is rebuilt around them.
        if (bulletinBoards == null) {
            bulletinBoards = new ArrayList<>();
            loadBulletinBoards(true);
        }

        listView = (ListView) findViewById2(R.id.list_view);

        adapter = new BulletinBoardAdapter(getActivity(), bulletinBoards);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new BulletinScrollListener(this));
    }
}
