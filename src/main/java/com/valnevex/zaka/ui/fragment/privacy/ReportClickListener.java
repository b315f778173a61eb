/*
 * Logs a report view event and then opens the contact page in a WebPageFragment titled with the
 * report title string, shown by the HomeActivity host.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.ui.HomeActivity;

class ReportClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    ReportClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View v) {
        String title = this.fragment.getString(R.string.setting_support_report_title);
        // Same shape as HelpClickListener, differing only in the tracker string, the title
        // resource and the page opened.
        EventService.getInstance().logEvent(this.fragment.getString(R.string.custom_tracker_myprofile_settings_report), this.fragment.getString(R.string.custom_tracker_view), null, null, null, null);
        ((HomeActivity) this.fragment.getActivity()).showFragment(WebPageFragment.newInstance(title, "http://www.cityguide.example/contact"));
    }
}
