/*
 * Stores the checkbox inverted: checking it saves peel-warning-shown as false, matching how
 * PeelWarningDialog inverts the same preference when it sets the box.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import android.widget.CompoundButton;

import com.valnevex.zaka.core.AppPreferences;

class PeelCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PeelWarningDialog dialog;

    PeelCheckedListener(PeelWarningDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences.INSTANCE.setPeelWarningShown(!isChecked);
    }
}
