/*
 * Gson TypeToken subclass that captures the generic type List<PlaceMap>, so a JSON array can be
 * parsed into typed PlaceMap objects.
 */
package com.valnevex.zaka.ui.fragment.feature.maps;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.PlaceMap;

import java.util.List;

class PlaceMapListTypeToken extends TypeToken<List<PlaceMap>> {
    PlaceMapListTypeToken(PlacesResponseCallback callback) {
        super();
        this.callback = callback;
    }

    final PlacesResponseCallback callback;

}
