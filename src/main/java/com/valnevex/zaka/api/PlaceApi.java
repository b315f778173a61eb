/*
 * Static request builders for the customer API. Most methods take the map from getCommonParams and
 * then do one of two things. Either they add a "params" entry holding a JSON object string and
 * POST it, or they put ids in the path and issue a GET with the map as its second argument.
 * Results go to the caller's ResponseCallback. The newsfeed is the exception: loadCachedNewsfeed
 * posts a cached page as a JsonArrayEvent, and loadNewsfeed fetches through NewsfeedCallback,
 * which writes the page back to the cache. Several methods read the user id from CurrentSession,
 * so a user must be set.
 */
package com.valnevex.zaka.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.JsonArrayEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.utils.DateUtils;
import com.valnevex.zaka.utils.PhoneUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builders here rely on getCommonParams for the base parameter map; each adds its own entries to
 * the map it receives.
 */
public class PlaceApi extends ImageUrls {

    private static String TAG = PlaceApi.class.getName();

    /**
     * Builds the same "params" JSON as loadCachedNewsfeed (CustomerID, Offset, Limit, in that
     * insertion order), so a request sent with this map is stored under the key that
     * loadCachedNewsfeed reads back.
     */
    public static Map<String, String> buildNewsfeedParams(int limit, int offset) {
        Map<String, String> params = getCommonParams();
        int userId = CurrentSession.CURRENT.getUser().getUserId();
        JSONObject jsonData = new JSONObject();
        // Putting ints under non-null names does not make org.json throw, so the empty catch is
        // not expected to run.
        try {
            jsonData.put("CustomerID", userId);
            jsonData.put("Offset", offset);
            jsonData.put("Limit", limit);
        } catch (JSONException je) {
        }
        params.put("params", jsonData.toString());
        return params;
    }

    /**
     * Serves the cache first and decides whether to go to the network. Hit at offset 0: the cached
     * page is posted, then loadNewsfeed(true) refetches, clears keyed entries and saves the fresh
     * page. Hit at offset 20: only the cached page is posted and no request is made. Miss:
     * loadNewsfeed(false) fetches and saves without clearing.
     */
    public static void loadCachedNewsfeed(int limit, int offset) {
        Map<String, String> dataParams = getCommonParams();
        int userId = CurrentSession.CURRENT.getUser().getUserId();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("CustomerID", userId);
            jsonData.put("Offset", offset);
            jsonData.put("Limit", limit);
        } catch (JSONException je) {
        }
        dataParams.put("params", jsonData.toString());
        // jsonData.toString() is the same string placed in dataParams, which NewsfeedCallback
        // later uses as the save key, so both sides agree on the key.
        String cachedResponse = AppDatabase.DB.getKeyedValue("/t/api/customer/newsfeed", jsonData.toString());
        // TextUtils.isEmpty treats both null and "" as a miss.
        if (!TextUtils.isEmpty(cachedResponse)) {
            JSONArray store = null;
            try {
                store = new JSONArray(cachedResponse);
                // If the cached text is not valid JSON, the stack trace is printed and no event is
                // posted from the cache. The offset-0 refetch below still runs.
                de.greenrobot.event.EventBus.getDefault().post(new JsonArrayEvent(store));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only the first page triggers a refresh, because a refresh clears keyed entries and
            // later pages would otherwise lose their cached copies.
            if (offset == 0) {
                loadNewsfeed(true, dataParams);
            }
        } else {
            loadNewsfeed(false, dataParams);
        }
    }

    /**
     * refresh is handed to NewsfeedCallback, where true clears keyed entries before the response
     * is saved. requestParams supplies both the request body and the cache key.
     */
    public static void loadNewsfeed(final boolean refresh, final Map<String, String> requestParams) {
        ApiClient.getInstance().post("/t/api/customer/newsfeed", null, requestParams, new NewsfeedCallback(refresh,requestParams));
    }

    /**
     * Sends Type "deal" plus a Data object. Data carries a Location with Lat and Long only when
     * latLng is non-null; otherwise it is an empty object.
     */
    public static void searchDeals(LatLng latLng, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            JSONObject jsonSearchData = new JSONObject();
            if (latLng != null) {
                JSONObject jsonLocData = new JSONObject();
                jsonLocData.put("Lat", latLng.latitude);
                jsonLocData.put("Long", latLng.longitude);
                jsonSearchData.put("Location", jsonLocData);
            }
            jsonData.put("Type", "deal");
            jsonData.put("Data", jsonSearchData);
        } catch (JSONException je) {
            je.printStackTrace();
        }
        commonParams.put("params", jsonData.toString());
        ApiClient.getInstance().post("/t/api/search", null, commonParams, callback);
    }

    /**
     * The vendor id goes under MerchantID when isMerchant is true, otherwise under ImportID,
     * alongside the current UTC time from DateUtils.nowIsoUtc.
     */
    public static void searchMapViewProfile(boolean isMerchant, int venderId, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            if (isMerchant) {
                jsonData.put("MerchantID", venderId);
            } else {
                jsonData.put("ImportID", venderId);
            }
            jsonData.put("DateTime", DateUtils.nowIsoUtc());
            // The customer id here comes from getLoginInfo(), not getUser() as in the newsfeed
            // builders.
            jsonData.put("CustomerID", CurrentSession.CURRENT.getLoginInfo().getUserId());
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        Log.e("DATA SEARCH: ", commonParams.toString());
        ApiClient.getInstance().post("/t/api/searchmapviewprofile", null, commonParams, callback);
    }

    /**
     * Posts only the current user's CustomerID to the newsfeed badge count endpoint.
     */
    public static void getNewsfeedBadgeCount(ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        int userId = CurrentSession.CURRENT.getUser().getUserId();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("CustomerID", userId);
        } catch (JSONException je) {
        }
        params.put("params", jsonData.toString());
        ApiClient.getInstance().post("/t/api/customer/newsfeed/badgecount", null, params, callback);

    }

    /**
     * Same body as getNewsfeedBadgeCount, sent to the notifications badge count endpoint.
     */
    public static void getNotificationBadgeCount(ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        int userId = CurrentSession.CURRENT.getUser().getUserId();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("CustomerID", userId);
        } catch (JSONException je) {
        }
        params.put("params", jsonData.toString());
        ApiClient.getInstance().post("/t/api/customer/notifications/badgecount", null, params, callback);
    }

    /**
     * GET with the current user id in the path and no JSON body. The common params go as the
     * second argument, the slot every GET here uses for the map.
     */
    public static void clearNotifications(ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        String action = String.format("/t/api/user/%s/notifications/clear",
                CurrentSession.CURRENT.getUser().getUserId());
        ApiClient.getInstance().get(action, commonParams, null, callback);
    }

    /**
     * Shares the /customer/pulse endpoint with getCustomerPulse. Only the timestamp key differs:
     * lastFriendsPulse here, lastPulse there.
     */
    public static void getFriendsPulse(int customerID, long lastFriendsPulse, ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("CustomerID", customerID);
            jsonData.put("lastFriendsPulse", lastFriendsPulse);
        } catch (JSONException je) {
        }
        params.put("params", jsonData.toString());
        ApiClient.getInstance().post("/t/api/customer/pulse", null, params, callback);
    }

    /**
     * Same endpoint as getFriendsPulse, but the timestamp is sent under lastPulse.
     */
    public static void getCustomerPulse(int customerID, long lastPulse, ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("CustomerID", customerID);
            jsonData.put("lastPulse", lastPulse);
        } catch (JSONException je) {
        }
        params.put("params", jsonData.toString());
        ApiClient.getInstance().post("/t/api/customer/pulse", null, params, callback);
    }

    /**
     * The ids live in the path; the optional location is added to the GET map as string Lat and
     * Long entries. isMerchant picks the merchants or imports route.
     */
    public static void addMerchantOrImport(int customerId, int venderId, boolean isMerchant, LatLng latLng, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        if (latLng != null) {
            commonParams.put("Lat", String.valueOf(latLng.latitude));
            commonParams.put("Long", String.valueOf(latLng.longitude));
        }
        String action;
        if (isMerchant) {
            // %s on an int uses Integer.toString, so the digits come out the same in any default
            // locale.
            action = String.format("/t/api/customer/%s/merchants/add/%s", customerId, venderId);
        } else {
            action = String.format("/t/api/customer/%s/imports/add/%s", customerId, venderId);
        }

        ApiClient.getInstance().get(action, commonParams, null, callback);
    }

    /**
     * All values travel as GET map entries rather than in a path. upgradeMerchantID is sent under
     * MerchantID.
     */
    public static void addAndAcceptDeal(int campaignID, int upgradeMerchantID, LatLng latLng, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        if (latLng != null) {
            commonParams.put("Lat", String.valueOf(latLng.latitude));
            commonParams.put("Long", String.valueOf(latLng.longitude));
        }
        commonParams.put("CampaignID", String.valueOf(campaignID));
        commonParams.put("MerchantID", String.valueOf(upgradeMerchantID));
        ApiClient.getInstance().get("/t/api/customer/merchants/addAndAcceptDeal", commonParams, null, callback);
    }

    /**
     * %d follows the default locale's digits, so Locale.US is passed to keep the path in ASCII
     * digits.
     */
    public static void removeMerchantOrImport(int customerId, int venderId, boolean isMerchant, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        String action;
        if (isMerchant) {
            action = String.format(Locale.US, "/t/api/customer/%d/merchants/remove/%d", customerId, venderId);
        } else {
            action = String.format(Locale.US, "/t/api/customer/%d/imports/remove/%d", customerId, venderId);
        }

        ApiClient.getInstance().get(action, commonParams, null, callback);
    }

    /**
     * state is compared case-sensitively with equals, so it must be non-null. "READ", "ACCEPTED",
     * "DECLINED", "HIDE" and "CLAIMED" map to the read, accept, decline, hide and claimed paths
     * respectively.
     */
    public static void updateCampaignState(int customerId, int campaignId, String state, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        String action = null;
        if (state.equals("READ")) {
            action = String.format("/t/api/customer/%s/campaigns/read/%s", customerId, campaignId);
        } else if (state.equals("ACCEPTED")) {
            action = String.format("/t/api/customer/%s/campaigns/accept/%s", customerId, campaignId);
        } else if (state.equals("DECLINED")) {
            action = String.format("/t/api/customer/%s/campaigns/decline/%s", customerId, campaignId);
        } else if (state.equals("HIDE")) {
            action = String.format("/t/api/customer/%s/campaigns/hide/%s", customerId, campaignId);
        } else if (state.equals("CLAIMED")) {
            action = String.format("/t/api/customer/%s/campaigns/claimed/%s", customerId, campaignId);
        }
        ApiClient.getInstance().get(action, commonParams, null, callback);
    }

    /**
     * Numeric state picks the path: 1 marks read, 2 hides from the inbox, and every other value,
     * for example 0 or 3, hides from the outbox.
     */
    public static void updateMessageState(int userId, int messageId, int state, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        String action;
        if (state == 1) {
            action = String.format("/t/api/user/%s/messages/read/%s", userId, messageId);
        } else if (state == 2) {
            action = String.format("/t/api/user/%s/messages/inbox/hide/%s", userId, messageId);
        } else {
            action = String.format("/t/api/user/%s/messages/outbox/hide/%s", userId, messageId);
        }

        ApiClient.getInstance().get(action, commonParams, null, callback);
    }

    /**
     * Numeric state picks the path: 1 read, 2 accept, 3 decline, 4 hide, 5 cancel.
     */
    public static void updateReferral(int userId, int referralId, int state, LatLng latLng, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        String action = null;

        switch (state) {
            case 1:
                action = String.format("/t/api/customer/%s/referrals/read/%s", userId, referralId);
                break;
            case 2:
                // Only the accept case attaches the location to the request.
                if (latLng != null) {
                    commonParams.put("Lat", String.valueOf(latLng.latitude));
                    commonParams.put("Long", String.valueOf(latLng.longitude));
                }
                action = String.format("/t/api/customer/%s/referrals/accept/%s", userId, referralId);
                break;
            case 3:
                action = String.format("/t/api/customer/%s/referrals/decline/%s", userId, referralId);
                break;
            case 4:
                action = String.format("/t/api/customer/%s/referrals/hide/%s", userId, referralId);
                break;
            case 5:
                action = String.format("/t/api/customer/%s/referrals/cancel/%s", userId, referralId);
                break;
        }

        ApiClient.getInstance().get(action, commonParams, null, callback);
    }

    /**
     * GET with only the customer id in the path.
     */
    public static void getOpenCampaigns(int customerId, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        String action = String.format("/t/api/customer/%s/opencampaigns", customerId);
        ApiClient.getInstance().get(action, commonParams, null, callback);
    }

    /**
     * Uses the "claim" path with Locale.US formatting. updateCampaignState with "CLAIMED" uses a
     * separate "claimed" path.
     */
    public static void claimCampaign(int customerId, int campaignId, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        String action = String.format(Locale.US, "/t/api/customer/%d/campaigns/claim/%d", customerId, campaignId);
        ApiClient.getInstance().get(action, commonParams, null, callback);
    }

    /**
     * The vendor id goes under MerchantID when merchant is a Merchant, and under ImportID for any
     * other BaseMerchant. merchant must be non-null because getVenderId is called before the type
     * check.
     */
    public static void publishTextRecommend(BaseMerchant merchant, String text, ResponseCallback callback, boolean postToFacebook) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        int venderId = merchant.getVenderId();
        if (merchant instanceof Merchant) {
            try {
                jsonData.put("MerchantID", venderId);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        } else {
            try {
                jsonData.put("ImportID", venderId);
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }
        try {
            jsonData.put("Message", text);
            // Sharing adds the login's IdentityID as a string and PostFB as the string "1";
            // without it only the vendor id and Message are sent.
            if (postToFacebook) {
                jsonData.put("IdentityID", String.valueOf(CurrentSession.CURRENT.getLoginInfo().getIdentityID()));
                jsonData.put("PostFB", "1");
            }
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        ApiClient.getInstance().post("/t/api/customer/publictextrecommend", null, commonParams, callback);
    }

    /**
     * Builds the referral body and sends it through upload with filePath as the "image" part,
     * unlike the plain posts elsewhere. merchant and friends must be non-null.
     */
    public static void referFriends(ResponseCallback callback, int customerId, String filePath, String message, BaseMerchant merchant, List<Friend> friends) {
        Map<String, String> params = getCommonParams();
        JSONArray vendorIds = new JSONArray();
        JSONObject jsonVenderData = new JSONObject();
        int venderId = merchant.getVenderId();
        try {
            if (merchant instanceof Merchant) {
                jsonVenderData.put("MerchantID",venderId);
            } else {
                jsonVenderData.put("ImportID", venderId);
            }
        } catch (JSONException je) {
            je.printStackTrace();
        }
        // VendorIDs is always an array holding exactly one object, either MerchantID or ImportID.
        vendorIds.put(jsonVenderData);

        JSONArray phoneNumbers = new JSONArray();
        JSONArray referrerFriendIds = new JSONArray();
        // Normalize phone number also.
        for (Friend friend : friends) {
            // Friends with a positive user id are sent by id and the rest by phone. For example,
            // friends with ids 42 and 0 give RefereeIDs [42] and one normalized number in
            // PhoneNumbers.
            if (friend.getUserID() > 0) {
                referrerFriendIds.put(friend.getUserID());
            } else {
                phoneNumbers.put(PhoneUtils.normalizeUsPhone(friend.getPhone()));
            }
        }

        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("CustomerID", customerId);
            jsonData.put("VendorIDs", vendorIds);
            jsonData.put("PhoneNumbers", phoneNumbers);
            jsonData.put("RefereeIDs", referrerFriendIds);
            jsonData.put("Message", message);
        } catch (JSONException e) {

        }
        params.put("params", jsonData.toString());
        String apiUrl = "/t/api/customer/refer";
        ApiClient.getInstance().upload(apiUrl, params, filePath, "image", callback);
    }

    /**
     * Posts MerchantID, CustomerID, Limit and Offset to page through a merchant's bulletin boards.
     */
    public static void getBulletinBoards(int merchantId, int customerId, int limit, int offset, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("MerchantID", merchantId);
            jsonData.put("CustomerID", customerId);
            jsonData.put("Limit", limit);
            jsonData.put("Offset", offset);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        ApiClient.getInstance().post("/t/api/merchant/bulletinBoards/getBulletinBoards", null, commonParams, callback);
    }

    /**
     * subscriptionId is sent as the MerchantID map entry, and follow chooses between the follow
     * and unfollow paths.
     */
    public static void followNotifications(int customerId, int subscriptionId, boolean follow, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        commonParams.put("CustomerID", String.valueOf(customerId));
        commonParams.put("MerchantID", String.valueOf(subscriptionId));
        ApiClient.getInstance().get(follow ? "/t/api/customer/notifications/follow" : "/t/api/customer/notifications/unfollow", commonParams, null, callback);
    }

    /**
     * Same shape as followNotifications, but aimed at the bulletin-board newsfeed paths, which are
     * spelled with a capital "Customer".
     */
    public static void followMerchantNewsfeed(int customerId, int merchantId, boolean follow, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        commonParams.put("CustomerID", String.valueOf(customerId));
        commonParams.put("MerchantID", String.valueOf(merchantId));
        ApiClient.getInstance().get(follow ? "/t/api/Customer/bbNewsfeed/follow" : "/t/api/Customer/bbNewsfeed/unfollow", commonParams, null, callback);
    }

    /**
     * The vendor id is sent under MerchantID or ImportID according to isMerchant, together with
     * CustomerID.
     */
    public static void getFriendsWithVendor(boolean isMerchant, int venderId, int customerId, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            if (isMerchant) {
                jsonData.put("MerchantID", venderId);
            } else {
                jsonData.put("ImportID", venderId);
            }
            jsonData.put("CustomerID", customerId);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        ApiClient.getInstance().post("/t/api/customer/vendors/friendswithvendor", null, commonParams, callback);
    }

    /**
     * The caller builds the whole message JSON; it must be non-null because its toString becomes
     * the "params" entry.
     */
    public static void sendMessage(JSONObject jsonData, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        commonParams.put("params", jsonData.toString());
        ApiClient.getInstance().post("/t/api/user/messages/send", null, commonParams, callback);
    }

    /**
     * Posts only FriendID.
     */
    public static void getRecentFriendsInCommon(int friendID, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("FriendID", friendID);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        ApiClient.getInstance().post("/t/api/user/friends/recentfriendsincommon", null, commonParams, callback);
    }

    /**
     * Posts only FriendID, to the recently added places endpoint.
     */
    public static void getRecentlyAddedPlaces(int friendID, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("FriendID", friendID);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        ApiClient.getInstance().post("/t/api/user/friends/recentlyaddedplaces", null, commonParams, callback);
    }

    /**
     * Shares the postlike/postunlike endpoints with postRecommendLike. The body carries ReferralID
     * here, where the recommend variant sends TextRecommendID.
     */
    public static void postReferralLike(int userID, int referralId, boolean isLike, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("UserID", userID);
            jsonData.put("ReferralID", referralId);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = isLike ? "/t/api/recommend/postlike" : "/t/api/recommend/postunlike";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * Same likecount endpoint as getRecommendLikeCount; the id key is ReferralID.
     */
    public static void getReferralLikeCount(int referralID, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("ReferralID", referralID);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        ApiClient.getInstance().post("/t/api/recommend/likecount", null, commonParams, callback);
    }

    /**
     * Same likecount endpoint as getReferralLikeCount; the id key is TextRecommendID.
     */
    public static void getRecommendLikeCount(int recommendId, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("TextRecommendID", recommendId);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        ApiClient.getInstance().post("/t/api/recommend/likecount", null, commonParams, callback);
    }

    /**
     * Recommend counterpart of postReferralLike, sending TextRecommendID. isLike picks postlike or
     * postunlike.
     */
    public static void postRecommendLike(int userID, int recommendId, boolean isLike, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("UserID", userID);
            jsonData.put("TextRecommendID", recommendId);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = isLike ? "/t/api/recommend/postlike" : "/t/api/recommend/postunlike";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * Shares the isliked endpoint with checkRecommendLiked, keyed by ReferralID.
     */
    public static void checkReferralLiked(int userID, int referralId, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("UserID", userID);
            jsonData.put("ReferralID", referralId);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/recommend/isliked";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * Shares the isliked endpoint with checkReferralLiked, keyed by TextRecommendID.
     */
    public static void checkRecommendLiked(int userID, int recommendId, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("UserID", userID);
            jsonData.put("TextRecommendID", recommendId);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/recommend/isliked";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * Pages comments by Limit and Offset with a caller-supplied SortOrder string. It shares
     * listcomments with getReferralComments, and only the id key differs.
     */
    public static void getRecommendComments(int recommendId, int limit, int offset, String sortOrder, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("TextRecommendID", recommendId);
            jsonData.put("Limit", limit);
            jsonData.put("Offset", offset);
            jsonData.put("SortOrder", sortOrder);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/recommend/listcomments";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * Referral counterpart of getRecommendComments, sending ReferralID.
     */
    public static void getReferralComments(int referralId, int limit, int offset, String sortOrder, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("ReferralID", referralId);
            jsonData.put("Limit", limit);
            jsonData.put("Offset", offset);
            jsonData.put("SortOrder", sortOrder);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/recommend/listcomments";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * Shares postcomment with postRecommendComment; the body carries ReferralID here.
     */
    public static void postReferralComment(int userID, int referralId, String comment, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("UserID", userID);
            jsonData.put("ReferralID", referralId);
            jsonData.put("Comment", comment);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/recommend/postcomment";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * Recommend counterpart of postReferralComment, sending TextRecommendID.
     */
    public static void postRecommendComment(int userID, int recommendId, String comment, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("UserID", userID);
            jsonData.put("TextRecommendID", recommendId);
            jsonData.put("Comment", comment);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/recommend/postcomment";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * Adds ProfileImageIDs true alongside the id. It shares commentcount with
     * getRecommendCommentCount.
     */
    public static void getReferralCommentCount(int referralId, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("ProfileImageIDs", true);
            jsonData.put("ReferralID", referralId);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/recommend/commentcount";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * Same as getReferralCommentCount but keyed by TextRecommendID.
     */
    public static void getRecommendCommentCount(int recommendId, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("ProfileImageIDs", true);
            jsonData.put("TextRecommendID", recommendId);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/recommend/commentcount";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * This and deactivateReferralComment build identical requests: zkCommentID posted to
     * deactivatecomment.
     */
    public static void deactivateRecommendComment(int commentId, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("zkCommentID", commentId);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/recommend/deactivatecomment";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    public static void deactivateReferralComment(int commentId, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("zkCommentID", commentId);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/recommend/deactivatecomment";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * Bulletin-board comments use their own endpoint, keyed by BulletinBoardCommentID.
     */
    public static void deactivateBulletinBoardComment(int commentId, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("BulletinBoardCommentID", commentId);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/merchant/bulletinBoards/deactivateComment";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * Posts only BulletinBoardID to the comment count endpoint.
     */
    public static void getBulletinBoardCommentCount(int bulletinBoardId, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("BulletinBoardID", bulletinBoardId);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/merchant/bulletinBoards/commentCount";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * Sends BulletinBoardID, SortOrder and Limit, with no Offset.
     */
    public static void getBulletinBoardComments(int bulletinBoardId, int limit, String sortOrder, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("BulletinBoardID", bulletinBoardId);
            jsonData.put("SortOrder", sortOrder);
            jsonData.put("Limit", limit);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/merchant/bulletinBoards/getComments";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    public static void getBulletinBoardLikes(int bulletinBoardId, String sortOrder, int offset, int limit, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("BulletinBoardID", bulletinBoardId);
            jsonData.put("SortOrder", sortOrder);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/merchant/bulletinBoards/getLikes";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * Posts UserID, BulletinBoardID and Comment.
     */
    public static void postBulletinBoardComment(int bulletinBoardId, int userID, String comment, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("UserID", userID);
            jsonData.put("BulletinBoardID", bulletinBoardId);
            jsonData.put("Comment", comment);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl = "/t/api/merchant/bulletinBoards/postComment";
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * isLike picks postLike or postUnLike; the body is the same for both.
     */
    public static void postBulletinBoardLike(int userID, int bulletinBoardId, boolean isLike, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        JSONObject jsonData = new JSONObject();
        try {
            jsonData.put("UserID", userID);
            jsonData.put("BulletinBoardID", bulletinBoardId);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        String apiUrl;
        if (isLike) {
            apiUrl = "/t/api/merchant/bulletinBoards/postLike";
        } else {
            apiUrl = "/t/api/merchant/bulletinBoards/postUnLike";
        }
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }

    /**
     * The current user's id comes from the session, and isMerchant picks the merchant or import
     * route. The path order is user, vendor, referral. The optional location is sent as Lat and
     * Long map entries.
     */
    public static void requestReferral(int referralId, int merchantID, boolean isMerchant, LatLng latLng, ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        if (latLng != null) {
            commonParams.put("Lat", String.valueOf(latLng.latitude));
            commonParams.put("Long", String.valueOf(latLng.longitude));
        }
        int userID = CurrentSession.CURRENT.getUser().getUserId();
        String action;
        if (isMerchant) {
            action = String.format("/t/api/customer/%s/referrals/request/merchant/%s/%s", userID, merchantID, referralId);
        } else {
            action = String.format("/t/api/customer/%s/referrals/request/import/%s/%s", userID, merchantID, referralId);
        }
        ApiClient.getInstance().get(action, commonParams, null, callback);
    }

    /**
     * type must be non-null. "Image" sends the id as ImageID, "TextRecommend" as TextRecommendID,
     * and any other value, for example "Referral", as ReferralID.
     */
    public static void getImageOrRecommendSingle(int id, String type,
                                                 ResponseCallback callback) {
        Map<String, String> commonParams = getCommonParams();
        String apiUrl = "/t/api/user/imagesandrecssingle";
        JSONObject jsonData = new JSONObject();
        try {
            // Starts as ImageID, but every branch below assigns searchId again.
            String searchId = "ImageID";
            if (type.equals("Image")) {
                searchId = "ImageID";
            } else if (type.equals("TextRecommend")) {
                searchId = "TextRecommendID";
            } else {
                searchId = "ReferralID";
            }
            jsonData.put(searchId, id);
        } catch (JSONException je) {
        }
        commonParams.put("params", jsonData.toString());
        ApiClient.getInstance().post(apiUrl, null, commonParams, callback);
    }


}
