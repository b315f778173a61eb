/*
 * Holds one user notification as Gson maps it from the JSON keys named in the SerializedName
 * annotations. Its public fields and matching getters and setters read and write the same values.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.SerializedName;

public class Notification extends Parse {

    /**
     * Holds 1. The read field below is an int taken from the "Read" key, not a boolean.
     */
    public static final int READED = 1;

    //region object
    @SerializedName("NotificationID")
    public int notificationID;

    @SerializedName("Alert")
    public String alert;

    @SerializedName("Payload")
    public String payload;

    @SerializedName("Read")
    public int read;

    @SerializedName("UserID")
    public int userID;

    /**
     * A numeric notification kind, kept as a raw int with no mapping in this class.
     */
    @SerializedName("NotificationTypeID")
    public int notificationTypeID;

    /**
     * fromUserID and fromUserName are separate keys, so the sender's name arrives with the
     * notification instead of through a lookup here.
     */
    @SerializedName("FromUserID")
    public int fromUserID;

    @SerializedName("FromUserName")
    public String fromUserName;

    public String getAlert() {
        return alert;
    }

    public int getFromUserID() {
        return fromUserID;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public int getNotificationID() {
        return notificationID;
    }

    public int getNotificationTypeID() {
        return notificationTypeID;
    }

    public String getPayload() {
        return payload;
    }

    public int getRead() {
        return read;
    }

    public int getUserID() {
        return userID;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public void setFromUserID(int fromUserID) {
        this.fromUserID = fromUserID;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setNotificationID(int notificationID) {
        this.notificationID = notificationID;
    }

    public void setNotificationTypeID(int notificationTypeID) {
        this.notificationTypeID = notificationTypeID;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setRead(int read) {
        this.read = read;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
