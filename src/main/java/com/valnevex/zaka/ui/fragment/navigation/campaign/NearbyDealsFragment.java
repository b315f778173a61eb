/*
 * Shows an expandable list with two groups: active campaigns from the local database (the "my
 * places" group, inserted at index 0) and deals near the user fetched through PlaceApi (the
 * "nearby" group, appended after it). EventBus events drive it: search text, location fixes,
 * connect and skip events all lead to refreshSearch. refreshSearch either reloads both groups or
 * filters only the local campaigns by the query. The fragment is also the ResponseCallback for the
 * nearby search, so onSuccess parses the JSON, fills in missing distances, sorts the deals and
 * hands them to NearbyDealsLoader through runIfAdded. The loading flag is shared by all these
 * paths to stop overlapping loads and is cleared when a search ends or fails.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.CampaignListAdapter;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.ConnectEvent;
import com.valnevex.zaka.event.LabeledFlagEvent;
import com.valnevex.zaka.event.LocationEvent;
import com.valnevex.zaka.event.SaveEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.event.StringEvent;
import com.valnevex.zaka.event.StringPairEvent;
import com.valnevex.zaka.sync.MixpanelTracker;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.CampainGroup;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NearbyDeals;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.utils.DeviceUtils2;
import com.valnevex.zaka.utils.GsonProvider;
import com.valnevex.zaka.utils.LocationHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class NearbyDealsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, ResponseCallback {
	private static final String TAG = NearbyDealsFragment.class.getSimpleName();
	/**
	 * Last accepted position. It stays null until a LocationEvent is accepted; once set, local
	 * campaigns are sorted by distance instead of date and the nearby search can run.
	 */
	public LatLng userLocation;
	/**
	 * Backing list shared with the adapter. It is created once in onViewCreated and kept when the
	 * view is rebuilt, so the data and adapter survive.
	 */
	List<CampainGroup> groups;
	CampaignListAdapter adapter;
	FloatingGroupExpandableListView listView;
	SwipeRefreshLayout swipeRefresh;
	TextView headerTitle;
	ImageView collapseIcon;
	TextView badgeCount;
	View headerView;
	/**
	 * Both group fields are replaced with new instances on each refresh rather than mutated, so
	 * the old position must be looked up before the field is reassigned.
	 */
	private CampainGroup myPlacesGroup;
	private CampainGroup nearbyGroup;
	private String searchQuery = "";
	/**
	 * Set while a nearby search or search-text refresh is pending; the StringEvent and
	 * LocationEvent handlers ignore new requests while it is true.
	 */
	private boolean loading = false;
	private View emptyView;
	private TextView emptyDescription;

	/**
	 * Registers at construction, before any view exists, so events can arrive before onViewCreated
	 * binds the views; onDetach unregisters and onResume registers again if needed.
	 */
	public NearbyDealsFragment() {
		EventBus.getDefault().register(this);
	}

	/**
	 * ReadMarker receives the server response along with the campaign id.
	 */
	private void markCampaignStatus(String status, int campaignId) {
		PlaceApi.updateCampaignState(CurrentSession.CURRENT.getUser().getUserId(), campaignId, status, new ReadMarker(this, campaignId));
	}

	void showNearbyDeals(List<NearbyDeals> campaigns) {
		try {
			if (groups != null) {
				// The index of the previous nearby group is taken before the field is replaced, so
				// the old instance can be removed by position.
				int index = groups.indexOf(nearbyGroup);
				nearbyGroup = new CampainGroup(2, "Nearby Goodies");
				nearbyGroup.clear();

				if (campaigns != null && !campaigns.isEmpty()) {
					nearbyGroup.addAllNearBy(campaigns);
				} else {
					nearbyGroup.addAllNearBy(null);
				}

				if (index >= 0) {
					groups.remove(index);
				}
				// Appended at the end, so it follows the my places group that showMyPlacesGroup
				// puts at index 0.
				groups.add(nearbyGroup);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The arguments pass unchanged to HeaderUpdater; loadCampaigns calls this with false and null
	 * to reset the header before reloading.
	 */
	final void postUiUpdate(boolean displayCount, String title, boolean isExpanded) {
		runIfAdded(new HeaderUpdater(this, displayCount, title, isExpanded));
	}

	public static NearbyDealsFragment newInstance() {
		return new NearbyDealsFragment();
	}

	private void showMyPlacesGroup(List<Campaign> campaigns) {
		try {
			if (groups != null) {
				int index = groups.indexOf(myPlacesGroup);
				myPlacesGroup = new CampainGroup(1, "Goodies From My Places");
				myPlacesGroup.clear();

				if (campaigns != null && !campaigns.isEmpty()) {
					myPlacesGroup.addAllCampaign(campaigns);
				}

				if (index >= 0) {
					groups.remove(index);
				}
				// Inserted at index 0, which is the group the header click listener toggles.
				groups.add(0, myPlacesGroup);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
					// The header update runs only when the adapter exists, that is, after
					// onViewCreated.
					postUiUpdate(true, "Goodies From My Places", false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the list, rebuilds the local group synchronously, then starts the nearby request.
	 * hideLoading runs straight away, before the nearby response, and onSuccess or onError call it
	 * again.
	 */
	private void reload() {
		showDefaultLoading();
		runIfAdded(new ListClearer(this));
		// Load data again
		loadCampaigns(false);
		fetchNearby();
		hideLoading();
	}

	private void fetchNearby() {
		showDefaultLoading();

		// With no position there is nothing to search, so the nearby group is emptied, loading is
		// cleared and the refresh spinner is stopped.
		if (userLocation == null) {
			// Just clear everything and stop the refresh layout
			showNearbyDeals(null);
			loading = false;
			if (swipeRefresh != null) {
				swipeRefresh.setRefreshing(false);
			}
			new LocationHelper(getActivity());
		} else {
			// Fetch deals immediately
			loading = true;
			PlaceApi.searchDeals(userLocation, this);
		}
	}

	/**
	 * Reads the active campaigns and orders them with CampaignDistanceComparator when a position
	 * is known, otherwise with CampaignDateComparator. Distances are stored on each campaign as
	 * strings; for example, a merchant 2.5 miles away gets "2.5".
	 */
	private List<Campaign> sortCampaigns() {
		List<Campaign> campaigns = AppDatabase.DB.getActiveCampaigns();
		if (userLocation != null) {
			for (Campaign campaign : campaigns) {
				Merchant m = AppDatabase.DB.getMerchantById(campaign.getMerchantID());
				// A merchant whose latitude and longitude are both 0 counts as having no location
				// and gets distance "0".
				if (m != null && (m.getLat() != 0 || m.getLng() != 0)) {
					double distance = DeviceUtils2.distanceMiles(new LatLng(m.getLat(), m.getLng()), userLocation);
					campaign.setDistanceInMiles(String.valueOf(distance));
				} else {
					campaign.setDistanceInMiles("0");
				}
			}

			Collections.sort(campaigns, new CampaignDistanceComparator(this));
		} else {
			Collections.sort(campaigns, new CampaignDateComparator(this));
		}

		return campaigns;
	}

	private void bindHeaderViews() {
		headerView = findViewById2(R.id.header_view);
		headerTitle = (TextView) findViewById2(R.id.goodies_local_tab_item_header);
		badgeCount = (TextView) findViewById2(R.id.badge_count);
		collapseIcon = (ImageView) findViewById2(R.id.collapse);
		headerView.setVisibility(View.GONE);

		headerView.setOnClickListener(new NearbyDealsHeaderClickListener(this));
	}

	/**
	 * An empty query reloads both groups. Otherwise the list is cleared and only the local
	 * campaigns matching the query are shown, with no network call, so loading and the spinner are
	 * reset immediately.
	 */
	void refreshSearch() {
		if (TextUtils.isEmpty(searchQuery)) {
			reload();
		} else {
			showDefaultLoading();
			// Requires groups to exist, which onViewCreated ensures.
			groups.clear();
			runIfAdded(new AdapterNotifier(this));
			loadCampaigns(true);
			loading = false;
			runIfAdded(new RefreshStopper(this));
			hideLoading();
		}
	}

	@Override
	public void onRefresh() {
		refreshSearch();
	}

	private void trackView() {
		JSONObject params = new JSONObject();
		MixpanelTracker.INSTANCE.track("View LocalDealList", params);
	}

	/**
	 * Skipped while the HomeActivity still holds a NearbyDealsFragment. Otherwise each active
	 * campaign whose status is empty or "UNREAD" gets its own server update to "READ".
	 */
	private void markCampaignsRead() {
		if (attachedActivity != null && attachedActivity instanceof HomeActivity && ((HomeActivity) attachedActivity).hasFragment(NearbyDealsFragment.class)) {
			return;
		}

		List<Campaign> campaigns = AppDatabase.DB.getActiveCampaigns();
		for (Campaign campaign : campaigns) {
			// Mark the campaign as "Read" if its "status" is empty or "UNREAD"
			if (TextUtils.isEmpty(campaign.status) || campaign.status.equals("UNREAD")) {
				markCampaignStatus("READ", campaign.campaignID);
			}
		}
	}

	/**
	 * Rebuilds the my places group from sortCampaigns, optionally filtered by searchQuery. An
	 * empty database result leaves the groups and the empty view untouched, and any exception is
	 * only printed.
	 */
	public void loadCampaigns(boolean hasSearch) {
		try {
			postUiUpdate(false, null, false);
			List<Campaign> sorted = sortCampaigns();
			// check sorted list
			if (sorted != null && !sorted.isEmpty()) {
				if (hasSearch) {
					List<Campaign> searchResults = new ArrayList<>();
					for (Campaign campaign : sorted) {
						// Case-insensitive match on merchant name, description or title: the query
						// "pizza" matches the title "Free PIZZA Slice" because both sides are
						// upper-cased.
						if (campaign.getMerchantName().toUpperCase().contains(searchQuery.toUpperCase()) || campaign.getDescription().toUpperCase().contains(searchQuery.toUpperCase())
								|| campaign.getTitle().toUpperCase().contains(searchQuery.toUpperCase())) {
							searchResults.add(campaign);
						}
					}
					if (searchResults.size() > 0) {
						showMyPlacesGroup(searchResults);
						emptyView.setVisibility(View.GONE);
					} else {
						// show no result page
						emptyView.setVisibility(View.VISIBLE);
						// The query is substituted into the no_goodie_description text with
						// String.format.
						emptyDescription.setText(String.format(getString(R.string.no_goodie_description), searchQuery));
					}
				} else {
					if (emptyView != null) {
						emptyView.setVisibility(View.GONE);
					}
					if (sorted.size() > 0) {
						showMyPlacesGroup(sorted);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_nearby_deals, container, false);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Campaigns are marked read when this view is torn down.
		markCampaignsRead();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onError(ErrorType type, Exception exception) {
		loading = false;
		hideLoading();
		runIfAdded(new RefreshFinisher(this));
	}

	/**
	 * A null text ends any load. A non-null text is dropped if a load is already running.
	 */
	public void onEventMainThread(StringEvent event) {
		String query = event.text;

		if (query != null) {
			if (!loading) {
				loading = true;
				// loading is set before refreshSearch. The filtered path clears it again at once,
				// while the empty-query path leaves it to fetchNearby or the search callbacks.
				searchQuery = event.text;

				refreshSearch();
			}
		} else {
			loading = false;
			onError(null, null);
		}

	}

	/**
	 * Unlike the StringEvent handler, this applies the query without checking loading.
	 */
	public void onEventMainThread(StringPairEvent event) {
		searchQuery = event.second;
		refreshSearch();
	}

	public void onEventMainThread(ConnectEvent event) {
		refreshSearch();
	}

	public void onEventMainThread(SaveEvent event) {
		if (listView != null) {
			listView.post(new NearbyDealsScrollTask(this));
		}
	}

	public void onEventMainThread(SkipEvent event) {
		refreshSearch();
	}

	public void onEventMainThread(LabeledFlagEvent event) {
		postUiUpdate(event.enabled, event.label, event.visible);
	}

	/**
	 * A new position is taken only when none is stored yet or it is more than 100 miles from the
	 * stored one. Smaller moves and null locations end the pending load through onError.
	 */
	public void onEventMainThread(LocationEvent event) {
		if (event.location != null) {
			boolean nearby = true;

			if (userLocation != null) {
				LatLng loc = new LatLng(event.location.getLatitude(), event.location.getLongitude());
				double distance = DeviceUtils2.distanceMiles(loc, userLocation);
				nearby = distance > 100;
			}

			if (nearby) {
				userLocation = new LatLng(event.location.getLatitude(), event.location.getLongitude());

				// If a load is already running, the new position is kept but no fetch starts.
				if (!loading) {
					loading = true;
					// An empty distance on the first local campaign means the list was built
					// before a position was known, so it is rebuilt now that userLocation is set.
					if (myPlacesGroup != null && myPlacesGroup.listCampaign.size() > 0) {
						if (TextUtils.isEmpty(myPlacesGroup.listCampaign.get(0).getDistanceInMiles())) {
							// re-order places that don't have locations.
							loadCampaigns(false);
						}
					}

					fetchNearby();
				}
			} else {
				loading = false;
				onError(null, null);
			}
		} else {
			loading = false;
			onError(null, null);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set up window so keyboard pushes it up
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		EventBus eventBus = EventBus.getDefault();
		// The guard matters because the constructor already registered and EventBus throws on a
		// second register of the same subscriber; this re-registers after onDetach.
		if (!eventBus.isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onSuccess(Object object) {
		hideLoading();
		loading = false;

		List<NearbyDeals> nearbyDeals = null;

		if (object != null && object instanceof JSONArray && ((JSONArray) object).length() > 0) {
			Type nearbyDealsListType = new NearbyDealsListToken(this).getType();
			nearbyDeals = GsonProvider.getGson().fromJson(object.toString(), nearbyDealsListType);

			if (userLocation != null) {
				for (NearbyDeals deal : nearbyDeals) {
					// Distance not included, we must manually compute it
					if (Double.parseDouble(deal.getDistanceInMiles().trim().replaceAll(",", "")) == 0) {
						double miles = DeviceUtils2.distanceMiles(new LatLng(deal.getLat(), deal.getLong()), userLocation);
						deal.setDistanceInMiles(DeviceUtils2.formatOneDecimal(miles));
					}
				}
			}

			// Sorted even without a position, using the distance strings the server sent.
			Collections.sort(nearbyDeals, new NearbyDealsDistanceComparator(this));
		}
		runIfAdded(new NearbyDealsLoader(this, nearbyDeals));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The list, the my places group and the adapter are created only on the first view
		// creation and reused when the view is rebuilt.
		if (groups == null) {
			groups = new ArrayList<>();
			myPlacesGroup = new CampainGroup(1, "Goodies From My Places");
			adapter = new CampaignListAdapter(getActivity(), groups);
		}

		listView = (FloatingGroupExpandableListView) findViewById2(R.id.nearby_deals_list);
		// FloatingGroupExpandableListView takes the adapter wrapped in
		// WrapperExpandableListAdapter.
		WrapperExpandableListAdapter listWrapper = new WrapperExpandableListAdapter(adapter);
		listView.setAdapter(listWrapper);

		swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
		swipeRefresh.setOnRefreshListener(this);
		swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));

		listView.setOnScrollListener(new ListScrollListener(this));
		bindHeaderViews();

		// showDialogsOnError is consumed once here to trigger a reload.
		if (showDialogsOnError) {
			showDialogsOnError = false;
			reload();
		}

		trackView();

		// Setup the empty Goodies view
		emptyView = findViewById2(R.id.empty_view_goodies);
		emptyView.setVisibility(View.GONE);
		emptyDescription = (TextView) findViewById2(R.id.add_local_description);
	}
}
