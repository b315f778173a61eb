/*
 * A like record mapped from JSON by Gson, with the liker's ID, image ID, name and role, plus IDs
 * tying it to an image, referral or text recommendation.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.SerializedName;

public class FeedLike
        extends Parse {
    @SerializedName("CommenterID")
    public int commenterID;
    @SerializedName("CommenterImageID")
    public int commenterImageID;
    @SerializedName("CommenterName")
    public String commenterName;
    @SerializedName("CommenterRoleID")
    public int commenterRoleID;
    @SerializedName("ImageID")
    public int imageID;
    @SerializedName("ImageLikeID")
    public int imageLikeID;
    @SerializedName("ReferralID")
    public int referralID;
    @SerializedName("TextRecommendID")
    public int textRecommendID;
    @SerializedName("zkLikeID")
    public int zkLikeID;
}
