/*
 * Turns the friend-vendors reply into one list of places and passes it to the fragment for
 * grouping. Entries under "merchants" become Merchant objects and entries under "imports" become
 * NonMerchant objects, and each is flagged as existing when the local database already has its ID.
 * A failed request, or a reply that is not a JSON object, hides the loading indicator and shows
 * the no-places state only if no sections were loaded before.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.model.Parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MerchantsCallback implements ResponseCallback {

    final FriendPlacesFragment fragment;

    MerchantsCallback(FriendPlacesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ErrorType type, Exception exception) {
        // On failure, previously shown sections are kept, because NoPlacesRefreshRunnable changes
        // the display only when merchantsByLetter is empty.
        fragment.hideLoading();
        fragment.runIfAdded(new NoPlacesRefreshRunnable(this));
    }

    @Override
    public void onSuccess(Object response) {
        // Any other kind of reply is reported as a failed request that carries the reply's text.
        if (!(response instanceof JSONObject)) {
            onError(ErrorType.RequestFailed, new ApiException(response.toString()));

        } else {

            // Split categorized entries into merchant and import entries
            final JSONArray hackArray = Parse.getJsonArray((JSONObject) response, "categories");
            final JSONArray merchantHackArray = new JSONArray();
            final JSONArray importHackArray = new JSONArray();
            if (hackArray != null) {
                for (int i = 0, length = hackArray.length(); i < length; i++) {
                    try {
                        JSONObject object = hackArray.getJSONObject(i);
                        if (object != null) {
                            int merchID = Parse.getIntergerValue(object, "MerchantID");
                            int importID = Parse.getIntergerValue(object, "ImportID");
                            int CategoryID = Parse.getIntergerValue(object, "CategoryID");
                            if (CategoryID > 0) {
                                if (merchID > 0) {
                                    merchantHackArray.put(object);
                                } else if (importID > 0) {
                                    importHackArray.put(object);
                                }
                            }
                        }
                    } catch (JSONException ignored) {

                    }
                }
            }

            List<BaseMerchant> list = new ArrayList<>();
            JSONObject jsobObj = (JSONObject) response;
            // A missing or JSON-null "merchants" key skips this block, and a value that is not an
            // array becomes null, so the list simply gets no merchants.
            if (!jsobObj.isNull("merchants")) {
                JSONArray merchants = null;
                try {
                    merchants = jsobObj.getJSONArray("merchants");
                } catch (JSONException e) {

                    merchants = null;
                }
                if (merchants != null && merchants.length() > 0) {
                    int merchantsLength = merchants.length();

                    for (int i = 0; i < merchantsLength; i++) {
                        // Each entry is parsed on its own; an entry that fails to parse is dropped
                        // without stopping the loop.
                        try {
                            Merchant merchant = new Merchant(merchants.getJSONObject(i));

                            // Marks a merchant that is already stored locally, matched by merchant
                            // ID.
                            if (AppDatabase.DB.hasMerchant(merchant.getMerchantID())) {
                                merchant.setExisting(true);
                            }

                            list.add(merchant);

                        } catch (JSONException ignored) {

                        }
                    }
                }
            }

            // Imports follow the same rules as merchants, are matched against the database by
            // import ID and are appended after the merchants.
            if (!jsobObj.isNull("imports")) {
                JSONArray imports = null;
                try {
                    imports = jsobObj.getJSONArray("imports");
                } catch (JSONException e) {

                    imports = null;
                }
                if (imports != null && imports.length() > 0) {
                    int importLength = imports.length();

                    for (int i = 0; i < importLength; i++) {
                        try {
                            NonMerchant merchant = new NonMerchant(imports.getJSONObject(i));

                            if (AppDatabase.DB.hasNonMerchant(merchant.getImportID())) {
                                merchant.setExisting(true);
                            }

                            list.add(merchant);

                        } catch (JSONException ignored) {

                        }
                    }
                }
            }

            // The list may be empty; groupMerchants then publishes no sections and the no-places
            // icon appears.
            fragment.groupMerchants(list);
            fragment.hideLoading();
        }
    }
}
