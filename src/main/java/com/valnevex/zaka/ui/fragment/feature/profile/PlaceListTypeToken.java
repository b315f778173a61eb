/*
 * Captures the full generic type List<RecentPlace> by subclassing, so getType gives Gson the
 * element type for parsing place arrays.
 */
package com.valnevex.zaka.ui.fragment.feature.profile;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.RecentPlace;

import java.util.List;

class PlaceListTypeToken extends TypeToken<List<RecentPlace>> {
    final PlacesListCallback owner;

    PlaceListTypeToken(PlacesListCallback owner) {
        super();
        this.owner = owner;
    }
}
