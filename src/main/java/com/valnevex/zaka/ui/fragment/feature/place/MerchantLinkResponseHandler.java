package com.valnevex.zaka.ui.fragment.feature.place;

import android.util.Log;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class MerchantLinkResponseHandler implements ResponseCallback {
    final PlaceProfileFragment profile;

    MerchantLinkResponseHandler(PlaceProfileFragment profile) {
        this.profile = profile;
    }

    @Override
    public void onError(ErrorType error, Exception e) {
        Log.e("MerchantProfile", "Unable to obtain Merchant Link");
        // Any failure sets the default link, so merchantLink is never left unset after an error.
        profile.merchantLink = "http://placesapp.example/";
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof JSONObject) {
            try {
                // get() throws JSONException when URLString is missing, and an empty one throws
                // NullPointerException; both lead to the same default link as onError. A value such as cafe-1 is appended to the profile path.
                if (!((JSONObject) object).get("URLString").toString().isEmpty()) {
                    profile.merchantLink = "search.placesapp.example/profile/" + ((JSONObject) object).get("URLString").toString();
                } else {
                    throw new NullPointerException("Merchant link not found");
                }
            } catch (JSONException | NullPointerException e) {
                Log.e("MerchantProfile", "Unable to obtain Merchant Link");
                profile.merchantLink = "http://placesapp.example/";
            }
        } else {
            onError(ErrorType.RequestFailed, new ApiException(String.valueOf(object)));
        }
    }
}
