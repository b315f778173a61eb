/*
 * Handles the response to the friend pull started by ContactSync.syncContacts. On success it
 * parses the JSON into CacheData, merges device contacts into matching server friends, appends the
 * contacts left unmatched and saves the whole list. On error or a non-JSON reply it saves only the
 * device contacts.
 */
package com.valnevex.zaka.sync;

import com.google.gson.stream.JsonReader;
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.model.CacheData;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.GsonProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

class SyncCallback implements ResponseCallback {

    final ContactSync sync;
    /**
     * The same map instance that syncContacts filled, keyed by phone hash; applyLocalContacts
     * removes entries from it.
     */
    final HashMap localFriends;

    SyncCallback(ContactSync sync, HashMap localFriends) {
        this.sync = sync;
        this.localFriends = localFriends;
    }


    @Override
    public void onError(ErrorType errorType, Exception ex) {
        // The address book is still imported when the request fails, with every contact flagged as
        // local.
        List<Friend> friends = new ArrayList<>();
        if (localFriends.size() > 0) {
            Iterator it = localFriends.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Friend> pair = (Map.Entry<String, Friend>) it.next();
                Friend friend = pair.getValue();
                friend.setLocalUser(true);
                friends.add(friend);
            }
        }

        if (!friends.isEmpty()) {
            sync.saveFriends(friends);
        }

    }

    @Override
    public void onSuccess(Object obj) {
        if (!(obj instanceof JSONObject)) {
            // Any reply that is not a JSONObject goes through onError, so device contacts are
            // still saved.
            onError(ErrorType.RequestFailed, new ApiException(obj.toString()));
            return;
        }

        CacheData cacheData = new CacheData();
        try {
            // Gson reads the JSONObject's text through a UTF-8 stream; if parsing throws, the
            // fresh CacheData above is kept.
            InputStream is = new ByteArrayInputStream(obj.toString().getBytes("UTF-8"));
            JsonReader reader = new JsonReader(new InputStreamReader(is, "UTF-8"));
            cacheData = GsonProvider.getGson().fromJson(reader, CacheData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!cacheData.getFriends().isEmpty()) {
            // Merging first removes matched contacts from the map, so the loop below does not add
            // them a second time.
            sync.applyLocalContacts(localFriends, cacheData.getFriends());
        }

        if (localFriends.size() > 0) {
            Iterator it = localFriends.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, Friend> pair = (Map.Entry<String, Friend>) it.next();
                Friend friend = pair.getValue();
                friend.setLocalUser(true);
                cacheData.getFriends().add(friend);
            }
        }

        if (!cacheData.getFriends().isEmpty()) {
            // Server friends and leftover device contacts are saved together in one saveFriends
            // call, within a single transaction.
            sync.saveFriends(cacheData.getFriends());
        }
    }
}
