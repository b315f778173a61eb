/*
 * Holds a friend's name, user ID and image ID, read from JSON under the keys in the
 * @SerializedName annotations, with plain getters and setters.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentFriend
{
    /**
     * ImageID here is an int, while PlaceImage keeps its ImageID as a long.
     */
    @Expose
    @SerializedName("ImageID")
    private int        ImageID;
    @Expose
    @SerializedName("Name")
    private String     Name;
    @Expose
    @SerializedName("UserID")
    private int        UserID;

    public int getImageID()
    {
        return ImageID;
    }

    public String getName()
    {
        return Name;
    }

    public int getUserID()
    {
        return UserID;
    }

    public void setImageID(int ImageID)
    {
        this.ImageID = ImageID;
    }

    public void setName(String Name)
    {
        this.Name = Name;
    }

    public void setUserID(int UserID)
    {
        this.UserID = UserID;
    }


}
