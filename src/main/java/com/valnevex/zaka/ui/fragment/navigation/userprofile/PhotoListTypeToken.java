/*
 * Subclassing TypeToken captures List<Image> so Gson can turn the album photo array into Image
 * objects.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.model.Image;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class PhotoListTypeToken extends TypeToken<List<Image>> {

	final PhotoListCallback callback;

	PhotoListTypeToken(PhotoListCallback callback) {
		this.callback = callback;
	}
}
