/*
 * Turns the server's open-campaign reply into the goodies list. It deserializes each entry and
 * keeps the usable ones, stamped with the fragment's merchant name. It then hides the loading
 * indicator and posts a runnable that replaces the fragment's campaigns. Replies that are not a
 * JSON array take the error path.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.utils.GsonProvider;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CampaignListCallback implements ResponseCallback {

    final PlaceGoodiesFragment fragment;

    CampaignListCallback(PlaceGoodiesFragment owner) {
        fragment = owner;
    }

    @Override
    public void onSuccess(Object object) {

        if (!(object instanceof JSONArray))
        {
            // The reply's text form becomes the error message, so a null reply is reported as the
            // text null.
            onError(ErrorType.RequestFailed, new ApiException(String.valueOf(object)));
            return;
        }

        JSONArray array = (JSONArray) object;
        List<Campaign> data = new ArrayList<>();

        int length = array.length();
        for (int i = 0; i < length; i++)
        {
            try {
                JSONObject json = array.getJSONObject(i);
                String jsonString = json.toString();
                Campaign newCampaign = GsonProvider.getGson().fromJson(jsonString, Campaign.class);

                // Only campaigns whose closed field is 0 and whose date check passes are kept.
                if (newCampaign.closed == 0 && newCampaign.isValidDate()) {
                    newCampaign.setMerchantName(fragment.merchant.getFullName());
                    data.add(newCampaign);
                }
            }
            catch (JSONException exc)
            {
                // entries that cannot be read are skipped
            }
        }

        fragment.hideLoading();
        fragment.runIfAdded(new CampaignReplaceRunnable(this, data));
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        fragment.hideLoading();

        // An alert appears only for a non-empty message while the fragment is attached; the
        // loading indicator is hidden in every case.
        if (exception != null && !TextUtils.isEmpty(exception.getMessage()) && fragment.isAdded()) {
            fragment.showAlert(fragment.getString(R.string.error_title), exception.getMessage());
        }
    }
}
