/*
 * Lists a merchant's open campaigns. On view creation it builds an empty list and adapter. For a
 * Merchant, it then starts a background thread that fetches campaigns either from the server or
 * from the local database. Both paths end in a runnable that refills the shared campaigns list and
 * notifies the adapter, so setupList must run before any load.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class PlaceGoodiesFragment extends BaseFragment {

    public static final String TAG = PlaceGoodiesFragment.class.getSimpleName();

    BaseMerchant merchant;

    List<Campaign> campaigns;
    CampaignAdapter adapter;

    /**
     * When false, campaigns always come from the local database.
     */
    private boolean fetchRemote;

    public static PlaceGoodiesFragment newInstance(BaseMerchant merchant, boolean fetchRemote) {
        PlaceGoodiesFragment result = new PlaceGoodiesFragment();
        result.merchant = merchant;
        result.fetchRemote = fetchRemote;

        return result;
    }

    private void setupList()
    {
        // A fresh list and adapter are made on every view creation, so earlier results are dropped
        // and loaded again.
        campaigns = new ArrayList<>();
        adapter = new CampaignAdapter(this);

        ListView listView = (ListView) findViewById2(R.id.merchant_profile_deals);

        View emptyView = findViewById2(R.id.merchant_profile_deals_empty);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.merchant_profile_text_empty);
        emptyText.setText(getString(R.string.merchant_no_deal));
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
    }

    final void fetchCampaigns()
    {
        if (merchant == null)
        {
            return;
        }

        // the server is asked unless the merchant is already stored locally
        boolean fetchServer = !(merchant instanceof Merchant && AppDatabase.DB.getMerchantById(merchant.getVenderId()) != null);

        // The second test also clears the flag for a NonMerchant stored under its import id. A
        // Merchant with id 7 found locally gives false, and so does a NonMerchant found by import
        // id 7; any other case stays true.
        fetchServer = !(merchant instanceof NonMerchant &&
                AppDatabase.DB.getNonMerchantByImportId(merchant.getVenderId()) != null) && fetchServer;

        // The server is queried only when the merchant is not stored locally and remote fetching
        // was requested; otherwise the campaigns stored for the merchant's id are shown.
        if (fetchServer && fetchRemote)
        {
            CustomerApi.getOpenCampaigns(merchant.getVenderId(), new CampaignListCallback(this));
        }
        else
        {
            List<Campaign> data = AppDatabase.DB.getCampaignsByMerchant(merchant.getVenderId());
            runIfAdded(new CampaignSetRunnable(this, data));
        }
    }

    public void loadCampaigns()
    {
        // Only Merchant instances start a load here, so the NonMerchant branch of fetchCampaigns
        // is not reached through this method.
        if (merchant == null || !(merchant instanceof Merchant))
        {
            return;
        }

        // fetchCampaigns runs on the new thread, so its database reads happen off the main thread
        // while results are posted back through runIfAdded.
        new CampaignLoadThread(this).start();
    }

    @Override
    public void setupBackButton(NavigationBar bar) {
        super.setupBackButton(bar);
        bar.getTitleView().setText(R.string.place_goodies);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null)
            return null;

        return inflater.inflate(R.layout.fragment_place_profile_deals, container, false);
    }

    @Override
    public void onDestroyView() {
        String screenName = getResources().getString(R.string.google_analytics_place_profile_goodies_list_screen);
        AnalyticsHelper.sendEndScreen(getActivity(), screenName);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String screenName = getResources().getString(R.string.google_analytics_place_profile_goodies_list_screen);
        AnalyticsHelper.sendScreenView(getActivity(), screenName);

        EventService.getInstance()
                .logEvent(getString(R.string.custom_tracker_placesandgoodies_goodies)
                        , getString(R.string.custom_tracker_view)
                        , null
                        , null
                        , null
                        , null);


        setupList();

        loadCampaigns();
    }
}
