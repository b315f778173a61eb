/*
 * Logs a help view event to EventService and then opens the FAQ page in a WebPageFragment titled
 * with the localized help string. The HomeActivity host shows that fragment. The event is logged
 * before the page is shown.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.ui.HomeActivity;

class HelpClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    HelpClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        String title = this.fragment.getString(R.string.setting_support_help);
        EventService.getInstance().logEvent(this.fragment.getString(R.string.custom_tracker_myprofile_settings_help), this.fragment.getString(R.string.custom_tracker_view), null, null, null, null);
        ((HomeActivity) this.fragment.getActivity()).showFragment(WebPageFragment.newInstance(title, "http://www.cityguide.example/faq"));
    }
}
