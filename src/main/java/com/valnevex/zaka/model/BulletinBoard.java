/*
 * Holds one bulletin board post for a merchant: counts, title, message, an image id, a like marker
 * and a comma-separated list of commenter image ids. Fields carry @SerializedName keys for Gson
 * and can also be set through setters; two derived readers turn the like marker into a boolean and
 * the id string into a list.
 */
package com.valnevex.zaka.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class BulletinBoard extends Parse {

    @SerializedName("BulletinBoardID")   private int BulletinBoardID;
    @SerializedName("CommentCount")      private int CommentCount;
    /**
     * Comma-separated integers kept as one string; getListCommenterImageIDs parses it again on
     * each call.
     */
    @SerializedName("CommenterImageIDs") private String CommenterImageIDs;
    @SerializedName("CommentsAllowed")   private int CommentsAllowed;
    @SerializedName("DistinctCommenterCount") private int DistinctCommenterCount;
    @SerializedName("ImageID")           private int  ImageID;
    @SerializedName("LikeCount")         private int LikeCount;
    @SerializedName("MerchantID")        private int MerchantID;
    @SerializedName("Message")           private String Message;
    /**
     * Text marker rather than a boolean; isLiked interprets it.
     */
    @SerializedName("SelfLiked")         private String SelfLiked;
    @SerializedName("Title")             private String Title;




    public int getBulletinBoardID() {
        return BulletinBoardID;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public String getCommenterImageIDs() {
        return CommenterImageIDs;
    }

    public int getCommentsAllowed() {
        return CommentsAllowed;
    }

    public int getDistinctCommenterCount() {
        return DistinctCommenterCount;
    }

    public int getImageID() {
        return ImageID;
    }

    public int getLikeCount() {
        return LikeCount;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public String getMessage() {
        return Message;
    }

    public String getSelfLiked() {
        return SelfLiked;
    }

    public String getTitle() {
        return Title;
    }


    public boolean isLiked() {
        // True only for the exact, case-sensitive value LIKED; null, empty or any other text gives
        // false.
        if ( (!TextUtils.isEmpty(SelfLiked)) && (SelfLiked.equals("LIKED")) ) {
            return true;
        }
        return false;
    }



    public void setBulletinBoardID(int bulletinBoardID) {
        BulletinBoardID = bulletinBoardID;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    public void setCommenterImageIDs(String commenterImageIDs) {
        CommenterImageIDs = commenterImageIDs;
    }

    public void setCommentsAllowed(int commentsAllowed) {
        CommentsAllowed = commentsAllowed;
    }

    public void setDistinctCommenterCount(int distinctCommenterCount) {
        DistinctCommenterCount = distinctCommenterCount;
    }

    public void setImageID(int imageID) {
        ImageID = imageID;
    }

    /**
     * Builds a fresh list on each call: null or empty input gives an empty list, and 3,7,12 gives
     * [3, 7, 12]. Integer.valueOf throws NumberFormatException on any token that is not a plain
     * integer, such as one with a space after the comma or the empty token in 3,,7.
     */
    public  ArrayList<Integer> getListCommenterImageIDs() {
        ArrayList<Integer> ret;

        ret = new ArrayList<Integer>();
        if (!TextUtils.isEmpty(CommenterImageIDs)) {
            ArrayList<String> siList = new ArrayList<String>(Arrays.asList(CommenterImageIDs.split(",")));
            for (String s : siList) {
                ret.add(Integer.valueOf(s));
            }
        }
        return ret;
    }

    public void setLikeCount(int likeCount) {
        LikeCount = likeCount;
    }

    public void setMerchantID(int merchantID) {
        MerchantID = merchantID;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public void setSelfLiked(String selfLiked) {
        SelfLiked = selfLiked;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
