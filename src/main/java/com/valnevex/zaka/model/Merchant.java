/*
 * Extends BaseMerchant with merchant ID, image, video, counts and flags read from JSON. The JSON
 * constructor also packs up to two embedded bulletin boards into a JSON array string, which
 * getListBulletinBoards later decodes with Gson into BulletinBoard objects. Both compare and
 * getVenderId use merchantID as the merchant's identity. toJson adds this class's IDs and flags to
 * the base class's output.
 */
package com.valnevex.zaka.model;

import com.google.gson.reflect.TypeToken;
import com.valnevex.zaka.utils.GsonProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Merchant extends BaseMerchant {

    /**
     * Leaves bulletinBoards null, and Gson then decodes null to a null list in
     * getListBulletinBoards.
     */
    public Merchant() {

    }

    public Merchant(JSONObject json) {
        super(json);
        merchantID = Parse.getIntergerValue(json, "MerchantID");
        // When MerchantID reads as 0, UserID is used as the merchant ID instead.
        if (merchantID == 0)
            merchantID = Parse.getIntergerValue(json, "UserID");
        imageID = Parse.getIntergerValue(json, "ImageID");
        youTubeID = Parse.getStringValue(json, "YTVideoID");
        // Only the value 1 turns the flag on; toJson writes it back as 1 or 0.
        showCustomerCount = Parse.getIntergerValue(json, "ShowCustomerCount") == 1;
        bulletinBoardCount = json.optInt("BulletinBoardCount");
        followingNewsfeed = json.optInt("FollowingNewsfeed");
        followingNotification = json.optInt("FollowingNotifications");

        // A board is added only when its BulletinBoardID is positive, FirstBB before SecondBB. The
        // stored string is therefore "[]", or one or two objects in that order.
        JSONArray boardJsonArray = new JSONArray();
        JSONObject bbFirst = json.optJSONObject("FirstBB");
        if (bbFirst != null && bbFirst.optInt("BulletinBoardID") > 0) {
            try {
                // Renames CreatedAt and UpdatedAt to lowercase createdAt and updatedAt. This edits
                // the nested object inside the caller's json. If a step throws, the object is
                // still added with whatever keys it has by then.
                if (bbFirst.has("CreatedAt")) {
                    String createdAt = bbFirst.getString("CreatedAt");
                    bbFirst.remove("CreatedAt");
                    bbFirst.put("createdAt", createdAt);
                }
                if (bbFirst.has("UpdatedAt")) {
                    String updatedAt = bbFirst.getString("UpdatedAt");
                    bbFirst.remove("UpdatedAt");
                    bbFirst.put("updatedAt", updatedAt);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            boardJsonArray.put(bbFirst);
        }
        JSONObject bbSecond = json.optJSONObject("SecondBB");
        // Same key renaming as for the first board.
        if (bbSecond != null && bbSecond.optInt("BulletinBoardID") > 0) {
            try {
                if (bbSecond.has("CreatedAt")) {
                    String createdAt = bbSecond.getString("CreatedAt");
                    bbSecond.remove("CreatedAt");
                    bbSecond.put("createdAt", createdAt);
                }
                if (bbSecond.has("UpdatedAt")) {
                    String updatedAt = bbSecond.getString("UpdatedAt");
                    bbSecond.remove("UpdatedAt");
                    bbSecond.put("updatedAt", updatedAt);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            boardJsonArray.put(bbSecond);
        }
        bulletinBoards = boardJsonArray.toString();
    }

    private int merchantID;
    private int imageID;
    private String youTubeID;
    private boolean showCustomerCount;
    private int bulletinBoardCount;
    private int followingNewsfeed;
    private int followingNotification;
    private String bulletinBoards;

    /**
     * Equal only to another Merchant with the same merchantID; null or any other BaseMerchant
     * subtype gives false.
     */
    @Override
    public boolean compare(BaseMerchant merchant) {
        return !(merchant == null || !(merchant instanceof Merchant)) && merchantID == ((Merchant) merchant).merchantID;
    }

    public int getBulletinBoardCount() {
        return bulletinBoardCount;
    }

    public void setBulletinBoardCount(int num) {
        bulletinBoardCount = num;
    }

    public String getBulletinBoards() {
        return bulletinBoards;
    }

    public void setBulletinBoards(String strBulletinBoards) {
        bulletinBoards = strBulletinBoards;
    }

    /**
     * Gson decodes the stored array string; each call builds a new list.
     */
    public ArrayList<BulletinBoard> getListBulletinBoards() {
        Type listType = new TypeToken<List<BulletinBoard>>() {
        }.getType();
        return GsonProvider.getGson().fromJson(bulletinBoards, listType);
    }

    public int getFollowingNewsfeed() {
        return followingNewsfeed;
    }

    public void setFollowingNewsfeed(int followingNewsfeed) {
        this.followingNewsfeed = followingNewsfeed;
    }

    public int getFollowingNotification() {
        return followingNotification;
    }

    public void setFollowingNotification(int followingNotification) {
        this.followingNotification = followingNotification;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    @Override
    public int getVenderId() {
        return merchantID;
    }

    public int getMerchantID() {
        return merchantID;
    }

    public void setMerchantID(int merchantID) {
        this.merchantID = merchantID;
    }

    public String getYouTubeID() {
        return youTubeID;
    }

    public void setYouTubeID(String youTubeID) {
        this.youTubeID = youTubeID;
    }

    public boolean isShowCustomerCount() {
        return showCustomerCount;
    }

    public void setShowCustomerCount(boolean showCustomerCount) {
        this.showCustomerCount = showCustomerCount;
    }

    /**
     * Always true for this subtype.
     */
    @Override
    public boolean isZakaMerchant() {
        return true;
    }

    /**
     * Writes MerchantID, ImageID, YTVideoID and ShowCustomerCount as 1 or 0. Bulletin boards,
     * their count and the following counts are not written, so a rebuild from this output resets
     * them.
     */
    @Override
    public JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            json.put("MerchantID", merchantID);
            json.put("ImageID", imageID);
            json.put("YTVideoID", youTubeID);
            json.put("ShowCustomerCount", showCustomerCount ? 1 : 0);
        } catch (JSONException e) {
        }
        return json;
    }
}
