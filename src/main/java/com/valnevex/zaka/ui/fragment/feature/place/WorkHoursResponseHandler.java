package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.WorkHours;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WorkHoursResponseHandler implements ResponseCallback {
    final IHLPlaceInformationView informationView;
    List<WorkHours> hours;

    WorkHoursResponseHandler(IHLPlaceInformationView informationView) {
        this.informationView = informationView;
    }

    @Override
    public void onError(ErrorType type, Exception e) {

    }

    @Override
    public void onSuccess(Object object) {
        // A non-null response that is not a JSONArray goes to onError, which does nothing, so
        // earlier hours stay in place.
        if (object != null && object instanceof JSONArray) {
            informationView.friendsArray = (JSONArray)object;
            List<WorkHours> hours = new ArrayList<>();

            for (int i = 0; i < informationView.friendsArray.length(); i++) {
                // Entries that fail to parse are skipped, so hours can hold fewer items than the
                // array.
                try {
                    JSONObject jsonObject = informationView.friendsArray.getJSONObject(i);

                    hours.add(new WorkHours(jsonObject));
                } catch (JSONException e) { }
            }

            // The list is cleared rather than replaced, so any holder of the same list object sees
            // the new entries. The adapter reads it while it draws, so TodayHoursUpdater and
            // NoHoursUpdater refill it on the UI thread.
            this.hours = hours;
            if (informationView.workHours == null) {
                informationView.workHours = new ArrayList<>(hours);
            }

            // Without an adapter or activity, no view update is posted.
            if (informationView.hoursAdapter != null) {
                if (hours.size() > 0) {
                    if (informationView.activity != null) {
                        // View changes must run on the UI thread.
                        informationView.activity.runOnUiThread(new TodayHoursUpdater(this));
                    }
                } else {
                    if (informationView.activity != null) {
                        informationView.activity.runOnUiThread(new NoHoursUpdater(this));
                    }
                }
            }
        } else {
            onError(ErrorType.RequestFailed, new ApiException(String.valueOf(object)));
        }
    }
}
