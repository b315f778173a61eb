/*
 * Gson TypeToken for List<Image>, which PhotoListCallback uses to parse the private photo array;
 * the parent field is only stored.
 */
package com.valnevex.zaka.ui.fragment.feature.recommend2;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.Image;

import java.util.List;

class ImageListType extends TypeToken<List<Image>> {

    final PhotoListCallback parent;

    ImageListType(PhotoListCallback parent) {
        this.parent = parent;
    }
}
