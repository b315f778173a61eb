/*
 * Parses a JSON array of recently added places with Gson and passes it to the section's
 * showPlaces. A missing or non-array reply shows the no-place message, while a failed request
 * shows the place-private message.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.RecentPlace;
import com.valnevex.zaka.utils.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Handles the list response for the places
 */
class PlacesListCallback implements ResponseCallback {
    final PlacePrivacyCallback parent;

    PlacesListCallback(PlacePrivacyCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onError(ErrorType errorType, Exception exception) {
        parent.places.showEmptyMessage(parent.places.getResources().getString(R.string.ihl_place_private), false);
    }

    @Override
    public void onSuccess(Object data) {
        if (data == null || !(data instanceof JSONArray)) {
            parent.places.showEmptyMessage(parent.places.getResources().getString(R.string.ihl_no_place), false);
            return;
        }
        ArrayList<RecentPlace> places = new ArrayList<>();
        String json = data.toString();
        Type listType = new PlaceListTypeToken(this).getType();
        // Gson needs the full List<RecentPlace> type from PlaceListTypeToken; a plain List class
        // would yield untyped map elements. An empty array gives an empty list.
        places = GsonProvider.getGson().fromJson(json, listType);
        parent.places.showPlaces(places);
    }
}
