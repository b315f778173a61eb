/*
 * Gson TypeToken that captures List<NearbyDeals>, so the generic element type survives erasure
 * when a list is deserialized.
 */
package com.valnevex.zaka.ui.fragment.navigation.campaign;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.NearbyDeals;

import java.util.List;

class NearbyDealsListToken extends TypeToken<List<NearbyDeals>> {
    final NearbyDealsFragment fragment;

    NearbyDealsListToken(NearbyDealsFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
