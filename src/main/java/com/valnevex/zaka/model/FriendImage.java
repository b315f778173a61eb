/*
 * Holds one friend-shared image as mapped by Gson from the SerializedName keys: like and comment
 * counts, a comma-separated string of commenter image IDs, a like-status string and the vendor's
 * address parts. Helper methods turn these raw values into display values. getLocation joins city
 * and state, and fullFormattedVendorAddress builds on it by adding the street and zip.
 * getListCommenterImageIDs parses the ID string into integers, and selfLiked reads the like-status
 * string. isRemoved has no SerializedName key and starts false.
 */
package com.valnevex.zaka.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FriendImage extends Parse {

    @SerializedName("FriendImageID")
    private long FriendImageID;

    @SerializedName("LikeCount")
    private int LikeCount;
    @SerializedName("CommentCount")
    private int CommentCount;
    @SerializedName("CommenterImageIDs")
    private String CommenterImageIDs;
    /**
     * Kept as the raw server string; selfLiked() reduces it to a boolean.
     */
    @SerializedName("SelfLiked")
    private String SelfLiked;


    @SerializedName("ImageID")
    private long ImageID;
    @SerializedName("Description")
    private String Description;
    @SerializedName("FriendUserID")
    private int FriendUserID;
    @SerializedName("VendorImageID")
    private long VendorImageID;
    @SerializedName("VendorID")
    private int VendorID;
    @SerializedName("VendorName")
    private String VendorName;
    @SerializedName("VendorType")
    private String VendorType;
    @SerializedName("VendorAddress")
    private String VendorAddress;
    @SerializedName("VendorCity")
    private String VendorCity;
    @SerializedName("VendorZip")
    private String VendorZip;
    @SerializedName("VendorState")
    private String VendorState;
    public boolean isRemoved = false;

    public long getFriendImageID() {
        return FriendImageID;
    }

    public void setFriendImageID(long imageId) {
        this.FriendImageID = imageId;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public void setLikeCount(int likeCount) {
        // A negative count is ignored and the previous value is kept, so decrementing from 0 to -1
        // leaves 0.
        if (likeCount < 0) return;
        this.LikeCount = likeCount;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        this.CommentCount = commentCount;
    }

    public String getCommenterImageIDs() {
        return CommenterImageIDs;
    }

    public void setCommenterImageIDs(String account) {
        this.CommenterImageIDs = account;
    }

    public String getSelfLiked() {
        return SelfLiked;
    }

    public void setSelfLiked(String selfLiked) {
        this.SelfLiked = selfLiked;
    }

    public long getImageID() {
        return ImageID;
    }

    public void setImageID(long imageId) {
        this.ImageID = imageId;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public int getFriendUserID() {
        return FriendUserID;
    }

    public void setFriendUserID(int friendUserID) {
        this.FriendUserID = friendUserID;
    }

    public long getVendorImageID() {
        return VendorImageID;
    }

    public void setVendorImageID(long vendorImageID) {
        this.VendorImageID = vendorImageID;
    }

    public int getVendorID() {
        return VendorID;
    }

    public void setVendorID(int vendorId) {
        this.VendorID = vendorId;
    }

    public String getVendorName() {
        return VendorName;
    }

    public void setVendorName(String vendorName) {
        this.VendorName = vendorName;
    }

    public String getVendorType() {
        return VendorType;
    }

    public void setVendorType(String vendorType) {
        this.VendorType = vendorType;
    }

    public String getVendorAddress() {
        return VendorAddress;
    }

    public void setVendorAddress(String vendorAddress) {
        this.VendorAddress = vendorAddress;
    }

    public String getVendorCity() {
        return VendorCity;
    }

    public void setVendorCity(String vendorCity) {
        this.VendorCity = vendorCity;
    }

    public String getVendorZip() {
        return VendorZip;
    }

    public void setVendorZip(String vendorZip) {
        this.VendorZip = vendorZip;
    }

    public String getVendorState() {
        return VendorState;
    }

    public void setVendorState(String vendorState) {
        this.VendorState = vendorState;
    }

    /**
     * Joins city and state with ", " and drops whichever part is empty. For example "Austin" and
     * "TX" give "Austin, TX", only "TX" gives "TX", and both empty give "".
     */
    public String getLocation() {
        String loc;
        if (TextUtils.isEmpty(VendorCity))
            loc = TextUtils.isEmpty(VendorState) ? "" : VendorState;
        else
            loc = TextUtils.isEmpty(VendorState) ? VendorCity : VendorCity + ", " + VendorState;
        return loc;
    }

    /**
     * Splits on commas and parses each piece with Integer.valueOf, so pieces must be bare digits:
     * "3,7" gives [3, 7], but "3, 7" throws NumberFormatException on " 7". A null or empty string
     * yields an empty list.
     */
    public ArrayList<Integer> getListCommenterImageIDs() {
        ArrayList<Integer> list = new ArrayList<>();
        if (!TextUtils.isEmpty(CommenterImageIDs)) {
            List<String> strList = new ArrayList<>(Arrays.asList(CommenterImageIDs.split(",")));
            for (String str : strList) {
                list.add(Integer.valueOf(str));
            }
        }
        return list;
    }

    /**
     * Only the exact, case-sensitive value "LIKED" counts as liked; null, empty or any other text
     * gives false.
     */
    public boolean selfLiked() {
        if (!TextUtils.isEmpty(SelfLiked)) {
            return SelfLiked.equals("LIKED");
        }
        return false;
    }

    /**
     * Builds "street, location zip" and adds each separator only when text already precedes it.
     * For example "12 Main St", "Austin, TX" and "78701" give "12 Main St, Austin, TX 78701"; with
     * no street it is "Austin, TX 78701", and with only a zip it is "78701".
     */
    public String fullFormattedVendorAddress() {
        StringBuilder builder = new StringBuilder();
        String location = getLocation();
        if (!TextUtils.isEmpty(VendorAddress)) {
            builder.append(VendorAddress);
        }

        if (!TextUtils.isEmpty(location)) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(location);
        }

        if (!TextUtils.isEmpty(VendorZip)) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(VendorZip);
        }
        return builder.toString();
    }
}
