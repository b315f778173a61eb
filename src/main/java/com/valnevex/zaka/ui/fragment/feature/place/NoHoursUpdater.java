package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;

import com.valnevex.zaka.R;

class NoHoursUpdater implements Runnable {
    final WorkHoursResponseHandler owner;

    NoHoursUpdater(WorkHoursResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Empties the list and hides both the hours header and the list when no entries
            // parsed. Errors are only logged.
            owner.informationView.workHours.clear();
            owner.informationView.findViewById(R.id.merchant_import_item_profile_hours).setVisibility(View.GONE);
            owner.informationView.findViewById(R.id.list_working_hours).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
