/*
 * Static wrappers for customer and vendor endpoints, which reply only through the caller's
 * callback. Each call takes the map from getCommonParams, adds the request data and hands it to
 * the ApiClient singleton. Write calls serialize a JSONObject into the map's params entry and use
 * post. Read calls build a merchant or import URL from the vendor ID and use get. A JSONException
 * while filling the object skips the remaining fields, but the request is still sent.
 */
package com.valnevex.zaka.api;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.valnevex.zaka.core.CurrentSession;

public class CustomerApi extends ImageUrls {

    private static String TAG = CustomerApi.class.getName();

    /*
    Provides a way to rate a vendor in the vendor screen.
     */
    public static void rateVendor(int customerID, int vendorID, float rating, String vendorType,  final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        JSONObject json = new JSONObject();
        try {
            json.put("CustomerID", customerID);
            json.put("VendorID", vendorID);
            // The float widens to double, and org.json rejects non-finite numbers. A NaN rating
            // makes this put throw, so VendorType is skipped too and the request carries only the
            // two IDs.
            json.put("Rating", rating);
            json.put("VendorType", vendorType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        headers.put("params", String.valueOf(json));
        // post receives the headers map as its third argument, while the get calls below pass it
        // second.
        ApiClient.getInstance().post("/t/api/customer/vendors/rate", null, headers, callback);
    }

    /*
    Get vendors of a friend.
     */

    public static void getFriendVendors(int friendCustomerId, int bridgeFriendId, final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        JSONObject json = new JSONObject();
        try {
            json.put("FriendCustomerID", friendCustomerId);
        } catch (JSONException e) {

        }

        // A bridge ID of zero or less counts as absent and leaves BridgeFriendID out of the
        // request.
        if (bridgeFriendId > 0) {
            try {
                json.put("BridgeFriendID", bridgeFriendId);
            } catch (JSONException e) {

            }
        }

        headers.put("params", String.valueOf(json));
        ApiClient.getInstance().post("/t/api/user/friends/vendors", null, headers, callback);
    }

    /*
    Get the customer's rating for a vendor.
     */
    public static void getVendorRating(int customerID, int vendorID, String vendorType,  final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        JSONObject json = new JSONObject();
        try {
            json.put("CustomerID", customerID);
            json.put("VendorID", vendorID);
            json.put("VendorType", vendorType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        headers.put("params", String.valueOf(json));
        ApiClient.getInstance().post("/t/api/customer/vendors/rating", null, headers, callback);
    }

    /*
    Get the open campaigns of a customer.
     */
    public static void getOpenCampaigns(int customerID,  final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        // %s renders the int through its plain toString, so the path holds ASCII digits; for
        // example, 17 gives /t/api/customer/17/opencampaigns.
        String actionurl = String.format("/t/api/customer/%s/opencampaigns", customerID);
        ApiClient.getInstance().get(actionurl, headers, null, callback);
    }

    //average star rating for a merchant or import
    public static void getRatingAverage(int vendorId, boolean isMerchant,  final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        // Locale.US keeps %d in ASCII digits whatever the device locale. Vendor 42 as a merchant
        // gives /t/api/merchant/42/rating/average; otherwise the path is
        // /t/api/import/42/rating/average.
        String actionUrl = isMerchant?String.format(Locale.US, "/t/api/merchant/%d/rating/average",vendorId) :
                String.format(Locale.US, "/t/api/import/%d/rating/average",vendorId);
        ApiClient.getInstance().get(actionUrl, headers, null, callback);
    }

    /**
     * Sets whether the customer's link to a vendor is public. The customer ID comes from the
     * current session, not from a parameter.
     */
    public static void setVendorPrivacy(int vendorID, boolean isMerchant, boolean isPublic,  final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        JSONObject json = new JSONObject();
        try {
            // getUser() must return a user here. Any exception other than JSONException escapes
            // this method, and then no request is sent.
            json.put("CustomerID", CurrentSession.CURRENT.getUser().getUserId());
            json.put("VendorID", vendorID);
            json.put("Public", isPublic);
            // The boolean flag maps to the VendorType strings MERCHANT or IMPORT.
            json.put("VendorType", isMerchant? "MERCHANT":"IMPORT");
        } catch (JSONException e) {
        }
        headers.put("params", String.valueOf(json));
        ApiClient.getInstance().post("/t/api/customer/vendors/setprivacy", null, headers, callback);
    }

    //get the profile of the merchant/import with specified vendorID
    public static void getProfile(long vendorID, boolean isMerchant, final ResponseCallback callback) {
        // Takes a long ID, which %d formats the same way as the int in getProfileById, so both
        // methods request the same path for the same vendor.
        Map<String, String> headers = getCommonParams();
        String actionUrl = isMerchant?String.format(Locale.US, "/t/api/merchant/%d/profile",vendorID) :
                String.format(Locale.US, "/t/api/import/%d/profile",vendorID);

        ApiClient.getInstance().get(actionUrl, headers, null, callback);

    }

    //get the profile of the import with specified GPID
    public static void getProfileByGpid(String GPID, final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        String actionUrl = "/t/api/import/profile";
        // The import is named by a GPID entry added to the map, not by a path segment.
        headers.put("GPID", GPID);
        ApiClient.getInstance().get(actionUrl, headers, null, callback);
    }

    //get the opening hours of a merchant or import specified with vendorID
    public static void getHours(boolean isMerchant, int vendorID, final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        String actionUrl = isMerchant?String.format(Locale.US, "/t/api/merchant/%d/hours",vendorID) :
                String.format(Locale.US, "/t/api/import/%d/hours",vendorID);
        ApiClient.getInstance().get(actionUrl, headers, null, callback);
    }

    public static void fetch(String actionUrl, final ResponseCallback callback) {
        // Sends the given path through getJson without the common parameters map, unlike the other
        // calls here.
        ApiClient.getInstance().getJson(actionUrl, callback);
    }

    public static void getProfileById(boolean isMerchant, int vendorID, final ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        String actionUrl = isMerchant?String.format(Locale.US, "/t/api/merchant/%d/profile",vendorID) :
                String.format(Locale.US, "/t/api/import/%d/profile",vendorID);
        ApiClient.getInstance().get(actionUrl, headers, null, callback);
    }
}
