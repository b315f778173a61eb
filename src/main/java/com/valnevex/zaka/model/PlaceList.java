/*
 * Describes one place parsed from JSON, with its name, categories, coordinates, address and import
 * and merchant IDs, plus state the app sets afterwards. The fields marked @Expose and
 * @SerializedName carry the JSON data. The rest, from gpid down, have no annotations and are
 * filled through setters, so a Gson instance built with excludeFieldsWithoutExposeAnnotation
 * leaves them out. PlaceMap holds a list of these and reads the first entry's categories and
 * merchant ID to choose a marker.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class PlaceList
{
    @Expose
    @SerializedName("Categories")
    private String  Categories;
    /**
     * Lat is a boxed Double, so it stays null when the JSON has no Lat; unboxing it into a double
     * then throws NullPointerException.
     */
    @Expose
    @SerializedName("Lat")
    private Double  Lat;
    @Expose
    @SerializedName("Lng")
    private Double  Lng;
    @Expose
    @SerializedName("Name")
    private String  Name;
    @Expose
    @SerializedName("FullAddress")
    private String   fullAddress;
    /**
     * Kept as an int rather than a boolean; PlaceMap's own hasDeal, not this one, is the value
     * compared with 1 when a marker type is chosen.
     */
    @Expose
    @SerializedName("HasDeal")
    private int      hasDeal;
    @Expose
    @SerializedName("ImportID")
    private int      importID;
    /**
     * PlaceMap.getTypePlaceMap treats a value above 0 on the first place as a merchant place, and
     * 0 or below as an import place.
     */
    @Expose
    @SerializedName("MerchantID")
    private int      merchantID;

    private String              gpid;
    /**
     * openTime and closeTime start as "", so their getters return an empty string rather than null
     * until a setter stores something else.
     */
    private String              openTime    = "";
    private String              closeTime   = "";
    private int                 closed      = 0;
    private int                 isOpenNow   = 0;
    private boolean isExpand;
    /**
     * Both lists start as null and stay so until their setters run; the getters hand back the
     * stored list itself, so changes made through a returned list show up here.
     */
    private List<String>        listVendorImageID;
    private ArrayList<Integer>  listFriendUserAndImageID;
    private boolean             isLoadPlace;
    private boolean             isLoadPhoto;

    /**
     * Public as well as reachable through getImageCount and setImageCount, so writes can go
     * straight to the field without the setter.
     */
    public int imageCount;



    public String getCategories()
    {
        return Categories;
    }

    public String getCloseTime()
    {
        return closeTime;
    }

    public int getClosed()
    {
        return closed;
    }

    public String getFullAddress()
    {
        return fullAddress;
    }

    public String getGpid()
    {
        return gpid;
    }

    public int getHasDeal()
    {
        return hasDeal;
    }

    public int getImageCount()
    {
        return imageCount;
    }

    public int getImportID()
    {
        return importID;
    }

    public int getIsOpenNow()
    {
        return isOpenNow;
    }

    public Double getLat()
    {
        return Lat;
    }

    public ArrayList<Integer> getListFriendUserAndImageID()
    {
        return listFriendUserAndImageID;
    }

    public List<String> getListVendorImageID()
    {
        return listVendorImageID;
    }

    public Double getLng()
    {
        return Lng;
    }

    public int getMerchantID()
    {
        return merchantID;
    }

    public String getName()
    {
        return Name;
    }

    public String getOpenTime()
    {
        return openTime;
    }

    public boolean isExpand()
    {
        return isExpand;
    }

    public boolean isLoadPhoto()
    {
        return isLoadPhoto;
    }

    public boolean isLoadPlace()
    {
        return isLoadPlace;
    }


    public void setCategories(String categories)
    {
        this.Categories = categories;
    }

    public void setCloseTime(String closeTime)
    {
        this.closeTime = closeTime;
    }

    public void setClosed(int closed)
    {
        this.closed = closed;
    }

    public void setFullAddress(String fullAddress)
    {
        this.fullAddress = fullAddress;
    }

    public void setGpid(String gpid)
    {
        this.gpid = gpid;
    }

    public void setHasDeal(int hasDeal)
    {
        this.hasDeal = hasDeal;
    }

    public void setImageCount(int imageCount)
    {
        this.imageCount = imageCount;
    }

    public void setImportID(int importID)
    {
        this.importID = importID;
    }

    public void setIsExpand(boolean isExpand)
    {
        this.isExpand = isExpand;
    }

    public void setIsLoadPhoto(boolean isLoadPhoto)
    {
        this.isLoadPhoto = isLoadPhoto;
    }

    public void setIsLoadPlace(boolean isLoadPlace)
    {
        this.isLoadPlace = isLoadPlace;
    }

    public void setIsOpenNow(int isOpenNow)
    {
        this.isOpenNow = isOpenNow;
    }

    public void setLat(Double lat)
    {
        this.Lat = lat;
    }

    public void setListFriendUserAndImageID(ArrayList<Integer> listFriendUserAndImageID)
    {
        this.listFriendUserAndImageID = listFriendUserAndImageID;
    }

    public void setListVendorImageID(List<String> listVendorImageID)
    {
        this.listVendorImageID = listVendorImageID;
    }

    public void setLng(Double lng)
    {
        this.Lng = lng;
    }

    public void setMerchantID(int merchantID)
    {
        this.merchantID = merchantID;
    }

    public void setName(String name)
    {
        this.Name = name;
    }

    public void setOpenTime(String openTime)
    {
        this.openTime = openTime;
    }
}
