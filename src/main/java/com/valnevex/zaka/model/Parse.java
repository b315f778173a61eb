/*
 * Base model holding Gson-mapped createdAt and updatedAt times for subclasses, plus static helpers
 * that each read one typed value from an org.json object without throwing. Each helper catches
 * JSONException and returns a default instead: 0 or false for numbers and booleans, null for
 * objects and arrays, and an empty string for text.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Parse {

    @SerializedName("createdAt")
    public UnixTime createdAt;
    @SerializedName("updatedAt")
    public UnixTime updatedAt;

    /**
     * isNull is true both for an absent key and for JSON null, so either case returns the default,
     * and a value of the wrong type is caught and returns it too. Like the other numeric helpers,
     * this one expects a non-null root.
     */
    public static boolean getBooleanValue(JSONObject root, String name) {
        boolean retVal = false;
        try {
            if (!root.isNull(name)) {
                retVal = root.getBoolean(name);
            }

        } catch (JSONException e) {
        }
        return retVal;
    }

    public static double getDoubleValue(JSONObject root, String name) {

        double retVal = 0;
        try {

            if (!root.isNull(name)) {
                retVal = root.getDouble(name);
            }

        } catch (JSONException e) {
        }
        return retVal;
    }

    public static float getFloatValue(JSONObject root, String name) {

        float retVal = 0;
        try {

            if (!root.isNull(name)) {
                // The value is read as a double and narrowed to float, so precision beyond float
                // is lost.
                retVal = (float) root.getDouble(name);
            }

        } catch (JSONException e) {
        }
        return retVal;
    }

    public static int getIntergerValue(JSONObject root, String name) {
        int retVal = 0;
        try {

            if (!root.isNull(name)) {
                // A value that cannot be read as a number is caught and returns 0, which callers
                // in the model treat as no id.
                retVal = root.getInt(name);
            }

        } catch (JSONException e) {
        }

        return retVal;
    }

    public static JSONObject getJSONObject(JSONObject root, String name) {

        JSONObject retObj = null;
        try {

            if (root != null && !root.isNull(name)) {
                retObj = root.getJSONObject(name);
            }

        } catch (JSONException e) {
        }

        return retObj;
    }

    public static JSONArray getJsonArray(JSONObject root, String name) {
        JSONArray retVal = null;
        if (root != null) {
            try {

                // Uses has rather than isNull, so a key holding JSON null reaches getJSONArray,
                // which throws; the catch then returns null.
                if (root.has(name)) {
                    retVal = root.getJSONArray(name);
                }

            } catch (JSONException e) {
            }
        }

        return retVal;
    }

    public static long getLongValue(JSONObject root, String name) {

        long retVal = 0;
        try {

            if (!root.isNull(name)) {
                retVal = root.getLong(name);
            }

        } catch (JSONException e) {
        }
        return retVal;
    }

    public static String getStringValue(JSONObject root, String name) {

        String retVal = "";
        try {
            if (root != null) {
                // getString throws for an absent key, and the catch turns that into an empty
                // string. A stored JSON null reads as the text null and is mapped to empty as
                // well, as is any value whose text is null in any letter case.
                retVal = root.getString(name);
                if (retVal == null || retVal.equalsIgnoreCase("null")) {
                    retVal = "";
                }
            }
        } catch (JSONException e) {
        }
        return retVal;
    }

    public UnixTime getCreatedAt() {
        return createdAt;
    }

    public UnixTime getUpdatedAt() {
        return updatedAt;
    }

    public void setCreatedAt(UnixTime createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(UnixTime updatedAt) {
        this.updatedAt = updatedAt;
    }
}
