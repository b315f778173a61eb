/*
 * Shows the user's places in a pull-to-refresh list, drawn from one of three sources: saved
 * merchants and non-merchants from the local database, a text search near the device location, or
 * an address search geocoded on a worker thread. The address and query fields choose the source.
 * EventBus events set those fields and trigger reloads. The merchants list is shared with the
 * adapter and redrawn through updateEmptyState. Views are wired in onViewCreated before any
 * refresh, and the fragment listens to EventBus from onResume until onDetach.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.app.Activity;
import android.location.Address;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.PlacesGoodiesAdapter;
import com.valnevex.zaka.api.ApiClient;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.SearchApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BaseMerchantChangeEvent;
import com.valnevex.zaka.event.ConfirmEvent;
import com.valnevex.zaka.event.FinishEvent;
import com.valnevex.zaka.event.MerchantLoadedEvent;
import com.valnevex.zaka.event.MerchantRemoveEvent;
import com.valnevex.zaka.event.NextEvent;
import com.valnevex.zaka.event.NonMerchantEvent;
import com.valnevex.zaka.event.SaveEvent;
import com.valnevex.zaka.event.StringEvent;
import com.valnevex.zaka.event.StringPairEvent;
import com.valnevex.zaka.event.StringPairUpdateEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.sync.MerchantSorter;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyPlacesFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Address to geocode; when empty, the source falls back to the query or to the local database.
     */
    String address;
    /**
     * Backing list handed to the adapter. It is created in initViews when null and the same
     * instance stays bound, so its contents are what the list shows after notifyDataSetChanged.
     */
    List<BaseMerchant> merchants;
    ListView listView;
    private View emptyView;
    private SwipeRefreshLayout swipeRefresh;
    private View searchButton;
    private PlacesGoodiesAdapter adapter;
    /**
     * Free-text search term; together with address it selects the load path in loadPlaces.
     */
    private String query;

    public static MyPlacesFragment newInstance() {
        return new MyPlacesFragment();
    }

    // Turns a geocoder JSON response into addresses; malformed entries are skipped
    static List<Address> parseGeocodeResults(JSONObject jsonObject) {
        Double longitude = Double.valueOf(0.0d);
        Double lattitude = Double.valueOf(0.0d);
        List<Address> mAddressList = new ArrayList();
        try {
            // If the results key is missing, this throws and is caught below, which gives an empty
            // list.
            JSONArray jsonArray = (JSONArray) jsonObject.get("results");
            for (int k = 0; k < jsonArray.length(); k++) {
                // Each entry is parsed on its own. An entry missing geometry.location lat/lng or
                // formatted_address throws and is skipped, so three results with one broken entry
                // yield two addresses.
                try {
                    longitude = Double.valueOf(jsonArray.getJSONObject(k).getJSONObject("geometry").getJSONObject("location").getDouble("lng"));
                    lattitude = Double.valueOf(jsonArray.getJSONObject(k).getJSONObject("geometry").getJSONObject("location").getDouble("lat"));
                    String formatted_addr = jsonArray.getJSONObject(k).getString("formatted_address");
                    Address mAddress = new Address(Locale.getDefault());
                    mAddress.setLatitude(lattitude.doubleValue());
                    mAddress.setLongitude(longitude.doubleValue());
                    if (formatted_addr == null) {
                        formatted_addr = "";
                    }
                    mAddress.setAddressLine(0, formatted_addr);
                    mAddressList.add(mAddress);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mAddressList;
    }

    private void initViews() {
        // This must run before the adapter is built, because the adapter keeps this list
        // reference.
        if (this.merchants == null) {
            this.merchants = new ArrayList();
        }
        this.adapter = new PlacesGoodiesAdapter(getActivity(), this.merchants);
        this.listView = (ListView) findViewById2(R.id.list_place_map);
        this.listView.setAdapter(this.adapter);
        this.swipeRefresh = (SwipeRefreshLayout) findViewById2(R.id.swipeRefreshLayout);
        this.swipeRefresh.setOnRefreshListener(this);
        this.swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));
        this.emptyView = findViewById2(R.id.empty_view_place);
        // The empty view stays hidden until updateEmptyState finds no merchants.
        this.emptyView.setVisibility(View.GONE);
        // The search button sits inside the empty view, so it can only be reached while no
        // merchants are shown.
        this.searchButton = this.emptyView.findViewById(R.id.search_for_places);
        this.searchButton.setOnClickListener(new NavClickListener(this));
    }

    /**
     * Refreshes the adapter, shows the empty view only when merchants is empty, and stops the
     * pull-to-refresh spinner.
     */
    final void updateEmptyState() {
        this.adapter.notifyDataSetChanged();
        if (this.merchants.isEmpty()) {
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.emptyView.setVisibility(View.GONE);
        }
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Chooses the load path from address and query. Both empty loads the local database. A query
     * with no address, such as "coffee", searches around HomeActivity's current location. Any
     * non-empty address is geocoded on a worker thread. The current query is posted as a
     * StringEvent first, and nothing happens once the fragment is detached.
     */
    private void loadPlaces() {
        if (isAdded()) {
            EventBus.getDefault().post(new StringEvent(this.query));
            if (TextUtils.isEmpty(this.address) && TextUtils.isEmpty(this.query)) {
                loadLocalPlaces();
            } else if (TextUtils.isEmpty(this.address)) {
                // This path casts the activity, so it needs the fragment to be hosted by a
                // HomeActivity.
                searchPlaces(((HomeActivity) getActivity()).getLocation());
            } else {
                startSearch(getActivity());
            }
        }
    }

    @Override
    public void onRefresh() {
        hideKeyboard();
        loadPlaces();
    }

    /**
     * Shows the loading indicator, then sends the query with the location; PlacesCallback receives
     * the reply.
     */
    void searchPlaces(LatLng latLng) {
        showDefaultLoading();
        SearchApi.searchPlaces(this.query, latLng, new PlacesCallback(this));
    }

    /**
     * Runs GeocodeRunnable on a new thread, so the work leaves the calling thread.
     */
    public void startSearch(Activity mActivity) {
        new Thread(new GeocodeRunnable(this, mActivity)).start();
    }

    /**
     * Left empty on purpose: registration is handled in onResume and onDetach instead.
     */
    @Override
    public void unregisterEventBus() {
    }

    public void loadLocalPlaces() {
        // Acts only when both query and address are empty, so event-driven reloads leave search
        // results in place.
        if (TextUtils.isEmpty(this.query) && TextUtils.isEmpty(this.address)) {
            showDefaultLoading();
            List<BaseMerchant> tempMerchants = new ArrayList();
            tempMerchants.addAll(AppDatabase.DB.getAllMerchants());
            tempMerchants.addAll(AppDatabase.DB.getAllNonMerchants());
            MerchantSorter.sortMerchants(tempMerchants);
            // Merchants and non-merchants are merged and sorted with MerchantSorter, then handed
            // to PopulateListRunnable on the UI thread. hideLoading is called right after posting
            // it.
            runOnUiThread(new PopulateListRunnable(this, tempMerchants));
            hideLoading();
        }
    }

    public void searchByAddress() {
        // The address is percent-encoded into the geocode URL, so "5 Main St" becomes
        // "5%20Main%20St". GeocodeCallback receives the reply.
        CustomerApi.fetch(ApiClient.getGeocodeUrl() + "/maps/api/geocode/json?address=" + Uri.encode(this.address) + "&sensor=false", new GeocodeCallback(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Without a container no view is created, so onViewCreated does not run.
        if (container == null) {
            return null;
        }
        return inflater.inflate(R.layout.ihl_fragment_my_places, container, false);
    }

    /**
     * These onEvent handlers run on the posting thread under greenrobot EventBus, and each one
     * only reloads local places.
     */
    public void onEvent(NonMerchantEvent event) {
        loadLocalPlaces();
    }

    public void onEvent(MerchantLoadedEvent event) {
        loadLocalPlaces();
    }

    public void onEvent(ConfirmEvent event) {
        loadLocalPlaces();
    }

    /**
     * Stores the new address and query but reloads only through loadLocalPlaces, which does
     * nothing unless both are empty. StringPairUpdateEvent below runs the full loadPlaces instead.
     */
    public void onEventMainThread(StringPairEvent event) {
        this.address = event.first;
        this.query = event.second;
        loadLocalPlaces();
    }

    public void onEventMainThread(StringPairUpdateEvent event) {
        this.address = event.first;
        this.query = event.second;
        loadPlaces();
    }

    public void onEventMainThread(MerchantRemoveEvent event) {
        // The Handler is created on the main thread here, so the reload runs there 500 ms later.
        new Handler().postDelayed(new ReloadPlacesRunnable(this), 500);
    }

    public void onEventMainThread(SaveEvent event) {
        if (this.listView != null) {
            // The scroll is posted to the list so it runs after pending layout; the null check
            // skips saves that arrive before initViews.
            this.listView.post(new ScrollListToTopRunnable(this));
        }
    }

    public void onEventMainThread(FinishEvent event) {
        loadLocalPlaces();
    }

    public void onEventMainThread(NextEvent event) {
        loadLocalPlaces();
    }

    /**
     * Unlike the other merchant events, this one follows the current address and query through
     * loadPlaces.
     */
    public void onEventMainThread(BaseMerchantChangeEvent event) {
        loadPlaces();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pan mode keeps the window from resizing when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        hideKeyboard();
        // The membership check keeps this fragment from being passed to EventBus.getDefault().register twice across
        // repeated resumes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        // Pairs with the registration in onResume, so no events are delivered after detach.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // When the BaseFragment flag is set, it is cleared and FieldsUpdateRunnable runs on a
        // worker thread in place of the immediate empty-state update.
        if (this.showDialogsOnError) {
            this.showDialogsOnError = false;
            new Thread(new FieldsUpdateRunnable(this)).start();
            return;
        }
        updateEmptyState();
    }
}
