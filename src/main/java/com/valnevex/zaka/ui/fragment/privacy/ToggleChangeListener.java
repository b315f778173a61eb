/*
 * Writes the switch's new checked state straight to AppPreferences as the save-photo preference on
 * every toggle, with no confirmation and no event.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.widget.CompoundButton;

import com.valnevex.zaka.core.AppPreferences;

class ToggleChangeListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsFragment fragment;

    ToggleChangeListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.INSTANCE.setSavePhoto(isChecked);
    }
}
