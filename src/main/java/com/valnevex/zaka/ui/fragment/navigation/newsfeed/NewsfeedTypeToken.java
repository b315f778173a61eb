/*
 * Gson type token that captures List<NewsfeedObject>, so a feed JSON array can be deserialized
 * into a typed list.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.model.NewsfeedObject;

import java.util.List;

class NewsfeedTypeToken extends TypeToken<List<NewsfeedObject>> {
    final NewsfeedFragment fragment;

    NewsfeedTypeToken(NewsfeedFragment fragment) {
        this.fragment = fragment;
    }
}
