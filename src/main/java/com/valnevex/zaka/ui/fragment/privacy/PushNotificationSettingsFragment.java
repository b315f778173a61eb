/*
 * Screen that lists merchants with a push-notification checkbox for each one and a search box.
 * Merchants are loaded on a background thread and swapped into allMerchants in place. The adapter
 * reads allMerchants or, while searchActive is set, visibleMerchants, which filterMerchants
 * rebuilds from the query. Ticking a box updates the merchant, the local database and the server
 * when a network is available. The fragment registers with EventBus in its constructor,
 * unregisters in onDestroy, and reloads merchants on each FinishEvent or NextEvent.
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
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.utils.NetworkUtils;
import com.valnevex.zaka.view.container.EmptyStateView;
import com.valnevex.zaka.view.container.NavigationBar;
import com.valnevex.zaka.view.container.SearchController;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import de.greenrobot.event.EventBus;

public class PushNotificationSettingsFragment extends BaseFragment {
    private static final String TAG = PushNotificationSettingsFragment.class.getName();

    /* List containing merchants */
    List<Merchant> allMerchants;
    MerchantAdapter merchantAdapter;
    private EmptyStateView emptyListView;
    private View emptyStateView;

    SearchController searchController;
    /**
     * When true, the adapter shows visibleMerchants. The search listener's onCancel sets it and
     * its onRetry clears it.
     */
    boolean searchActive;
    /**
     * Either the same list object as allMerchants, so in-place reloads show through, or a new list
     * of filter matches.
     */
    List<Merchant> visibleMerchants;
    View searchOverlay;
    TextView emptySearchText;

    public PushNotificationSettingsFragment() {
        // Registering at construction lets reload events arrive before the view exists; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);

        allMerchants = new ArrayList<>();
        merchantAdapter = new MerchantAdapter(this);

    }

    public static PushNotificationSettingsFragment newInstance() {
        return new PushNotificationSettingsFragment();
    }

    /**
     * Without a network the merchant gets the opposite of the requested value, so the redrawn row
     * shows the box as it was before the change. An error alert appears, and nothing is saved or
     * sent.
     */
    void updateNotificationSetting(Merchant m, boolean push) {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            m.setFollowingNotification(push ? 0 : 1);
            merchantAdapter.notifyDataSetChanged();
            showAlertResource(R.string.error_title, R.string.error_no_network);
            return;
        } else {
            // With a network the flag is stored as 1 or 0 and saved locally. It is then sent to
            // the server with a callback that ignores the reply.
            m.setFollowingNotification(push ? 1 : 0);
            merchantAdapter.notifyDataSetChanged();
            AppDatabase.DB.saveMerchant(m);

            PlaceApi.followNotifications(CurrentSession.CURRENT.getUser().getUserId(), m.getMerchantID(), push,
                    new MerchantSettingCallback(this));

        }
    }

    private void reloadMerchants() {
        new MerchantLoadThread(this).start();
    }

    /**
     * Case-insensitive substring match in the default locale: the query "caf" keeps "Cafe Roma"
     * and drops "Bistro". An empty query points visibleMerchants back at allMerchants itself
     * instead of copying it.
     */
    void filterMerchants(final String text) {
        String filterString = text.toLowerCase(Locale.getDefault());

        if (TextUtils.isEmpty(filterString)) {
            visibleMerchants = allMerchants;
        }
        else {
            visibleMerchants = new ArrayList<>();

            for (Merchant m : allMerchants) {
                String name = m.getFullName().toLowerCase(Locale.getDefault());
                if (name.contains(filterString)) {
                    visibleMerchants.add(m);
                }
            }
        }
    }

    /**
     * Looks only at allMerchants, not at search results. With no merchants the data view is hidden
     * and the empty-state view is shown; otherwise the reverse.
     */
    final void updateEmptyState() {
        if (allMerchants.isEmpty()) {
            emptyStateView.setVisibility(View.GONE);
            emptyListView.show();
        }
        else {
            emptyStateView.setVisibility(View.VISIBLE);
            emptyListView.hide();
        }
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        navigationBar.getTitleView().setText(getString(R.string.setting_notification_screen_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container == null) {
            return null;
        }

        return inflater.inflate(R.layout.fragment_notifications_settings, container, false);
    }

    @Override
    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources()
                .getString(R.string.google_analytics_push_notifications_screen));
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Both event types trigger the same background reload.
     */
    public void onEventMainThread(FinishEvent fe) {
        reloadMerchants();
    }

    public void onEventMainThread(NextEvent ne) {
        reloadMerchants();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_push_notifications_screen));
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_myprofile_settings_pushnotifications),
                                                getString(R.string.custom_tracker_view), null, null, null, null);


        emptyListView = new EmptyStateView(view.findViewById(R.id.empty_list_view), R.string.empty_merchants);
        searchActive = false;
        // Each new view starts out of search mode, with visibleMerchants pointing at the full
        // list.
        visibleMerchants = allMerchants;
        emptySearchText = (TextView)view.findViewById(R.id.merchant_privacy_search_empty);
        emptySearchText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
        emptySearchText.setVisibility(View.GONE);

        searchOverlay = view.findViewById(R.id.merchant_privacy_search_overlay);
        searchOverlay.setOnClickListener(new SearchOverlayClickListener(this));

        searchController = new SearchController(false, view.findViewById(R.id.search_view), new MerchantSearchListener(this));
        searchController.setCompact(true);
        searchController.showInput();

        emptyStateView = view.findViewById(R.id.merchant_privacy_data);

        ListView listViue = (ListView)view.findViewById(R.id.merchant_privacy_list);
        listViue.setAdapter(merchantAdapter);
        // The inherited showDialogsOnError flag acts as a first-load gate: while it is true it is
        // cleared and merchants are loaded. Later view creations reuse the list already held and
        // only refresh the empty state.
        if (showDialogsOnError) {
            showDialogsOnError = false;
            reloadMerchants();
        }
        else {
            updateEmptyState();
        }
    }
}
