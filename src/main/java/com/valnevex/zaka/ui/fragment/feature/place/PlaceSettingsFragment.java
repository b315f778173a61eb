/*
 * Collects every saved place from the local database, merchants and non-merchants together, and
 * changes each place's public flag on request. onViewCreated must create the adapter and the empty
 * view before loadMerchants fills allMerchants, because loading notifies the one and shows or
 * hides the other. The search controller reports text through onItemSelected, which rebuilds
 * selectedMerchants, and onRetry turns the filter off. A privacy change is written to the database
 * and announced on the EventBus before the server request goes out.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.MerchantRemoveEvent;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.sync.MerchantSorter;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.utils.NetworkUtils;
import com.valnevex.zaka.view.container.ContainerCallbacks;
import com.valnevex.zaka.view.container.EmptyStateView;
import com.valnevex.zaka.view.container.NavigationBar;
import com.valnevex.zaka.view.container.SearchController;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Place privacy settings: the user's saved places, each with a checkbox for being public, and a
 * search box. While a search text is set, only the matching places (selectedMerchants) are shown.
 */
public class PlaceSettingsFragment extends BaseFragment implements ContainerCallbacks {

    /**
     * True only while a non-empty search text is set; onRetry clears it but leaves
     * selectedMerchants as it was.
     */
    boolean showSelected;
    /**
     * Replaced by a new list on every search; it stays null until the first onItemSelected call.
     */
    List<BaseMerchant> selectedMerchants;
    /**
     * Set by loadMerchants in onViewCreated; onItemSelected loops over it, so searching depends on
     * the view having been created first.
     */
    List<BaseMerchant> allMerchants;

    private MerchantPrivacyAdapter adapter;
    private EmptyStateView emptyView;

    public static PlaceSettingsFragment newInstance() {
        return new PlaceSettingsFragment();
    }

    /**
     * Offline the checkbox goes back and an alert is shown. Online the place is saved locally,
     * MerchantRemoveEvent tells the other screens, and the server is told.
     */
    void updatePrivacy(BaseMerchant merchant, boolean isPublic) {
        // The network check comes before setPublic, so the merchant is untouched when offline and
        // notifyDataSetChanged redraws its row from the stored value.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            adapter.notifyDataSetChanged();
            showAlertResource(R.string.error_title, R.string.error_no_network);
            return;
        }
        // The flag is set on the same object held in allMerchants, so the list shows the new value
        // at once. The save picks the table by concrete type, and a place of neither subclass
        // changes only in memory.
        merchant.setPublic(isPublic);
        if (merchant instanceof Merchant) {
            AppDatabase.DB.saveMerchant((Merchant) merchant);
        } else if (merchant instanceof NonMerchant) {
            AppDatabase.DB.saveNonMerchant((NonMerchant) merchant);
        }
        // Posted before the server call, so other screens hear of the change without waiting for
        // the server to answer.
        EventBus.getDefault().post(new MerchantRemoveEvent(merchant));
        CustomerApi.setVendorPrivacy(merchant.getVenderId(), merchant.isZakaMerchant(), isPublic,
                new NoOpRequestCallback(this));
    }

    private void loadMerchants() {
        // A fresh list each time, so reloading never duplicates places; non-merchants are appended
        // after merchants, and MerchantSorter then sets the final order.
        allMerchants = new ArrayList<>();
        allMerchants.addAll(AppDatabase.DB.getAllMerchants());
        allMerchants.addAll(AppDatabase.DB.getAllNonMerchants());
        MerchantSorter.sortMerchants(allMerchants);
        adapter.notifyDataSetChanged();
        // The empty-state view shows only when there are no saved places at all, not when a search
        // matches nothing.
        if (allMerchants.isEmpty()) {
            emptyView.show();
        } else {
            emptyView.hide();
        }
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        navigationBar.getTitleView().setText(getString(R.string.place_settings_title));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_place_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Created before loadMerchants runs, which needs both the adapter and emptyView.
        adapter = new MerchantPrivacyAdapter(this);
        emptyView = new EmptyStateView(findViewById2(R.id.empty_list_view), R.string.empty_merchants);
        SearchController searchBar = new SearchController(false, findViewById2(R.id.search_view), this);
        searchBar.setCompact(true);
        searchBar.showInput();
        ((ListView) findViewById2(R.id.place_settings_list)).setAdapter(adapter);
        loadMerchants();
    }

    @Override
    public void onItemSelected(String text) {
        // Null or empty text turns the filter off, and selectedMerchants is still replaced with an
        // empty list.
        showSelected = !TextUtils.isEmpty(text);
        selectedMerchants = new ArrayList<>();
        if (showSelected) {
            // Case-insensitive substring match in the default locale: typing "Bak" matches "City
            // Bakery". A place with no full name never matches.
            String filter = text.toLowerCase(Locale.getDefault());
            for (BaseMerchant merchant : allMerchants) {
                if (merchant.getFullName() != null
                        && merchant.getFullName().toLowerCase(Locale.getDefault()).contains(filter)) {
                    selectedMerchants.add(merchant);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Cancelling the search leaves the current filter and lists unchanged.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onRetry() {
        // Goes back to showing the full list; no reload from the database happens here.
        showSelected = false;
        adapter.notifyDataSetChanged();
    }
}
