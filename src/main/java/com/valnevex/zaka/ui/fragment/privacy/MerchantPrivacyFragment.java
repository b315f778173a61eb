/*
 * Settings screen that lists merchants with a checkbox each for following their newsfeed, plus a
 * search that filters by name. MerchantLoadThread2 reads and sorts merchants away from the UI
 * thread, then MerchantListUpdater copies them into merchants and refreshes the adapter. The
 * adapter reads merchants or visibleMerchants according to searching, which SearchCallback
 * switches and filterMerchants feeds. The fragment registers with EventBus when constructed and
 * unregisters in onDestroy, and a FinishEvent or NextEvent reloads the list.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.FinishEvent;
import com.valnevex.zaka.event.NextEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.utils.NetworkUtils;
import com.valnevex.zaka.view.container.EmptyStateView;
import com.valnevex.zaka.view.container.NavigationBar;
import com.valnevex.zaka.view.container.SearchController;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MerchantPrivacyFragment extends BaseFragment {

  private static String logTag = MerchantPrivacyFragment.class.getName();

  /**
   * Created once in the constructor and only changed in place by MerchantListUpdater, so other
   * references to it stay current.
   */
  List<Merchant> merchants;
  /**
   * Either the same object as merchants or a new filtered list built by filterMerchants.
   */
  List<Merchant> visibleMerchants;

  MerchantAdapter2 adapter;

  /**
   * Set true by SearchCallback.onCancel and false by onRetry and onViewCreated; it decides which
   * list the adapter reads.
   */
  boolean searching;

  TextView emptyText;
  View overlayView;

  SearchController searchBar;

  private EmptyStateView emptyView;
  private View dataView;

  public static MerchantPrivacyFragment newInstance() {
    return new MerchantPrivacyFragment();
  }

  public MerchantPrivacyFragment() {
    // Registered here rather than in a view callback, so the reload events also arrive while no
    // view exists; onDestroy undoes it.
    EventBus.getDefault().register(this);
    merchants = new ArrayList<>();
    adapter = new MerchantAdapter2(this);
  }

  /**
   * The enabled argument is the new checkbox state. Offline, the flag is set to the opposite value
   * and the row rebinds, so checking a box offline stores 0 and shows it unchecked again. Online,
   * the new value is saved locally and sent to the server.
   */
  void setFollowing(Merchant merchant, boolean enabled) {
    // Check for an active internet connection.
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      // Reset the checkbox associated with this merchant back to its previous value.
      merchant.setFollowingNewsfeed(enabled ? 0 : 1);
      // Rebinding is safe because the adapter removes the listener before setChecked, so this
      // reset does not call setFollowing again.
      adapter.notifyDataSetChanged();
      showAlertResource(R.string.error_title, R.string.error_no_network);
    }
    else {
      merchant.setFollowingNewsfeed(enabled ? 1 : 0);
      adapter.notifyDataSetChanged();
      AppDatabase.DB.saveMerchant(merchant);
      // Needs a logged-in user in the current session to supply the user id.
      PlaceApi.followMerchantNewsfeed(CurrentSession.CURRENT.getUser().getUserId(), merchant.getMerchantID(),
          enabled, new FollowResponseCallback(this));
    }
  }

  /**
   * Each call starts a new thread; when loads overlap, each replaces the whole list and the last
   * to finish wins.
   */
  private void loadMerchants() {
    new MerchantLoadThread2(this).start();
  }

  /**
   * Case-insensitive substring match using the default locale, so "Caf" becomes "caf" and matches
   * "Blue Cafe". The filter must not be null, because it is lowercased before the empty check.
   */
  void filterMerchants(String filter) {
    filter = filter.toLowerCase(Locale.getDefault());
    if(TextUtils.isEmpty(filter)) {
      visibleMerchants = merchants;
    } else {
      List<Merchant> list = new ArrayList<>();
      for(Merchant merchant : merchants) {
        if(merchant.getFullName().toLowerCase(Locale.getDefault()).contains(filter)) {
          list.add(merchant);
        }
      }
      // A separate list, so a later reload of merchants does not change these results until the
      // filter runs again.
      visibleMerchants = list;
    }
  }

  /**
   * Checks merchants, not visibleMerchants; an empty search result uses emptyText in
   * SearchCallback instead. It needs onViewCreated to have set dataView and emptyView.
   */
  final void refreshEmptyState() {
    if (merchants.isEmpty()) {
      dataView.setVisibility(View.GONE);
      emptyView.show();
    }
    else {
      dataView.setVisibility(View.VISIBLE);
      emptyView.hide();
    }
  }

  @Override
  public void setupBackButton(NavigationBar vNavigationBar) {
    super.setupBackButton(vNavigationBar);
    vNavigationBar.getTitleView().setText(getString(R.string.setting_follow_screen_title));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Without a container no view is made, so onViewCreated does not run.
    if (container == null) {
      return null;
    }
    View root = inflater.inflate(R.layout.fragment_follow_settings, container, false);
    return root;
  }

  @Override
  public void onDestroyView() {
    // Send google analytics end screen view hit.
    AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_follow_settings_screen));
    super.onDestroyView();
  }

  @Override
  public void onDestroy() {
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Both events reload the merchants from the database.
   */
  @SuppressWarnings("unused")
  public void onEventMainThread(FinishEvent evt) {
    loadMerchants();
  }

  @SuppressWarnings("unused")
  public void onEventMainThread(NextEvent evt) {
    loadMerchants();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Send google analytics screen hit.
    AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_follow_settings_screen));
    EventService.getInstance().logEvent(
            getString(R.string.custom_tracker_myprofile_settings_followsettings),
            getString(R.string.custom_tracker_view), null, null, null, null);
    emptyView = new EmptyStateView(view.findViewById(R.id.empty_list_view), R.string.empty_merchants);
    searching = false;
    // The view starts outside search mode with the full list.
    visibleMerchants = merchants;
    emptyText = (TextView)view.findViewById(R.id.merchant_privacy_search_empty);
    emptyText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
    emptyText.setVisibility(View.GONE);
    overlayView = view.findViewById(R.id.merchant_privacy_search_overlay);
    overlayView.setOnClickListener(new SearchClickListener(this));
    // SearchCallback receives the search bar's events and updates the fragment's search state.
    searchBar = new SearchController(false, view.findViewById(R.id.search_view), new SearchCallback(this));
    searchBar.setCompact(true);
    searchBar.showInput();
    this.dataView = view.findViewById(R.id.merchant_privacy_data);

    ListView list = (ListView)view.findViewById(R.id.merchant_privacy_list);
    list.setAdapter(adapter);

    // The inherited flag is cleared after the first load, so later view recreations reuse the
    // merchants in memory and only refresh the empty state.
    if (showDialogsOnError) {
      showDialogsOnError = false;
      loadMerchants();
    }
    else {
      refreshEmptyState();
    }
  }

}
