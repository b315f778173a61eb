/*
 * Gson-mapped profile entry whose Type string selects which of three nested payloads carries the
 * data: an image, a referral or a text recommendation. Each accessor checks the type with
 * isImageType, isReferralType or isTextRecommendType and delegates to the matching nested object.
 * When the type matches none of them, it falls back to -1, 0, an empty string or the inherited
 * createdAt. The user id is cached after the first positive result, and the name and avatar come
 * from the current session or the local friend table.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;

public class PhotoRecommendationObject extends Parse {

    public static final String PROFILE_REFERRAL = "Referral";

    public static final String PROFILE_IMAGE = "Image";

    public static final String PROFILE_TEXT_RECOMMEND = "TextRecommend";

    @Expose
    @SerializedName("Type")
    private String Type;

    @Expose
    @SerializedName("Image")
    private ExplorePhoto imageInProfile;

    @Expose
    @SerializedName("Referral")
    private ReferralInProfile referralInProfile;

    @Expose
    @SerializedName("TextRecommend")
    private TextRecommendInProfile textRecommendInProfile;

    /**
     * -1 means not yet resolved. getUserID fills it, and setUserID can preset it.
     */
    private int userID = -1;

    /**
     * Text recommendations, unknown types and absent nested objects give -1; the image entry's id
     * is cast to int.
     */
    public int checkAndGetImageID() {
        if (isImageType() && imageInProfile != null) {
            return (int) imageInProfile.getImageID();
        } else if (isReferralType() && referralInProfile != null) {
            return referralInProfile.getImageID();
        } else {
            return -1;
        }
    }

    /**
     * Looks in the merchant table for a merchant item, otherwise in the non-merchant table by
     * import id. Returns null when the chosen table does not have it.
     */
    public BaseMerchant getBaseMerchant() {
        int id = getBaseMerchantID();
        BaseMerchant s;
        if (isMerchant()) {
            s = AppDatabase.DB.getMerchantById(id);
        } else {
            s = AppDatabase.DB.getNonMerchantByImportId(id);
        }
        return s;
    }

    /**
     * Prefers a positive MerchantID and otherwise takes ImportID, the same test isMerchant uses,
     * so getBaseMerchant queries the table that matches the kind of id. For example, MerchantID 0
     * and ImportID 77 give 77 and a non-merchant lookup. An unknown type returns 0, and the nested
     * object for a known type must be present.
     */
    public int getBaseMerchantID() {
        long baseMerchantID = 0;
        if (isImageType()) {
            if (imageInProfile.getMerchantID() > 0) {
                baseMerchantID = imageInProfile.getMerchantID();
            } else {
                baseMerchantID = imageInProfile.getImportID();
            }
        } else if (isReferralType()) {
            if (referralInProfile.getMerchantID() > 0) {
                baseMerchantID = referralInProfile.getMerchantID();
            } else {
                baseMerchantID = referralInProfile.getImportID();
            }
        } else if (isTextRecommendType()) {

            if (textRecommendInProfile.getMerchantID() > 0) {
                baseMerchantID = textRecommendInProfile.getMerchantID();
            } else {
                baseMerchantID = textRecommendInProfile.getImportID();
            }
        }
        return (int) baseMerchantID;
    }

    @Override
    public UnixTime getCreatedAt() {
        if (isImageType()) {
            return imageInProfile.getCreatedAt();
        } else if (isReferralType()) {
            return referralInProfile.getCreatedAt();
        } else if (isTextRecommendType()) {
            return textRecommendInProfile.getCreatedAt();
        }
        return super.getCreatedAt();
    }

    public ExplorePhoto getImageInProfile() {
        return imageInProfile;
    }

    public String getMessage() {
        String m = "";
        if (isImageType()) {
            m = imageInProfile.getDescription();
        } else if (isReferralType()) {
            m = referralInProfile.getMessage();
        } else if (isTextRecommendType()) {
            m = textRecommendInProfile.getMessage();
        }
        return m;
    }

    public ReferralInProfile getReferralInProfile() {
        return referralInProfile;
    }

    /**
     * Based on identity rather than content, so two entries with equal data still get different
     * tags.
     */
    public String getTag() {
        return String.valueOf(System.identityHashCode(this));
    }

    public TextRecommendInProfile getTextRecommendInProfile() {
        return textRecommendInProfile;
    }

    public String getType() {
        return Type;
    }

    /**
     * Returns -1 when the user is neither the session user nor a locally stored friend.
     */
    public int getUserAvatar() {
        int userId = getUserID();
        int imageid = -1;
        if (userId == CurrentSession.CURRENT.getUser().getUserId()) {
            imageid = CurrentSession.CURRENT.getUser().getImageId();
        } else {
            Friend f = AppDatabase.DB.getFriendByUserId(userId);
            if (f != null) {
                imageid = f.getImageID();
            }
        }
        return imageid;
    }

    /**
     * A result of 0 or less is not cached, so the lookup repeats on later calls until a positive
     * id appears. Referral entries use the referrer's customer id.
     */
    public int getUserID() {
        if (userID > 0) {
            return userID;
        }
        if (isImageType()) {
            userID = imageInProfile.getUserID();
        } else if (isReferralType()) {
            userID = referralInProfile.getRefererCustomerID();
        } else if (isTextRecommendType()) {
            userID = textRecommendInProfile.getUserID();
        }
        return userID;
    }

    /**
     * A user who is not found locally gets the placeholder text Loading... instead of an empty
     * name.
     */
    public String getUserName() {
        int userId = getUserID();
        String name = "";
        if (userId == CurrentSession.CURRENT.getUser().getUserId()) {
            name = CurrentSession.CURRENT.getUser().getName();
        } else {
            Friend f = AppDatabase.DB.getFriendByUserId(userId);
            if (f != null) {
                name = f.getName();
            } else {
                name = "Loading...";
            }
        }
        return name;
    }

    /**
     * Type comparisons are exact and case-sensitive, and a null Type matches none of them.
     */
    public boolean isImageType() {
        return PROFILE_IMAGE.equals(getType());
    }

    public boolean isMerchant() {
        if (isImageType()) {
            return imageInProfile.getMerchantID() > 0;
        } else if (isReferralType()) {
            return referralInProfile.getMerchantID() > 0;
        } else if (isTextRecommendType()) {
            return textRecommendInProfile.getMerchantID() > 0;
        } else {
            return false;
        }
    }

    public boolean isReferralType() {
        return PROFILE_REFERRAL.equals(getType());
    }

    public boolean isTextRecommendType() {
        return PROFILE_TEXT_RECOMMEND.equals(getType());
    }

    public void setImageInProfile(ExplorePhoto imageInProfile) {
        this.imageInProfile = imageInProfile;
    }

    public void setReferralInProfile(ReferralInProfile referralInProfile) {
        this.referralInProfile = referralInProfile;
    }

    public void setTextRecommendInProfile(TextRecommendInProfile textRecommendInProfile) {
        this.textRecommendInProfile = textRecommendInProfile;
    }

    public void setType(String type) {
        Type = type;
    }

    public void setUserID(int userId) {
        this.userID = userId;
    }
}
