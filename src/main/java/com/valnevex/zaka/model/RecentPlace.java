/*
 * Holds one place entry read from JSON, with its name, categories, import and merchant IDs and a
 * profile image ID, plus an add date stored as a UnixTime. The JSON fields carry @Expose and
 * @SerializedName. customerAddDate has neither and is filled only through setCustomerAddDate.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentPlace
{
    @Expose
    @SerializedName("Categories")
    private String Categories;
    @Expose
    @SerializedName("ImportID")
    private int importID;
    @Expose
    @SerializedName("MerchantID")
    private int merchantID;
    @Expose
    @SerializedName("Name")
    private String Name;
    @Expose
    @SerializedName("ProfileImageID")
    private int ProfileImageID;
    /**
     * Starts as null, so getCustomerAddDate returns null until the setter runs.
     */
    private UnixTime customerAddDate;

    /**
     * An explicit no-argument constructor that leaves every field at its default: 0 for the ints
     * and null for the rest.
     */
    public RecentPlace()
    {
    }

    public String getCategories()
    {
        return Categories;
    }

    public UnixTime getCustomerAddDate()
    {
        return customerAddDate;
    }

    public int getImportID()
    {
        return importID;
    }

    public int getMerchantID()
    {
        return merchantID;
    }

    public String getName()
    {
        return Name;
    }

    public int getProfileImageID()
    {
        return ProfileImageID;
    }

    public void setCategories(String categories)
    {
        this.Categories = categories;
    }

    public void setCustomerAddDate(UnixTime customerAddDate)
    {
        this.customerAddDate = customerAddDate;
    }

    public void setImportID(int importID)
    {
        this.importID = importID;
    }

    public void setMerchantID(int merchantID)
    {
        this.merchantID = merchantID;
    }

    public void setName(String name)
    {
        this.Name = name;
    }

    public void setProfileImageID(int profileImageID)
    {
        this.ProfileImageID = profileImageID;
    }
}
