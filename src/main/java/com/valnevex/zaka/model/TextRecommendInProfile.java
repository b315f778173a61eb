/*
 * Holds a text recommendation in its profile form, with ID, message, user and a merchant or import
 * ID, all marked @Expose. convertToRecommend rebuilds a TextRecommend from it for display.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TextRecommendInProfile extends Parse {
    @Expose
    @SerializedName("TextRecommendID")
    private int TextRecommendID;
    @Expose
    @SerializedName("Message")
    private String Message;
    @Expose
    @SerializedName("UserID")
    private int userID;
    @Expose
    @SerializedName("MerchantID")
    private int MerchantID;
    @Expose
    @SerializedName("ImportID")
    private int ImportID;

    public int getTextRecommendID() {
        return TextRecommendID;
    }

    public void setTextRecommendID(int textRecommendID) {
        TextRecommendID = textRecommendID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public void setMerchantID(int merchantID) {
        MerchantID = merchantID;
    }

    public int getImportID() {
        return ImportID;
    }

    public void setImportID(int importID) {
        ImportID = importID;
    }

    /**
     * Copies only the ID, message and both timestamps; counts, names, addresses and userID stay at
     * their defaults in the result. A positive MerchantID takes priority, so MerchantID 5 gives
     * VendorID 5 and type "Merchant" even when ImportID is 12. MerchantID 0 with ImportID 12 gives
     * VendorID 12 and type "Import", and when both are 0 the result is still "Import" with ID 0.
     */
    public TextRecommend convertToRecommend(boolean isCreated){
        TextRecommend recommend = new TextRecommend();
        recommend.setTextRecommendID(getTextRecommendID());
        recommend.setMessage(getMessage());
        recommend.setVendorID(getMerchantID() > 0?getMerchantID():getImportID());
        recommend.setVendorType(getMerchantID() > 0?"Merchant":"Import");
        recommend.setCreatedAt(getCreatedAt());
        recommend.setUpdatedAt(getUpdatedAt());
        return recommend;
    }
}
