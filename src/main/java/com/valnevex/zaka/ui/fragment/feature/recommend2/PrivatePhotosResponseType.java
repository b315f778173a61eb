/*
 * TypeToken subclass giving Gson the List of ExplorePhoto type used to parse private photo pages;
 * it keeps the callback that creates it.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.ExplorePhoto;

import java.util.List;

class PrivatePhotosResponseType extends TypeToken<List<ExplorePhoto>> {

    final MyProfileResponseCallbackHolder callback;

    PrivatePhotosResponseType(MyProfileResponseCallbackHolder callback) {
        this.callback = callback;
    }
}
