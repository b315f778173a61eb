/*
 * Turns a places response into merchant rows for MyPlacesFragment. Each array element is parsed as
 * a Place and resolved to a stored merchant: by merchant ID when it is positive, otherwise by
 * import ID. The resolved list replaces the fragment's merchants through SetPlacesRunnable. An
 * empty array posts ClearPlacesRunnable and any other response posts ClearOnInvalidRunnable, while
 * an error or a detached fragment only hides the loading indicator.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Place;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PlacesCallback implements ResponseCallback {
    final MyPlacesFragment fragment;

    PlacesCallback(MyPlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        fragment.hideLoading();
    }

    @Override
    public void onSuccess(Object responseObject) {
        if (!fragment.isAdded()) {
            fragment.hideLoading();
        } else if (responseObject != null && responseObject instanceof JSONArray) {
            JSONArray jsonarray = (JSONArray) responseObject;

            if (jsonarray.length() > 0) {
                List<BaseMerchant> parsedPlaces = new ArrayList<>();

                for (int i = 0; i < jsonarray.length(); i++) {
                    try {
                        JSONObject placeObj = jsonarray.getJSONObject(i);
                        Place place = new Place(placeObj);
                        BaseMerchant merchant;
                        if(place.merchantID > 0)
                            merchant = AppDatabase.DB.getMerchantById(place.merchantID);
                        else
                            merchant = AppDatabase.DB.getNonMerchantByImportId(place.importID);
                        // Elements whose lookup returns null, or whose parsing throws
                        // JSONException, are dropped; for example 5 elements with one unknown
                        // merchant and one malformed object yield 3 rows.
                        if(merchant != null)
                            parsedPlaces.add(merchant);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                fragment.runIfAdded(new SetPlacesRunnable(this, parsedPlaces));
            } else {
                fragment.runIfAdded(new ClearPlacesRunnable(this));
            }
        } else {
            // response null or invalid
            fragment.runIfAdded(new ClearOnInvalidRunnable(this));
        }
    }

}
