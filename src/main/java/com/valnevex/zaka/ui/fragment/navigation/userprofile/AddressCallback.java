/*
 * Collects address strings from an API response into a list the caller supplies, formatting each
 * entry with the fragment's joinAddress. The latch is counted down once per response, on success
 * or on error, so a thread waiting on it can go on either way.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;
import org.json.JSONObject;

import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;

class AddressCallback implements ResponseCallback {
    
    final EditProfileFragment fragment;

    /**
     * Entries are only appended, never cleared, so whoever passes the list in owns any reset.
     */
    final ArrayList addresses;

    final CountDownLatch latch;
    
    AddressCallback(EditProfileFragment fragment, ArrayList addresses, CountDownLatch latch) {
        this.fragment = fragment;
        this.addresses = addresses;
        this.latch = latch;
    }

    @Override
    public void onError(ErrorType type, Exception e) {
        // The error details are dropped and the list stays as it was; only the latch is released.
        latch.countDown();
    }

    @Override
    public void onSuccess(Object response) {
        // A null or non-array response adds nothing, but still reaches the countDown below.
        if(response != null && response instanceof JSONArray) {
            JSONArray array = (JSONArray) response;
            for(int i = 0; i < array.length(); i++) {
                // Elements that are not objects give null here and are skipped, and missing keys
                // give empty strings from optString.
                JSONObject obj = array.optJSONObject(i);
                if(obj != null) {
                    String city = obj.optString("City");
                    String state = obj.optString("State");
                    String zip = obj.optString("ZipCode");
                    String addr = fragment.joinAddress(city, state, zip);
                    // Empty joined results are left out of the list.
                    if(!TextUtils.isEmpty(addr)) addresses.add(addr);
                }                
            }
        }            
        latch.countDown();
    }
    
}
