/*
 * Sends an edited import profile to the server. The BaseMerchant's fields are copied into a
 * JSONObject, which is serialized into the params entry of the common parameters map. The map is
 * then posted through the ApiClient singleton with the caller's callback.
 */
package com.valnevex.zaka.api;

import android.text.TextUtils;

import com.valnevex.zaka.model.BaseMerchant;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportApi extends ImageUrls {

    private static String TAG = ImportApi.class.getName();

    /**
     * Updates the import profile for the specified venderID.
     */
    public static void updateImportProfile(BaseMerchant merchant, final ResponseCallback callback) {

        Map<String, String> headers = getCommonParams();
        JSONObject json = new JSONObject();
        try {
            // ImportID and Name are always attempted. A null name is dropped, because org.json's
            // put removes the key for a null value.
            json.put("ImportID", merchant.getVenderId());
            json.put("Name", merchant.getName());
            // TextUtils.isEmpty is true for both null and an empty string, so blank optional
            // fields are left out rather than sent empty.
            if (!TextUtils.isEmpty(merchant.getAddress1())) {
                json.put("Address1", merchant.getAddress1());
            }
            if (!TextUtils.isEmpty(merchant.getAddress2())) {
                json.put("Address2", merchant.getAddress2());
            }
            if (!TextUtils.isEmpty(merchant.getCity())) {
                json.put("City", merchant.getCity());
            }
            if (!TextUtils.isEmpty(merchant.getState())) {
                json.put("State", merchant.getState());
            }
            if (!TextUtils.isEmpty(merchant.getZip())) {
                json.put("Zip", merchant.getZip());
            }
            if (!TextUtils.isEmpty(merchant.getPhoneCell())) {
                json.put("PhoneCell", merchant.getPhoneCell());
            }
            if (!TextUtils.isEmpty(merchant.getPhoneBus())) {
                json.put("PhoneBus", merchant.getPhoneBus());
            }
            if (!TextUtils.isEmpty(merchant.getDescription())) {
                json.put("Description", merchant.getDescription());
            }

            if (!TextUtils.isEmpty(merchant.getWebsite())) {
                json.put("Website", merchant.getWebsite());
            }
            // Categories are sent only when at least one exists; for example, IDs {3, 7} become
            // "CategoryIDs":[3,7] in array order.
            if (merchant.getCategoryIDs() != null && merchant.getCategoryIDs().length > 0) {
                JSONArray categoriesArray = new JSONArray();
                for (int i = 0; i < merchant.getCategoryIDs().length; i++) {
                    categoriesArray.put(merchant.getCategoryIDs()[i]);
                }
                json.put("CategoryIDs", categoriesArray);
            }
        } catch (JSONException e) {
        }
        // A JSONException stops filling at the field that failed, yet the partial profile is still
        // posted.
        headers.put("params", String.valueOf(json));
        ApiClient.getInstance().post("/t/api/import/update/profile", null, headers, callback);
    }
}
