/*
 * Settings screen for two email preferences held on the session user: how often notification
 * emails are sent (INSTANT, INFREQUENTLY or any other code), and whether public emails come WEEKLY
 * or not. onViewCreated reads each stored code, writes its label into a summary row, and attaches
 * click listeners to the summary rows and the option rows. Each setting has a summary container
 * and an option container that starts hidden. Saving a choice updates the session user, sends the
 * code to the server, redraws the checkmarks and swaps the containers back so the summary shows
 * again. The two settings share no state and follow the same pattern.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.container.NavigationBar;

public class EmailNotificationSettingsFragment extends BaseFragment {
    private static final String TAG = EmailNotificationSettingsFragment.class.getName();

    /* Setting that controls how often emails are sent */
    private TextView emailSettingText;
    /**
     * Holds the option rows for the frequency setting; it is hidden when the view is created and
     * hidden again after each save.
     */
    View selectContainer;
    /**
     * Summary row for the frequency setting; it is shown again after each save while the option
     * rows are hidden.
     */
    View emailSettingContainer;
    /**
     * Option rows whose right-hand drawable marks the current frequency choice; after
     * updateEmailCheckmarks exactly one of the three carries the check.
     */
    private TextView alwaysCheck, sometimesCheck, neverCheck;

    /* Setting that controls how often emails are sent */
    private TextView publicSettingText;
    /**
     * Option and summary containers for the public setting, toggled the same way as the frequency
     * pair.
     */
    View publicSelectContainer;
    View publicSettingContainer;

    /**
     * Option rows for the public setting; after updatePublicCheckmarks exactly one of the two
     * shows the check.
     */
    private TextView weeklyCheck, neverPublicCheck;


    public static EmailNotificationSettingsFragment newInstance() {
        return new EmailNotificationSettingsFragment();
    }

    /**
     * Applies a chosen frequency code. The setting must be non-null because equals is called on
     * it. The server request passes a null callback, so its outcome is not seen here.
     */
    void saveEmailSetting(final String setting) {
        CurrentSession.CURRENT.getUser().setEmailSetting(setting);
        // Hands the mutated user object back to the session through setUser after changing its
        // setting.
        CurrentSession.CURRENT.setUser(CurrentSession.CURRENT.getUser());
        ApiRequests.setReferralEmailPrivacy(null, setting);

        // Maps codes to labels: INSTANT gives Always, INFREQUENTLY gives Sometimes, and any other
        // code, such as NEVER or a misspelt value, gives Never.
        String value;
        if (setting.equals("INSTANT"))
            value = "Always";
        else if (setting.equals("INFREQUENTLY"))
            value = "Sometimes";
        else
            value = "Never";
        emailSettingText.setText(value);
        updateEmailCheckmarks(setting);
        // Showing the summary and hiding the option list ends the edit; the same swap happens for
        // the public setting below.
        emailSettingContainer.setVisibility(View.VISIBLE);
        selectContainer.setVisibility(View.GONE);
    }

    /**
     * Same flow as saveEmailSetting, applied to the public setting. Only WEEKLY maps to Weekly;
     * every other non-null code is shown as Never.
     */
    final void savePublicSetting(final String setting) {
        CurrentSession.CURRENT.getUser().setEmailPublicSetting(setting);
        CurrentSession.CURRENT.setUser(CurrentSession.CURRENT.getUser());
        ApiRequests.setPublicReferralEmailPrivacy(null, setting);

        String value;
        if (setting.equals("WEEKLY"))
            value = "Weekly";
        else
            value = "Never";
        publicSettingText.setText(value);
        updatePublicCheckmarks(setting);
        publicSettingContainer.setVisibility(View.VISIBLE);
        publicSelectContainer.setVisibility(View.GONE);
    }

    /**
     * Puts the check drawable on the right edge of the row that matches the code and clears the
     * other two. Unrecognised codes check Never, which matches the label mapping in
     * saveEmailSetting.
     */
    final void updateEmailCheckmarks(final String setting) {
        if (setting.equals("INSTANT")) {
            alwaysCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.email_settings_check, 0);
            sometimesCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            neverCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        else if (setting.equals("INFREQUENTLY")) {
            alwaysCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sometimesCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.email_settings_check, 0);
            neverCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        else {
            alwaysCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            sometimesCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            neverCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.email_settings_check, 0);
        }
    }

    /**
     * Two-way version: WEEKLY checks the weekly row, and any other code checks the never row.
     */
    final void updatePublicCheckmarks(final String setting) {
        if (setting.equals("WEEKLY")) {
            weeklyCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.email_settings_check, 0);
            neverPublicCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        else {
            weeklyCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            neverPublicCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.email_settings_check, 0);
        }
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        navigationBar.getTitleView().setText("Email Notifications");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a parent container no view is created, so onViewCreated does not run and none of
        // the view fields get assigned.
        if (container == null) {
            return null;
        }

        return inflater.inflate(R.layout.fragment__email_notification_settings, container, false);
    }

    @Override
    public void onDestroyView() {
        // Paired with the screen view sent in onViewCreated, using the same screen name string.
        AnalyticsHelper.sendEndScreen(getActivity(), getResources()
                .getString(R.string.google_analytics_email_notifications_screen));
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_email_notifications_screen));

        emailSettingText = (TextView)view.findViewById(R.id.email_settings);
        // A stored code is turned into its label with the same mapping as saveEmailSetting. A
        // missing code is defaulted to INSTANT in the session, and the label keeps its layout
        // text.
        if (CurrentSession.CURRENT.getUser().getEmailSetting() != null) {
            String value;
            if (CurrentSession.CURRENT.getUser().getEmailSetting().equals("INSTANT"))
                value = "Always";
            else if (CurrentSession.CURRENT.getUser().getEmailSetting().equals("INFREQUENTLY"))
                value = "Sometimes";
            else
                value = "Never";

            emailSettingText.setText(value);
        } else {
            CurrentSession.CURRENT.getUser().setEmailSetting("INSTANT");
            CurrentSession.CURRENT.setUser(CurrentSession.CURRENT.getUser());
        }

        // Option containers start hidden, so only the summary rows show until one is clicked.
        selectContainer = findViewById2(R.id.container_select);
        selectContainer.setVisibility(View.GONE);
        emailSettingContainer = findViewById2(R.id.container_framlayout);
        emailSettingContainer.setOnClickListener(new EmailVisibilityClickListener(this));
        alwaysCheck = (TextView)findViewById2(R.id.always_check);
        sometimesCheck = (TextView)findViewById2(R.id.sometimes_check);
        neverCheck = (TextView)findViewById2(R.id.never_check);
        alwaysCheck.setOnClickListener(new InstantFrequencyClickListener(this));
        sometimesCheck.setOnClickListener(new InfrequentFrequencyClickListener(this));
        neverCheck.setOnClickListener(new NeverFrequencyClickListener(this));

        // The public setting mirrors the frequency one and defaults a missing code to WEEKLY.
        publicSettingText = (TextView)view.findViewById(R.id.email_public_settings);
        if (CurrentSession.CURRENT.getUser().getEmailPublicSetting() != null) {
            String value;
            if (CurrentSession.CURRENT.getUser().getEmailPublicSetting().equals("WEEKLY"))
                value = "Weekly";
            else
                value = "Never";
            publicSettingText.setText(value);
        } else {
            CurrentSession.CURRENT.getUser().setEmailPublicSetting("WEEKLY");
            CurrentSession.CURRENT.setUser(CurrentSession.CURRENT.getUser());
        }
        publicSelectContainer = findViewById2(R.id.container_public_select);
        publicSelectContainer.setVisibility(View.GONE);
        publicSettingContainer = findViewById2(R.id.container_public_framlayout);
        publicSettingContainer.setOnClickListener(new EmailPublicEditClickListener(this));
        weeklyCheck = (TextView)findViewById2(R.id.weekly_check);
        neverPublicCheck = (TextView)findViewById2(R.id.never_public_check);
        weeklyCheck.setOnClickListener(new WeeklyClickListener(this));
        neverPublicCheck.setOnClickListener(new NeverClickListener(this));
    }
}
