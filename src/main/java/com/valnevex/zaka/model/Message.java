/*
 * Holds a direct message mapped from JSON keys and shown as a MESSAGE_TYPE item. Sender and
 * recipient names are resolved live from AppDatabase.DB on each call, falling back to the stored
 * names. Both image IDs have no SerializedName key and are set by callers.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.SerializedName;
import com.valnevex.zaka.data.AppDatabase;

public class Message extends MessageObject implements Cloneable {

    /**
     * Delegates to MessageObject.clone, which casts its result to Message.
     */
    @Override
    public Message clone() throws CloneNotSupportedException {
        return (Message) super.clone();
    }

    @SerializedName("MessageID")
    private int messageID;

    @SerializedName("FromUserID")
    private int fromUserID;

    @SerializedName("FromUserName")
    private String fromUserName;

    private int fromUserImageID;

    @SerializedName("ToUserID")
    private int toUserID;

    @SerializedName("ToUserName")
    private String toUserName;

    private int toUserImageID;

    @SerializedName("Body")
    private String body;

    @SerializedName("Title")
    private String title;

    @SerializedName("ToUserRead")
    private int toUserRead;

    /**
     * Defaults to Friend unless a caller changes it.
     */
    public IdName.Type type = IdName.Type.Friend;

    @Override
    public int getItemViewType() {
        return MessageObject.MESSAGE_TYPE;
    }

    public int getMessageID() {
        return messageID;
    }

    public void setMessageID(int messageID) {
        this.messageID = messageID;
    }

    public int getFromUserID() {
        return fromUserID;
    }

    public void setFromUserID(int fromUserID) {
        this.fromUserID = fromUserID;
    }

    /**
     * Tries the friend table first, then the merchant table with the same ID, then the stored
     * name, so a friend entry wins over a merchant with the same ID. Each hit queries the database
     * twice, once to test and once to read.
     */
    public String getFromUserName() {
        if (AppDatabase.DB.getFriendByUserId(fromUserID) != null) {
            return AppDatabase.DB.getFriendByUserId(fromUserID).getName();
        } else if (AppDatabase.DB.getMerchantById(fromUserID) != null) {
            return AppDatabase.DB.getMerchantById(fromUserID).getFullName();
        }
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getFromUserImageID() {
        return fromUserImageID;
    }

    public void setFromUserImageID(int fromUserImageID) {
        this.fromUserImageID = fromUserImageID;
    }

    public int getToUserID() {
        return toUserID;
    }

    public void setToUserID(int toUserID) {
        this.toUserID = toUserID;
    }

    /**
     * Same lookup order as getFromUserName, applied to the recipient ID.
     */
    public String getToUserName() {
        if (AppDatabase.DB.getFriendByUserId(toUserID) != null) {
            return AppDatabase.DB.getFriendByUserId(toUserID).getName();
        } else if (AppDatabase.DB.getMerchantById(toUserID) != null) {
            return AppDatabase.DB.getMerchantById(toUserID).getFullName();
        }
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public int getToUserImageID() {
        return toUserImageID;
    }

    public void setToUserImageID(int toUserImageID) {
        this.toUserImageID = toUserImageID;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the raw int from the server, not a boolean.
     */
    public int isToUserRead() {
        return toUserRead;
    }

    public void setToUserRead(int toUserRead) {
        this.toUserRead = toUserRead;
    }
}
