/*
 * Represents a photo in an explore feed, mapped from JSON and converted to and from Image. Its
 * vendor is either a merchant, used when merchantID is positive, or an imported non-merchant
 * identified by importID. getVenderID, getVenderName and isZakaMerchant all choose between the two
 * by that one rule. toImage resolves the vendor from AppDatabase and, on a miss, records the ID
 * and vendor kind on the Image instead. The date getters format the createdAt value inherited from
 * Parse.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.SerializedName;
import com.valnevex.zaka.api.CustomerApi;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.utils.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class ExplorePhoto
        extends Parse {
    /**
     * Both formats take the device's default locale when the class loads, so the AM/PM text
     * follows that locale.
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("M.d.yyyy", Locale.getDefault());
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("h:mmaa", Locale.getDefault());
    @SerializedName("AlbumTypeID")
    public String albumTypeID;
    /**
     * Set by fromImage, by the loadMerchant callback, and as a side effect of toImage.
     */
    BaseMerchant baseMerchant;
    public int countComment;
    public int countLike;
    @SerializedName("Description")
    public String description;
    @SerializedName("FB_Error")
    public String FBError;
    public Friend friend;
    @SerializedName("FriendImageID")
    private long friendImageID;
    @SerializedName("FriendUserID")
    private long friendUserID;
    @SerializedName("ImageID")
    private long imageID;
    @SerializedName("ImportID")
    private long importID;
    @SerializedName("ImportName")
    private String importName;
    public boolean isLiked;
    public boolean isRemove;
    public boolean loadCountComment;
    public boolean loadCountLike;
    public boolean loadLike;
    @SerializedName("MerchantID")
    private long merchantID;
    @SerializedName("MerchantName")
    private String merchantName;
    @SerializedName("UserID")
    public int userID;

    public ExplorePhoto() {
    }

    public ExplorePhoto(JSONObject object) {
    }

    /**
     * Asynchronous: baseMerchant changes only later inside onSuccess. Errors and responses that
     * are not a JSONObject leave it as it was. isMerchant decides whether the response is built as
     * a Merchant or a NonMerchant.
     */
    private void loadMerchant(int id, boolean isMerchant) {
        CustomerApi.getProfile((long) id, isMerchant, new ResponseCallback() {
            @Override
            public void onError(ErrorType errorType, Exception exception) {
            }

            @Override
            public void onSuccess(Object response) {
                if (response == null || !(response instanceof JSONObject)) return;
                if (isMerchant) {
                    baseMerchant = new Merchant((JSONObject) response);
                } else {
                    baseMerchant = new NonMerchant((JSONObject) response);
                }
            }
        });
    }

    /**
     * image.baseMerchant must be non-null, because anything that is not a Merchant is cast to
     * NonMerchant and dereferenced. Only one of the merchant or import ID/name pairs is written;
     * the other pair keeps its earlier value.
     */
    public void fromImage(Image image) {
        imageID = image.getImageID();
        updatedAt = image.getUpdatedAt();
        createdAt = image.getCreatedAt();
        description = image.getDescription();
        userID = image.getUserID();
        albumTypeID = image.albumTypeID;
        baseMerchant = image.baseMerchant;
        if (baseMerchant instanceof Merchant) {
            merchantID = ((Merchant) baseMerchant).getMerchantID();
            merchantName = this.baseMerchant.getName();
        } else {
            importID = ((NonMerchant) baseMerchant).getImportID();
            importName = this.baseMerchant.getName();
        }
    }

    public String getAlbumTypeID() {
        return this.albumTypeID;
    }

    /**
     * Puts the time first, then the date without zero padding, using the DateUtils pattern rather
     * than the static formats.
     */
    public String getDate() {
        return DateUtils.formatWithPattern(this.getCreatedAt().getTime(), "h:mmaa M.d.yyyy");
    }

    public String getDateString() {
        return DATE_FORMAT.format(new Date(this.getCreatedAt().getTime()));
    }

    public String getDescription() {
        return this.description;
    }

    public String getFBError() {
        return this.FBError;
    }

    public long getFriendImageID() {
        return this.friendImageID;
    }

    public long getFriendUserID() {
        return this.friendUserID;
    }

    public long getImageID() {
        return this.imageID;
    }

    public long getImportID() {
        return this.importID;
    }

    public String getImportName() {
        return this.importName;
    }

    public long getMerchantID() {
        return this.merchantID;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public String getTimeString() {
        return TIME_FORMAT.format(new Date(this.getCreatedAt().getTime()));
    }

    public int getUserID() {
        return this.userID;
    }

    /**
     * A positive merchantID wins; otherwise importID is returned even when it is 0. For example,
     * merchantID 0 and importID 12 give 12.
     */
    public long getVenderID() {
        if (this.merchantID > 0L) {
            return this.merchantID;
        }
        return this.importID;
    }

    public String getVenderName() {
        if (this.merchantID > 0L) {
            return this.merchantName;
        }
        return this.importName;
    }

    public boolean isRemove() {
        return this.isRemove;
    }

    public boolean isZakaMerchant() {
        return this.merchantID > 0L;
    }

    public void setAlbumTypeID(String albumTypeID) {
        this.albumTypeID = albumTypeID;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFBError(String fbError) {
        this.FBError = fbError;
    }

    public void setFriendImageID(long friendImageID) {
        this.friendImageID = friendImageID;
    }

    public void setFriendUserID(long friendUserID) {
        this.friendUserID = friendUserID;
    }

    public void setImageID(long imageID) {
        this.imageID = imageID;
    }

    public void setImportID(long importID) {
        this.importID = importID;
    }

    public void setImportName(String importName) {
        this.importName = importName;
    }

    public void setIsRemove(boolean isRemove) {
        this.isRemove = isRemove;
    }

    public void setMerchantID(long merchantID) {
        this.merchantID = merchantID;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    /**
     * The long IDs are narrowed to int. The caller's userId is used when friendUserID is not
     * positive; otherwise the friend's ID becomes the image's user. The name is always taken from
     * merchantName, even for import vendors.
     */
    public Image toImage(int userId) {
        Image image = new Image();
        image.setImageID((int) imageID);
        image.setUpdatedAt(getUpdatedAt());
        image.setCreatedAt(getCreatedAt());
        image.setDescription(getDescription());
        image.setName(getMerchantName());
        if ((int) getFriendUserID() <= 0) {
            image.setUserID(userId);
        } else {
            image.setUserID((int) getFriendUserID());
        }
        // Merchant lookup takes precedence over import lookup. On a local miss, the ID and isZaka
        // flag are stored so the vendor can be resolved later. On a hit, those two fields stay at
        // the Image defaults. If both IDs are not positive, this object's existing baseMerchant is
        // passed through unchanged.
        if (merchantID > 0L) {
            baseMerchant = AppDatabase.DB.getMerchantById((int) merchantID);
            if (baseMerchant == null) {
                image.baseMerchantID = (int) merchantID;
                image.isZaka = true;
            }
        } else if (importID > 0L) {
            baseMerchant = AppDatabase.DB.getNonMerchantByImportId((int) importID);
            if (baseMerchant == null) {
                image.baseMerchantID = (int) importID;
                image.isZaka = false;
            }
        }
        image.baseMerchant = baseMerchant;
        return image;
    }
}
