/*
 * Holds an image record whose ID, description, owner, name and album come from SerializedName
 * keys. Its public fields carry no key: callers fill in the linked friend or merchant, like and
 * comment counts, load flags and like state. getDateMerchantPhoto formats the inherited updated
 * timestamp for display.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.SerializedName;
import com.valnevex.zaka.utils.DateUtils;

public class Image extends Parse {

    @SerializedName("ImageID")
    private int imageID;


    @SerializedName("Description")
    private String description;

    @SerializedName("UserID")
    private int userID;

    @SerializedName("Name")
    private String name;

    @SerializedName("AlbumID")
    private int albumID;

    public int baseMerchantID;

    public Friend friend;

    public String albumTypeID;

    public int countLike;

    public int countComment;

    public boolean loadLike;

    public boolean loadCountComment;

    public boolean loadCountLike;

    public boolean isZaka;

    public BaseMerchant baseMerchant;

    public boolean isLiked;

    public int getAlbumID() {
        return albumID;
    }

    public void setAlbumID(int albumID) {
        this.albumID = albumID;
    }

    public int getImageID() {
        return imageID;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    /**
     * Pattern gives the hour without padding, minutes and an AM/PM marker, then month.day.year.
     * Any exception, including a null updated date, is printed and yields "".
     */
    public String getDateMerchantPhoto() {
        String datePh;
        try {
            datePh = DateUtils.formatWithPattern(this.getUpdatedAt().getTime(),"h:mmaa M.d.yyyy");
        } catch (Exception ex) {
            ex.printStackTrace();
            datePh = "";
        }
        return datePh;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
