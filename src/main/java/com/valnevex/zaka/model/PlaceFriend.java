/*
 * Gson-mapped pair of a friend's user id and a thumbnail link.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.SerializedName;

public class PlaceFriend {

    @SerializedName("FriendUserID")
    public int friendUserID;

    @SerializedName("DirectLinkThumb")
    public String directLinkThumb;

}
