/*
 * Gson TypeToken subclass that captures List<Image>, so getType yields the generic list type Gson
 * needs.
 */
package com.valnevex.zaka.ui.fragment.feature.place;

import com.valnevex.zaka.model.Image;

import java.util.List;

class ImageListTypeToken extends com.google.gson.reflect.TypeToken<List<Image>> {
    final ImageListResponseHandler owner;

    ImageListTypeToken(ImageListResponseHandler owner) {
        this.owner = owner;
    }
}
