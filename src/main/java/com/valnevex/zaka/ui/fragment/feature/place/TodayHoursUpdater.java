/*
 * Fills the information view with parsed work hours on the UI thread. It copies the owner's parsed
 * hours into the view's shared list. It writes today's hours line and note. It counts the entries
 * that have notes into index, which InfoToggleClickListener uses for the list height. Finally it
 * shows the hours header and notifies the adapter.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.view.View;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.model.WorkHours;
import com.valnevex.zaka.utils.DateUtils;

class TodayHoursUpdater implements Runnable {
    final WorkHoursResponseHandler owner;

    TodayHoursUpdater(WorkHoursResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            // Clear and addAll keep the same list object, which the adapter may hold.
            owner.informationView.workHours.clear();
            owner.informationView.workHours.addAll(owner.hours);
            // Reset before counting, so a repeated update does not add to the old count.
            owner.informationView.index = 0;
            for (WorkHours wH : owner.informationView.workHours) {
                // The day field is one lower than currentDayOfWeek. If that returns 3, the entry
                // with day 2 is today's. If several entries match, the last one wins.
                if (wH.day == DateUtils.currentDayOfWeek() - 1) {
                    // closed = true so just say closed
                    if (!wH.closed)
                        ((TextView) owner.informationView.findViewById(R.id.merchant_profile_info_today_hours)).setText(String.format("%s %s - %s", "Today's hours:",
                                DateUtils.toTwelveHourTime(wH.openTime), DateUtils.toTwelveHourTime(wH.closeTime)));
                    else
                        ((TextView) owner.informationView.findViewById(R.id.merchant_profile_info_today_hours)).setText(String.format("%s %s", "Today's hours:", "Closed"));

                    // The note shows only on an open day with non-empty notes. Otherwise it is
                    // hidden, so a note from an earlier update does not linger.
                    if (!wH.notes.isEmpty() && !wH.closed) {
                        owner.informationView.findViewById(R.id.merchant_profile_info_today_hours_note).setVisibility(View.VISIBLE);
                        ((TextView) owner.informationView.findViewById(R.id.merchant_profile_info_today_hours_note)).setText(wH.notes);
                    } else {
                        owner.informationView.findViewById(R.id.merchant_profile_info_today_hours_note).setVisibility(View.GONE);
                    }
                }

                // Counts every entry with notes, not only today's, so each adds 16dp to the toggle
                // height.
                if (!wH.notes.isEmpty()) {
                    owner.informationView.index++;
                }
            }

            // Shown only once the loop has finished without throwing.
            owner.informationView.findViewById(R.id.merchant_import_item_profile_hours).setVisibility(View.VISIBLE);
            owner.informationView.hoursAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any exception, such as a null notes value, stops the update partway. Changes already
            // made stay in place.
            e.printStackTrace();
        }
    }
}
