/*
 * Holds one text recommendation as read from JSON: the friend who posted it, like and comment
 * counts, the message, and the vendor with its address. It builds a location line and a full
 * address with the same rules as Referral. It also splits the comma-separated commenter image IDs
 * into integers and reduces the SelfLiked string to a boolean. No field carries @Expose.
 */
package com.valnevex.zaka.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class TextRecommend extends Parse {
    @SerializedName("FriendImageID")
    private long FriendImageID;
    @SerializedName("LikeCount")
    private int LikeCount;
    @SerializedName("CommentCount")
    private int CommentCount;
    @SerializedName("Message")
    private String Message;
    /**
     * Integer IDs separated by commas in one string, which getListCommenterImageIDs turns into a
     * list.
     */
    @SerializedName("CommenterImageIDs")
    private String CommenterImageIDs;
    @SerializedName("TextRecommendID")
    private int TextRecommendID;
    @SerializedName("VendorType")
    private String VendorType;
    @SerializedName("VendorID")
    private int VendorID;
    @SerializedName("VendorName")
    private String VendorName;
    @SerializedName("VendorAddress")
    private String VendorAddress;
    @SerializedName("VendorCity")
    private String VendorCity;
    @SerializedName("VendorState")
    private String VendorState;
    @SerializedName("VendorZip")
    private String VendorZip;
    @SerializedName("VendorImageID")
    private long VendorImageID;
    @SerializedName("FriendUserID")
    private int FriendUserID;
    @SerializedName("SelfLiked")
    private String SelfLiked;

    public long getFriendImageID() {
        return FriendImageID;
    }

    public void setFriendImageID(long friendImageID) {
        FriendImageID = friendImageID;
    }

    public int getFriendUserID() {
        return FriendUserID;
    }

    public void setFriendUserID(int friendUserID) {
        FriendUserID = friendUserID;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getTextRecommendID() {
        return TextRecommendID;
    }

    public void setTextRecommendID(int textRecommendID) {
        TextRecommendID = textRecommendID;
    }

    public String getVendorType() {
        return VendorType;
    }

    public void setVendorType(String vendorType) {
        VendorType = vendorType;
    }

    public int getVendorID() {
        return VendorID;
    }

    public void setVendorID(int vendorID) {
        VendorID = vendorID;
    }

    public long getVendorImageID() {
        return VendorImageID;
    }

    public void setVendorImageID(long vendorImageID) {
        VendorImageID = vendorImageID;
    }

    public String getVendorName() {
        return VendorName;
    }

    public void setVendorName(String vendorName) {
        VendorName = vendorName;
    }

    public String getVendorAddress() {
        return VendorAddress;
    }

    public void setVendorAddress(String vendorAddress) {
        VendorAddress = vendorAddress;
    }

    public String getVendorCity() {
        return VendorCity;
    }

    public void setVendorCity(String vendorCity) {
        VendorCity = vendorCity;
    }

    public String getVendorState() {
        return VendorState;
    }

    public void setVendorState(String vendorState) {
        VendorState = vendorState;
    }

    public String getVendorZip() {
        return VendorZip;
    }

    public void setVendorZip(String vendorZip) {
        VendorZip = vendorZip;
    }

    /**
     * Gives "City, State" when both are set, whichever one is set otherwise, and "" when neither
     * is; null counts as empty.
     */
    public String getLocation() {
        // City, State
        return TextUtils.isEmpty(VendorCity)
                ? (TextUtils.isEmpty(VendorState) ? "" : VendorState)
                : (TextUtils.isEmpty(VendorState) ? VendorCity : VendorCity + ", " + VendorState);
    }

    /**
     * Appends street, location and zip in that order, adding ", " or " " only after existing text.
     * For example, a city "Springfield" with zip "62701" and no street or state gives "Springfield
     * 62701".
     */
    public String fullFormattedVendorAddress() {
        StringBuilder builder = new StringBuilder();

        String strLocation = getLocation();
        if (!TextUtils.isEmpty(VendorAddress)) {
            builder.append(VendorAddress);
        }

        if (!TextUtils.isEmpty(strLocation)) {
            if (builder.length() > 0)
                builder.append(", ");

            builder.append(strLocation);
        }

        if (!TextUtils.isEmpty(VendorZip)) {
            if (builder.length() > 0)
                builder.append(" ");

            builder.append(VendorZip);
        }

        return builder.toString();
    }

    public String getCommenterImageIDs() {
        return CommenterImageIDs;
    }

    public void setCommenterImageIDs(String commenterImageIDs) {
        CommenterImageIDs = commenterImageIDs;
    }

    /**
     * Returns a new empty list for null or "". Otherwise each comma-separated part goes through
     * Integer.valueOf, so "3,17,42" gives [3, 17, 42]. split drops a trailing comma, but parts
     * with spaces such as "3, 17", or an empty middle part as in "3,,17", make valueOf throw
     * NumberFormatException.
     */
    public ArrayList<Integer> getListCommenterImageIDs() {
        ArrayList<Integer> list;

        if (!TextUtils.isEmpty(CommenterImageIDs)) {
            ArrayList<String> str = new ArrayList<>(Arrays.asList(CommenterImageIDs.split(",")));
            list = new ArrayList<>();

            for (String nId :
                    str) {
                list.add(Integer.valueOf(nId));
            }

        } else {
            list = new ArrayList<>();
        }

        return list;
    }

    public String getSelfLiked() {
        return SelfLiked;
    }

    /**
     * True only for the exact, case-sensitive value "LIKED". Null or empty returns false, and the
     * isEmpty check keeps equals from being called on null.
     */
    public boolean selfLiked() {
        return (!TextUtils.isEmpty(SelfLiked) && SelfLiked.equals("LIKED"));
    }

    public void setSelfLiked(String selfLiked) {
        SelfLiked = selfLiked;
    }
}
