/*
 * A category record built empty, from an ID alone, or from a JSONObject read through the Parse
 * helpers.
 */
package com.valnevex.zaka.model;

import org.json.JSONObject;

public class Categories
extends Parse {
    public int categoryID;
    public String group;
    public String subCategory;
    public String mapCategory;
    public String name;
    public String googlePlaceType;
    /**
     * Not read from JSON; it starts false and is only changed by callers.
     */
    public boolean isChecked = false;

    public Categories() {
    }

    public Categories(int category_id) {
        categoryID = category_id;
    }

    /**
     * Null input throws straight away. The JSON keys differ from the field names: group comes from
     * "CategoryGroup" and name from "Category".
     */
    public Categories(JSONObject jsonObject) {
        if (jsonObject == null) {
            throw new NullPointerException();
        }
        this.categoryID = this.getIntergerValue(jsonObject, "CategoryID");
        this.googlePlaceType = this.getStringValue(jsonObject, "GooglePlaceType");
        this.group = this.getStringValue(jsonObject, "CategoryGroup");
        this.name = this.getStringValue(jsonObject, "Category");
        this.subCategory = this.getStringValue(jsonObject, "SubCategory");
        this.mapCategory = this.getStringValue(jsonObject, "MapCategory");
    }
}
