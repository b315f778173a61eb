/*
 * Main settings screen: a list of rows, each given its own click listener in onViewCreated, plus a
 * save-photo checkbox backed by AppPreferences and a label showing the app version. The inflated
 * root view is kept and returned again on later onCreateView calls. logout sends the logout
 * request to the server and logs out the Facebook and session logins. It then replaces the current
 * activity with the login screen.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.IHLLoginActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.container.NavigationBar;

public class SettingsFragment extends BaseFragment {
    private static final String TAG = SettingsFragment.class.getName();

    private View rootView;
    /**
     * Set only through newInstance and held only in this field, not in the arguments bundle, so a
     * fragment the system recreates starts with false.
     */
    private boolean showSearchIcon;
    private TextView versionText;

    public static SettingsFragment newInstance(final boolean showSearch) {
        SettingsFragment fragment = new SettingsFragment();
        fragment.showSearchIcon = showSearch;
        return fragment;
    }

    /**
     * The server request is built first, while the session still holds the user whose id it sends.
     */
    final void logout() {
        ApiRequests.logoutUser(AppPreferences.INSTANCE.getNotificationId(),
                               CurrentSession.CURRENT.getUser().getUserId(),
                               null);


        CurrentSession.CURRENT.logoutFacebook();
        CurrentSession.CURRENT.logout();

        // Finishing this activity after starting the login screen keeps Back from returning to the
        // logged-out screens.
        Intent newIntent = new Intent(getActivity(), IHLLoginActivity.class);
        getActivity().startActivity(newIntent);
        getActivity().finish();
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);

        navigationBar.getTitleView().setText(R.string.setting_title);
        navigationBar.getLeftIcon().setVisibility(View.VISIBLE);

        // The search icon and its listener are attached only when showSearchIcon is false; the
        // left icon is made visible either way.
        if(!showSearchIcon) {
            navigationBar.getLeftIcon().setImageResource(R.drawable.ihl_search_icon);
            navigationBar.getLeftIcon().setOnClickListener(new PostEventClickListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The first inflated view is cached and returned on later calls, so each onViewCreated
        // sets the listeners and the checkbox again on the same views.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources()
                .getString(R.string.google_analytics_settings_screen));
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_settings_screen));
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_myprofile_settings),
                getString(R.string.custom_tracker_view), null, null, null, null);

        View w = findViewById2(R.id.setting_item_change_pw);
        w.setOnClickListener(new OpenFragmentClickListener(this));

        // For Facebook logins the password section and the change-password row are hidden.
        if (CurrentSession.CURRENT.isLoggedInWithFacebook()) {
            findViewById2(R.id.setting_password_list).setVisibility(View.GONE);
            w.setVisibility(View.GONE);
        }

        w = findViewById2(R.id.setting_item_edit_profile);
        w.setOnClickListener(new FriendPrivacyClickListener(this));

        w = findViewById2(R.id.setting_item_place_privacy);
        w.setOnClickListener(new PlaceClickListener(this));

        w = findViewById2(R.id.setting_item_logout);
        w.setOnClickListener(new LogoutClickListener(this));

        final CheckBox photoCheckbox = (CheckBox) findViewById2(R.id.setting_photo_checkbox);

        // The checked state is set before the listener is attached, so loading the stored value
        // does not fire the toggle listener.
        photoCheckbox.setChecked(AppPreferences.INSTANCE.isSavePhoto());
        photoCheckbox.setOnCheckedChangeListener(new ToggleChangeListener(this));

        w = findViewById2(R.id.setting_item_follow);
        w.setOnClickListener(new OpenPageClickListener(this));

        w = findViewById2(R.id.setting_item_notification);
        w.setOnClickListener(new OpenSectionClickListener(this));

        w = findViewById2(R.id.setting_item_email_notification);
        w.setOnClickListener(new OpenScreenClickListener(this));

        w = findViewById2(R.id.setting_item_social);
        w.setOnClickListener(new OpenUserProfileClickListener(this));

        w = findViewById2(R.id.setting_item_help);
        w.setOnClickListener(new HelpClickListener(this));

        w = findViewById2(R.id.setting_item_report);
        w.setOnClickListener(new ReportClickListener(this));

        versionText = (TextView)findViewById2(R.id.version_app);
        versionText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        PackageInfo packageInfo = null;
        // If the package lookup fails, the exception is swallowed and packageInfo stays null.
        try {
            packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {

        }

        // A versionName of "x" gives "Version x"; with no package info the text is "Version"
        // followed by a space.
        versionText.setText(String.format("%s %s", "Version", (packageInfo == null) ? "" : packageInfo.versionName));
    }
}
