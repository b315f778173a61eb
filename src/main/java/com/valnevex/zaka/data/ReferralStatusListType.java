package com.valnevex.zaka.data;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The Gson type of a list column AppDatabase stores as JSON text: ArrayList<String>.
 */
class ReferralStatusListType extends TypeToken<ArrayList<String>> {
    final AppDatabase database;

    ReferralStatusListType(AppDatabase database) {
        this.database = database;
    }
}
