/*
 * Carries a referral in its profile form: message, referral and image IDs, the referer, lists of
 * referee IDs and names, and a merchant or import ID. Every field is marked @Expose, so all of
 * them are serialized even by a Gson limited to exposed fields. Referral.convertToProfileReferral
 * fills these objects and sets at most one of MerchantID and ImportID to a non-zero value.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReferralInProfile extends Parse {
    @Expose
    @SerializedName("Message")
    private String Message;
    @Expose
    @SerializedName("ReferralID")
    private int ReferralID;
    @Expose
    @SerializedName("ImageID")
    private int ImageID;
    @Expose
    @SerializedName("RefererCustomerID")
    private int RefererCustomerID;
    @Expose
    @SerializedName("RefereeCustomerID")
    private List<Integer> refereeCustomerID;
    @Expose
    @SerializedName("RefereeCustomerName")
    private List<String> refereeCustomerName;
    /**
     * 0 means no merchant, because convertToProfileReferral leaves this at 0 unless the vendor
     * type is exactly "Merchant"; ImportID follows the same rule with "Import".
     */
    @Expose
    @SerializedName("MerchantID")
    private int MerchantID;
    @Expose
    @SerializedName("ImportID")
    private int ImportID;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getReferralID() {
        return ReferralID;
    }

    public void setReferralID(int referralID) {
        ReferralID = referralID;
    }

    public int getImageID() {
        return ImageID;
    }

    public void setImageID(int imageID) {
        ImageID = imageID;
    }

    public int getRefererCustomerID() {
        return RefererCustomerID;
    }

    public void setRefererCustomerID(int refererCustomerID) {
        RefererCustomerID = refererCustomerID;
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

    public List<Integer> getRefereeCustomerID() {
        return refereeCustomerID;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list show up
     * here, including the list shared with the source Referral.
     */
    public void setRefereeCustomerID(List<Integer> refereeCustomerID) {
        this.refereeCustomerID = refereeCustomerID;
    }

    public List<String> getRefereeCustomerName() {
        return refereeCustomerName;
    }

    public void setRefereeCustomerName(List<String> refereeCustomerName) {
        this.refereeCustomerName = refereeCustomerName;
    }
}
