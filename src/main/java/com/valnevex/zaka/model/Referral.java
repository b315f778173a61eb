/*
 * Holds one referral as read from JSON through Gson's @SerializedName keys: who referred whom, the
 * message and image, and the vendor being referred, with its address, rating and coordinates.
 * Besides plain accessors, it builds display strings by joining street, city, state and zip into
 * one line, and it overrides the parent's item view type and time text. getFriendImageVendor turns
 * the stored friend customer IDs into IdName entries by looking each one up in AppDatabase.DB, so
 * the database must be ready before it is called. convertToProfileReferral copies some of the
 * fields into a ReferralInProfile and uses the vendor type to choose between a merchant ID and an
 * import ID.
 */
package com.valnevex.zaka.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class Referral extends MessageObject {
    @Expose
    @SerializedName("Status")
    private List<String> status = new ArrayList<>();
    @Expose
    @SerializedName("RefereeCustomerID")
    private List<Integer> refereeCustomerID;
    @Expose
    @SerializedName("RefereeCustomerProfileID")
    private List<Integer> refereeProfileID;
    @Expose
    @SerializedName("RefereeCustomerName")
    private List<String> refereeName;
    @Expose
    @SerializedName("RefereeCustomerPhone")
    private List<String> refereePhone;
    @SerializedName("ImageID")
    private int imageID;
    @SerializedName("Message")
    private String message;
    @SerializedName("ReferralID")
    private int referralID;
    @SerializedName("RefererCustomerID")
    private int refererCustomerID;
    @SerializedName("RefererName")
    private String refererName;
    @SerializedName("VendorAddress")
    private String vendorAddress;
    @SerializedName("VendorCity")
    private String vendorCity;
    @SerializedName("VendorDescription")
    private String vendorDescription;
    @SerializedName("VendorProfileImageID")
    private int vendorProfileImageID;
    @SerializedName("VendorHours")
    private String vendorHours;
    @SerializedName("VendorID")
    private int vendorID;
    @SerializedName("VendorName")
    private String vendorName;
    @SerializedName("VendorRating")
    private double vendorRating;
    @SerializedName("VendorState")
    private String vendorState;
    @SerializedName("VendorType")
    private String vendorType;
    @SerializedName("VendorZip")
    private String vendorZip;
    /**
     * Boxed Double so that a missing coordinate can stay null instead of reading as 0.0, which
     * means callers must check for null before unboxing.
     */
    @SerializedName("Lat")
    private Double vendorLat;
    @SerializedName("Long")
    private Double vendorLong;
    /**
     * Friend customer IDs kept as strings, and getFriendImageVendor parses each one, so every
     * non-empty entry must be a decimal integer.
     */
    @SerializedName("FriendsWithVendor")
    private ArrayList<String> friendsVendor;

    public int getRefererCustomerID() {
        return refererCustomerID;
    }

    public void setRefererCustomerID(int refererCustomerID) {
        this.refererCustomerID = refererCustomerID;
    }

    public String getRefererName() {
        return refererName;
    }

    public void setRefererName(String refererName) {
        this.refererName = refererName;
    }

    public String getVendorType() {
        return vendorType;
    }

    public void setVendorType(String vendorType) {
        this.vendorType = vendorType;
    }

    public int getVendorID() {
        return vendorID;
    }

    public void setVendorID(int vendorID) {
        this.vendorID = vendorID;
    }

    public int getVendorProfileImageID() {
        return vendorProfileImageID;
    }

    public void setVendorProfileImageID(int vendorProfileImageID) {
        this.vendorProfileImageID = vendorProfileImageID;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorHours() {
        return vendorHours;
    }

    public void setVendorHours(String vendorHours) {
        this.vendorHours = vendorHours;
    }

    public String getVendorAddress() {
        return vendorAddress;
    }

    public void setVendorAddress(String vendorAddress) {
        this.vendorAddress = vendorAddress;
    }

    public String getVendorCity() {
        return vendorCity;
    }

    public void setVendorCity(String vendorCity) {
        this.vendorCity = vendorCity;
    }

    public String getVendorState() {
        return vendorState;
    }

    public void setVendorState(String vendorState) {
        this.vendorState = vendorState;
    }

    public String getVendorZip() {
        return vendorZip;
    }

    public void setVendorZip(String vendorZip) {
        this.vendorZip = vendorZip;
    }

    public Double getVendorLat() {
        return vendorLat;
    }

    public void setVendorLat(Double vendorLat) {
        this.vendorLat = vendorLat;
    }

    public Double getVendorLong() {
        return vendorLong;
    }

    public void setVendorLong(Double vendorLong) {
        this.vendorLong = vendorLong;
    }

    public String getVendorDescription() {
        return vendorDescription;
    }

    public void setVendorDescription(String vendorDescription) {
        this.vendorDescription = vendorDescription;
    }

    public double getVendorRating() {
        return vendorRating;
    }

    public void setVendorRating(double vendorRating) {
        this.vendorRating = vendorRating;
    }

    /**
     * Joins city and state with ", " only when both are non-empty, and otherwise returns whichever
     * one is set, or "" when neither is. TextUtils.isEmpty treats null as empty. For example,
     * "Springfield" and "IL" give "Springfield, IL", and an empty city with "IL" gives "IL".
     */
    public String getLocation() {
        // City, State
        return TextUtils.isEmpty(vendorCity)
                ? (TextUtils.isEmpty(vendorState) ? "" : vendorState)
                : (TextUtils.isEmpty(vendorState) ? vendorCity : vendorCity + ", " + vendorState);
    }

    /**
     * Appends street, then getLocation, then zip, and adds ", " before the location and a space
     * before the zip only when text already precedes them, so missing parts leave no stray
     * separators. For example, "12 Main St", "Springfield", "IL" and "62701" give "12 Main St,
     * Springfield, IL 62701", and a zip alone gives "62701".
     */
    public String fullFormattedVenderAddress() {
        StringBuilder builder = new StringBuilder();

        String strLocation = getLocation();
        if (!TextUtils.isEmpty(vendorAddress)) {
            builder.append(vendorAddress);
        }

        if (!TextUtils.isEmpty(strLocation)) {
            if (builder.length() > 0)
                builder.append(", ");

            builder.append(strLocation);
        }

        if (!TextUtils.isEmpty(vendorZip)) {
            if (builder.length() > 0)
                builder.append(" ");

            builder.append(vendorZip);
        }

        return builder.toString();
    }

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes show up in this
     * object.
     */
    public List<String> getStatus() {
        return status;
    }

    public void setStatus(List<String> status) {
        this.status = status;
    }

    public int getReferralID() {
        return referralID;
    }

    public void setReferralID(int referralID) {
        this.referralID = referralID;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    /**
     * Formats the inherited creation timestamp with DateUtils.formatShortDate, so getCreatedAt()
     * must return a non-null Date.
     */
    @Override
    public String getTime() {
        return DateUtils.formatShortDate(getCreatedAt().getTime());
    }

    public List<Integer> getRefereeCustomerID() {
        return refereeCustomerID;
    }

    public void setRefereeCustomerID(List<Integer> refereeCustomerID) {
        this.refereeCustomerID = refereeCustomerID;
    }

    public List<Integer> getRefereeProfileID() {
        return refereeProfileID;
    }

    public void setRefereeProfileID(List<Integer> refereeProfileID) {
        this.refereeProfileID = refereeProfileID;
    }

    public List<String> getRefereeName() {
        return refereeName;
    }

    public void setRefereeName(List<String> refereeName) {
        this.refereeName = refereeName;
    }

    public List<String> getRefereePhone() {
        return refereePhone;
    }

    public void setRefereePhone(List<String> refereePhone) {
        this.refereePhone = refereePhone;
    }

    /**
     * Builds one IdName of type Friend for each entry that is non-empty and matches an active
     * friend in AppDatabase.DB. Empty strings and IDs with no active friend are dropped. The list
     * must be non-null, and each non-empty entry must parse as an int, because parseInt throws
     * otherwise.
     */
    public ArrayList<IdName> getFriendImageVendor() {
        ArrayList<IdName> list = new ArrayList<>();
        for (String s : friendsVendor) {
            if (!TextUtils.isEmpty(s)) {
                // Parsing the entry and then concatenating it back into a string normalises the ID
                // before the lookup, so "007" is queried as "7" and "+5" as "5".
                Friend friend = AppDatabase.DB.getActiveFriendByCustomerId("" + Integer.parseInt(s));
                if (friend != null) {
                    IdName idName = new IdName();
                    idName.setType(IdName.Type.Friend);
                    idName.setId(Integer.valueOf(s));
                    // The image ID comes from the friend record in the database, while the ID
                    // comes from the parsed entry.
                    idName.setImageId(friend.getImageID());
                    list.add(idName);
                }
            }
        }
        return list;
    }

    /**
     * Copies the referral ID, image, message, referer, referee IDs and names, and both timestamps;
     * phones, profile IDs and vendor details are not carried over. The referee lists are passed by
     * reference, so both objects share the same list instances.
     */
    public ReferralInProfile convertToProfileReferral() {
        ReferralInProfile recommendInProfile = new ReferralInProfile();
        recommendInProfile.setReferralID(referralID);
        recommendInProfile.setImageID(imageID);
        recommendInProfile.setMessage(message);
        // The comparison is case-sensitive and needs a non-null vendorType. "Import" fills
        // ImportID and "Merchant" fills MerchantID, leaving the other as 0, and any other type
        // leaves both as 0.
        recommendInProfile.setImportID(vendorType.equals("Import") ? vendorID : 0);
        recommendInProfile.setMerchantID(vendorType.equals("Merchant") ? vendorID : 0);
        recommendInProfile.setRefererCustomerID(refererCustomerID);
        recommendInProfile.setRefereeCustomerID(refereeCustomerID);
        recommendInProfile.setRefereeCustomerName(refereeName);
        // A creation time of 0 ms since the epoch counts as unset, so updatedAt is used in its
        // place; createdAt itself must not be null here.
        if (createdAt.getTime() == 0) {
            recommendInProfile.setCreatedAt(updatedAt);
        } else {
            recommendInProfile.setCreatedAt(createdAt);
        }
        recommendInProfile.setUpdatedAt(updatedAt);
        return recommendInProfile;
    }

    public ArrayList<String> getFriendsVendor() {
        return friendsVendor;
    }

    public void setFriendsVendor(ArrayList<String> friendsVendor) {
        this.friendsVendor = friendsVendor;
    }
}
