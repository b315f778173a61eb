/*
 * Builds search requests for the single /t/api/search endpoint. Each method wraps its query in a
 * JSON object with a Type string, which picks the kind of search, and a Data object that holds the
 * criteria. It stores that object as the params entry of the common parameters map and posts it
 * through the ApiClient singleton. searchInBounds, searchImports and the two nearby searches also
 * stamp Data with the current time from DateUtils.nowIsoUtc. A JSONException during building is
 * printed, and the request is still sent with whatever was added.
 */
package com.valnevex.zaka.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.utils.DateUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchApi extends ImageUrls {

    private static String TAG = SearchApi.class.getName();

    /*
    Searches friends associated with the user.
     */
    public static void searchCustomersWithFriends(int customerId, String searchString, int limit, int offet,  final ResponseCallback callback) {

        Map<String, String> headers = getCommonParams();
        JSONObject json = new JSONObject();
        try {
            // Paging uses Limit and Offset, with the order fixed to NameAToZ; for example, limit
            // 20 with offset 40 asks for the third page of twenty.
            json.put("Type", "customerwithfriends");
            JSONObject search = new JSONObject();
            search.put("CustomerID", customerId);
            // This key is spelled searchString with a lower-case s, unlike SearchString in the
            // other searches. A null string drops the key.
            search.put("searchString", searchString);
            search.put("Limit", limit);
            search.put("Offset", offet);
            search.put("SortOrder", "NameAToZ");
            json.put("Data", search);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        headers.put("params",String.valueOf(json));
        ApiClient.getInstance().post("/t/api/search", null, headers, callback);
    }


    /*
    Returns all categories available in the system.
     */
    public static void getCategories( final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        // Plain GET with the common parameters and no body.
        ApiClient.getInstance().get("/t/api/configs/categoriesthreetier", headers, null, callback);
    }


    //search the customer's places, optionally by name and near a location.
    public static void searchPlaces(String searchString, LatLng location, final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        JSONObject top = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            top.put("Type", "customerplaceslist");

            // Null or empty search text leaves SearchString out. The server then sees only the
            // location, or an empty Data object when location is also null.
            if (!TextUtils.isEmpty(searchString))
                data.put("SearchString", searchString);

            if (location != null) {
                JSONObject loc = new JSONObject();
                // Coordinates here use the keys Lat and Long.
                loc.put("Lat",location.latitude);
                loc.put("Long",location.longitude);
                data.put("Location", loc);
            }

            top.put("Data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        headers.put("params",top.toString());
        Log.e("Search Places params:", headers.toString());
        ApiClient.getInstance().post("/t/api/search", null, headers, callback);
    }


    //search entities of the given type within the south-west/north-east bounds.
    public static void searchInBounds(String searchString, String type, LatLng sw, LatLng ne, final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        JSONObject top = new JSONObject();
        try {
            JSONObject data = new JSONObject();

            // Type is optional here: with an empty type, the top-level object carries only Data.
            if (!TextUtils.isEmpty(type))
                top.put("Type", type);

            if (sw != null) {
                JSONObject loc = new JSONObject();
                // Bounds corners use Lat and Lng, not the Lat and Long keys of the point-based
                // searches.
                loc.put("Lat", sw.latitude);
                loc.put("Lng",sw.longitude);
                data.put("SouthWest", loc);
            }
            if (ne != null) {
                JSONObject loc = new JSONObject();
                loc.put("Lat",ne.latitude);
                loc.put("Lng",ne.longitude);
                data.put("NorthEast", loc);
            }

            data.put("DateTime", DateUtils.nowIsoUtc());
            // SearchString is always attempted. org.json removes the key for null, while an empty
            // string is sent as it is.
            data.put("SearchString", searchString);

            top.put("Data", data);


        } catch (JSONException e) {
            e.printStackTrace();
        }
        headers.put("params",top.toString());
        Log.e("params: ", top.toString());
        ApiClient.getInstance().post("/t/api/search", null, headers, callback);
    }


    //search merchants and imports by the given stubs.
    public static void searchImports(List<JSONObject> importStubs, LatLng location, final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        JSONObject top = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            top.put("Type", "merchantimportbyid-weighted");

            JSONArray array = new JSONArray();

            // Stubs are added in list order. A null list throws NullPointerException, which the
            // JSONException handler does not catch, so nothing is posted.
            for (JSONObject importObj: importStubs) {
                array.put(importObj);
            }

            data.put("SearchStubs", array);

            if (location != null) {
                JSONObject loc = new JSONObject();
                loc.put("Lat",location.latitude);
                loc.put("Long",location.longitude);
                data.put("Location", loc);
            }

            data.put("DateTime", DateUtils.nowIsoUtc());

            top.put("Data", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        headers.put("params",top.toString());
        Log.e("Search all params: ", headers.toString());
        ApiClient.getInstance().post("/t/api/search", null, headers, callback);
    }

    /**
     * This method for type=nearbyplaceswithdata-weighted and type="merchantimportwithdata-weighted"
     */
    public static void searchNearby(String searchString, LatLng location, final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        JSONObject top = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // The search text picks the Type. Null or empty asks for nearby places with no
            // SearchString; anything else, for example "pizza", asks for merchants and imports
            // that match it.
            if (TextUtils.isEmpty(searchString)) {
                top.put("Type", "nearbyplaceswithdata-weighted");
            }else{
                top.put("Type", "merchantimportwithdata-weighted");
                data.put("SearchString", searchString);
            }

            if (location != null) {
                JSONObject loc = new JSONObject();
                loc.put("Lat",location.latitude);
                loc.put("Long",location.longitude);
                data.put("Location", loc);
            }

            // DateTime is taken at build time, just before posting.
            data.put("DateTime", DateUtils.nowIsoUtc());

            top.put("Data", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        headers.put("params",top.toString());
        Log.e("Search nearby params: ", headers.toString());
        ApiClient.getInstance().post("/t/api/search", null, headers, callback);
    }

    /**
     * Like searchNearby, but uses type="merchantimportwithdataextended-weighted" for a non-empty search string.
     * @param searchString
     * @param location
     * @param callback
     */
    public static void searchNearbyExtended(String searchString, LatLng location, final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        JSONObject top = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // Same choice as searchNearby, except that the non-empty case uses the extended type.
            if (TextUtils.isEmpty(searchString)) {
                top.put("Type", "nearbyplaceswithdata-weighted");
            }else{
                top.put("Type", "merchantimportwithdataextended-weighted");
                data.put("SearchString", searchString);
            }

            if (location != null) {
                JSONObject loc = new JSONObject();
                loc.put("Lat",location.latitude);
                loc.put("Long",location.longitude);
                data.put("Location", loc);
            }

            data.put("DateTime", DateUtils.nowIsoUtc());

            top.put("Data", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        headers.put("params",top.toString());
        Log.e("Search all params: ", headers.toString());
        ApiClient.getInstance().post("/t/api/search", null, headers, callback);
    }
}
