package com.valnevex.zaka.data;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The Gson type of a list column AppDatabase stores as JSON text: ArrayList<Integer>.
 */
class RefereeCustomerIdListType extends TypeToken<ArrayList<Integer>> {
    final AppDatabase database;

    RefereeCustomerIdListType(AppDatabase database) {
        this.database = database;
    }
}
