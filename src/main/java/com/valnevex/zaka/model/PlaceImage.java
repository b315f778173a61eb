/*
 * Holds one image record for a vendor, read from JSON through the Gson @SerializedName keys, with
 * plain accessors and three derived views. fullFormattedVendorAddress builds on getLocation to
 * turn the separate address, city, state and zip fields into one display line. selfLiked reduces
 * the SelfLiked string to a boolean, and getListCommenterImageIDs turns the comma-joined
 * CommenterImageIDs string into integers. Setters change the stored fields, and each derived view
 * reads them again on every call without caching anything.
 */
package com.valnevex.zaka.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class PlaceImage extends Parse
{
    /**
     * Joins the street address, the city-and-state text from getLocation, and the zip, adding ", "
     * before the location and a space before the zip only when something already precedes it.
     * Example: "12 Main St", "Austin", "TX", "78701" gives "12 Main St, Austin, TX 78701". With
     * only the zip set it gives "78701" with no leading space, and with every part empty or null
     * it gives "".
     */
    public String fullFormattedVendorAddress()
    {
        StringBuilder vendorAddress = new StringBuilder();
        String location = getLocation();
        if (!TextUtils.isEmpty(VendorAddress))
            vendorAddress.append(VendorAddress);
        if (!TextUtils.isEmpty(location))
        {
            if (vendorAddress.length() > 0)
                vendorAddress.append(", ");
            vendorAddress.append(location);
        }
        if (!TextUtils.isEmpty(VendorZip))
        {
            if (vendorAddress.length() > 0)
                vendorAddress.append(" ");
            vendorAddress.append(VendorZip);
        }
        return vendorAddress.toString();
    }

    @SerializedName("CommentCount")
    private int        CommentCount;
    @SerializedName("CommenterImageIDs")
    private String     CommenterImageIDs;
    @SerializedName("Description")
    private String     Description;
    @SerializedName("ImageID")
    private long       ImageID;
    @SerializedName("LikeCount")
    private int        LikeCount;
    @SerializedName("SelfLiked")
    private String     SelfLiked;
    @SerializedName("VendorAddress")
    private String     VendorAddress;
    @SerializedName("VendorCity")
    private String     VendorCity;
    @SerializedName("VendorID")
    private int        VendorID;
    @SerializedName("VendorImageID")
    private long       VendorImageID;
    @SerializedName("VendorName")
    private String     VendorName;
    @SerializedName("VendorState")
    private String     VendorState;
    @SerializedName("VendorType")
    private String     VendorType;
    @SerializedName("VendorZip")
    private String     VendorZip;

    public int getCommentCount()
    {
        return CommentCount;
    }

    public String getCommenterImageIDs()
    {
        return CommenterImageIDs;
    }

    public String getDescription()
    {
        return Description;
    }

    public long getImageID()
    {
        return ImageID;
    }

    public int getLikeCount()
    {
        return LikeCount;
    }

    /**
     * Splits CommenterImageIDs on commas and parses each piece with Integer.valueOf, so "3,17,42"
     * gives [3, 17, 42]. split drops a trailing comma, but an empty middle piece as in "3,,4", or
     * a piece with a space as in "3, 4", makes Integer.valueOf throw NumberFormatException. Null
     * or empty input returns a new empty list rather than null.
     */
    public ArrayList<Integer> getListCommenterImageIDs()
    {
        if (!TextUtils.isEmpty(CommenterImageIDs))
        {
            ArrayList<String> list = new ArrayList<>(Arrays.asList(CommenterImageIDs.split(",")));
            ArrayList<Integer> resultList = new ArrayList<>();
            for (String id : list)
                resultList.add(Integer.valueOf(id));
            return resultList;
        }
        return new ArrayList<>();
    }

    /**
     * Returns "City, State" when both are set, whichever one is set alone, or "" when neither is;
     * TextUtils.isEmpty treats null and "" the same.
     */
    public String getLocation()
    {
		if (TextUtils.isEmpty(VendorCity))
			return (TextUtils.isEmpty(VendorState))? "": VendorState;
		return (TextUtils.isEmpty(VendorState))? VendorCity: VendorCity + ", " + VendorState;
    }

    public String getSelfLiked()
    {
        return SelfLiked;
    }

    public String getVendorAddress()
    {
        return VendorAddress;
    }

    public String getVendorCity()
    {
        return VendorCity;
    }

    public int getVendorID()
    {
        return VendorID;
    }
    public long getVendorImageID()
    {
        return VendorImageID;
    }

    public String getVendorName()
    {
        return VendorName;
    }

    public String getVendorState()
    {
        return VendorState;
    }

    public String getVendorType()
    {
        return VendorType;
    }

    public String getVendorZip()
    {
        return VendorZip;
    }

    /**
     * True only for an exact, case-sensitive match with "LIKED"; the isEmpty check returns false
     * for null before equals is reached.
     */
    public boolean selfLiked()
    {
        return (!TextUtils.isEmpty(SelfLiked) && SelfLiked.equals("LIKED"));
    }

    public void setCommentCount(int CommentCount)
    {
        this.CommentCount = CommentCount;
    }

    public void setCommenterImageIDs(String CommenterImageIDs)
    {
        this.CommenterImageIDs = CommenterImageIDs;
    }

    public void setDescription(String Description)
    {
        this.Description = Description;
    }

    public void setImageID(long ImageID)
    {
        this.ImageID = ImageID;
    }

    public void setLikeCount(int LikeCount)
    {
        this.LikeCount = LikeCount;
    }

    public void setSelfLiked(String SelfLiked)
    {
        this.SelfLiked = SelfLiked;
    }

    public void setVendorAddress(String VendorAddress)
    {
        this.VendorAddress = VendorAddress;
    }

    public void setVendorCity(String VendorCity)
    {
        this.VendorCity = VendorCity;
    }

    public void setVendorID(int VendorID)
    {
        this.VendorID = VendorID;
    }

    public void setVendorImageID(long VendorImageID)
    {
        this.VendorImageID = VendorImageID;
    }

    public void setVendorName(String VendorName)
    {
        this.VendorName = VendorName;
    }

    public void setVendorState(String VendorState)
    {
        this.VendorState = VendorState;
    }

    public void setVendorType(String VendorType)
    {
        this.VendorType = VendorType;
    }

    public void setVendorZip(String VendorZip)
    {
        this.VendorZip = VendorZip;
    }

}
