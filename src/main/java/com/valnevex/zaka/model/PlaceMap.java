/*
 * Models one marker on a map, which stands for a single place or, when count is above 1, for a
 * group of places, with coordinates, an address and a deal flag read from JSON. getTypePlaceMap
 * sorts the marker into one of five type codes from count, hasDeal and the first place's merchant
 * ID. getMarkerImage and getMarkerImageSelected turn that code into a normal or a selected
 * drawable. For single places the drawable also depends on the map category of the first listed
 * category, found through AppDatabase.DB. These marker methods therefore need places to hold at
 * least one entry whenever count is 1 or less. isSelected and isStub are local flags with no JSON
 * key.
 */
package com.valnevex.zaka.model;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.R;
import com.valnevex.zaka.data.AppDatabase;

import java.util.ArrayList;
import java.util.List;

public class PlaceMap
{
    /**
     * Type codes returned by getTypePlaceMap. getMarkerImageCacheKey uses the number itself as part
     * of the key, so the values must stay distinct.
     */
    public static final int IMPORT_PLACE     = 0;
    public static final int MERCHANT_PLACE   = 1;


    public static final int MERCHANT_PLACE_HAS_DEAL  = 2;

    public static final int GROUP_PLACE              = 3;
    public static final int GROUP_PLACE_HAS_DEAL     = 4;

    /**
     * Compared only as count > 1 in getTypePlaceMap, so 0 and 1 both lead to a single-place type.
     */
    @Expose
    @SerializedName("count")
    private int count;
    @Expose
    @SerializedName("FullAddress")
    private String fullAddress;
    @Expose
    @SerializedName("HasDeal")
    private int hasDeal;

    @Expose
    @SerializedName("Lat")
    private Double lat;
    @Expose
    @SerializedName("Lng")
    private Double lng;

    @Expose
    @SerializedName("places")
    private List<PlaceList> places;

    private boolean isSelected;
    private boolean isStub;

    /**
     * Starting with an empty list keeps getPlaces from returning null until setPlaces stores
     * something else. The marker methods still need an element at index 0 when count is 1 or less,
     * so an empty list there throws IndexOutOfBoundsException.
     */
    public PlaceMap()
    {
        places = new ArrayList<>();
    }

    private int getMarkerImageImport(PlaceList placeList)
    {
        if (placeList.getCategories() != null && !placeList.getCategories().isEmpty())
        {
            String[] categoriesArray = placeList.getCategories().split(",");
            Categories categories = AppDatabase.DB.getCategoryByMainId(categoriesArray[0].trim());
            if (categories != null && !TextUtils.isEmpty(categories.mapCategory))
            {
                if (categories.mapCategory.equals("Retail & Services"))
                    return R.drawable.retail_flag;
                else if (categories.mapCategory.equals("Food & Drink"))
                    return R.drawable.food_flag;
                else if (categories.mapCategory.equals("Public & Non Profit Organizations"))
                    return R.drawable.building_flag;
                else if (categories.mapCategory.equals("Arts & Entertainment"))
                    return R.drawable.entertainment_flag;
                else if (categories.mapCategory.equals("Health & Fitness"))
                    return R.drawable.health_flag;

            }

        }
        return R.drawable.blank_flag;
    }

    public int getCount()
    {
        return count;
    }

    public String getFullAddress()
    {
        return fullAddress;
    }

    public int getHasDeal()
    {
        return hasDeal;
    }

    public Double getLat()
    {
        return lat;
    }

    /**
     * lat and lng are boxed Doubles, and this call unboxes both, so it throws NullPointerException
     * if either is still null.
     */
    public LatLng getLatLngPosition()
    {
        return new LatLng(lat, lng);
    }

    public Double getLng()
    {
        return lng;
    }

    /**
     * Picks the unselected drawable for the marker type. For the three single-place types it
     * splits the first place's Categories on commas, trims the first piece and looks it up with
     * AppDatabase.DB.getCategoryByMainId; for example "12, 40" looks up "12". A mapCategory equal
     * to one of five labels picks that category's flag, pin or deal image. Anything else,
     * including a null lookup result or empty Categories, falls through to the type's fallback
     * after the inner if. The group types skip the lookup entirely.
     */
    public int getMarkerImage()
    {
        switch (getTypePlaceMap())
        {
            case IMPORT_PLACE:
                // Each single-place branch repeats the same lookup, and only the drawable family
                // differs: flag for import places, pin for merchants, and deal for merchants with
                // a deal. The five labels therefore appear three times here and three more times
                // in getMarkerImageSelected.
                if (places.get(0).getCategories() != null && !places.get(0).getCategories().isEmpty())
                {
                    String[] categoriesArray = places.get(0).getCategories().split(",");
                    Categories categories = AppDatabase.DB.getCategoryByMainId(categoriesArray[0].trim());
                    if (categories != null && !TextUtils.isEmpty(categories.mapCategory))
                    {
                        if (categories.mapCategory.equals("Retail & Services"))
                            return R.drawable.retail_flag;
                        else if (categories.mapCategory.equals("Food & Drink"))
                            return R.drawable.food_flag;
                        else if (categories.mapCategory.equals("Public & Non Profit Organizations"))
                            return R.drawable.building_flag;
                        else if (categories.mapCategory.equals("Arts & Entertainment"))
                            return R.drawable.entertainment_flag;
                        else if (categories.mapCategory.equals("Health & Fitness"))
                            return R.drawable.health_flag;

                    }

                }
                // Import places fall back to blank_flag, while the merchant branches below fall
                // back to ic_place_ihl and ic_place_ihl_deal.
                return R.drawable.blank_flag;
            case MERCHANT_PLACE:
                if (places.get(0).getCategories() != null && !places.get(0).getCategories().isEmpty())
                {
                    String[] categoriesArray = places.get(0).getCategories().split(",");
                    Categories categories = AppDatabase.DB.getCategoryByMainId(categoriesArray[0].trim());
                    if (categories != null && !TextUtils.isEmpty(categories.mapCategory))
                    {
                        if (categories.mapCategory.equals("Retail & Services"))
                            return R.drawable.retail_pin;
                        else if (categories.mapCategory.equals("Food & Drink"))
                            return R.drawable.food_pin;
                        else if (categories.mapCategory.equals("Public & Non Profit Organizations"))
                            return R.drawable.building_pin;
                        else if (categories.mapCategory.equals("Arts & Entertainment"))
                            return R.drawable.entertainment_pin;
                        else if (categories.mapCategory.equals("Health & Fitness"))
                            return R.drawable.health_pin;

                    }

                }
                return R.drawable.ic_place_ihl;
            case MERCHANT_PLACE_HAS_DEAL:
                if (places.get(0).getCategories() != null && !places.get(0).getCategories().isEmpty())
                {
                    String[] categoriesArray = places.get(0).getCategories().split(",");
                    Categories categories = AppDatabase.DB.getCategoryByMainId(categoriesArray[0].trim());
                    if (categories != null && !TextUtils.isEmpty(categories.mapCategory))
                    {
                        if (categories.mapCategory.equals("Retail & Services"))
                            return R.drawable.retail_deal;
                        else if (categories.mapCategory.equals("Food & Drink"))
                            return R.drawable.food_deal;
                        else if (categories.mapCategory.equals("Public & Non Profit Organizations"))
                            return R.drawable.building_deal;
                        else if (categories.mapCategory.equals("Arts & Entertainment"))
                            return R.drawable.entertainment_deal;
                        else if (categories.mapCategory.equals("Health & Fitness"))
                            return R.drawable.health_deal;

                    }

                }
                return R.drawable.ic_place_ihl_deal;
            case GROUP_PLACE:
                return R.drawable.ic_group_place_ihl;
            case GROUP_PLACE_HAS_DEAL:
                return R.drawable.ic_group_place_ihl_deal;
            // Not reached for codes from getTypePlaceMap, which returns only the five constants
            // above.
            default:
                return R.drawable.blank_flag;
        }



    }

    /**
     * The key holds the type code and the drawable chosen by getMarkerImage, for example "2_" plus
     * the drawable id for MERCHANT_PLACE_HAS_DEAL, so the category is part of it.
     */
    public String getMarkerImageCacheKey()
    {
        // The leading empty string forces string concatenation; without it the two ints would be
        // added as numbers. Both calls run the type check and, for single places, the database
        // lookup on every call. The key is built from the unselected drawable only.
        return ""+ getTypePlaceMap() + "_" + getMarkerImage();
    }

    /**
     * Mirrors getMarkerImage case by case, returning the _selected variant of each drawable, with
     * blank_flag_selected as the fallback for import places and in the default case.
     */
    public int getMarkerImageSelected()
    {
        switch (getTypePlaceMap())
        {
            case IMPORT_PLACE:
                if (places.get(0).getCategories() != null && !places.get(0).getCategories().isEmpty())
                {
                    String[] categoriesArray = places.get(0).getCategories().split(",");
                    Categories categories = AppDatabase.DB.getCategoryByMainId(categoriesArray[0].trim());
                    if (categories != null && !TextUtils.isEmpty(categories.mapCategory))
                    {
                        if (categories.mapCategory.equals("Retail & Services"))
                            return R.drawable.retail_flag_selected;
                        else if (categories.mapCategory.equals("Food & Drink"))
                            return R.drawable.food_flag_selected;
                        else if (categories.mapCategory.equals("Public & Non Profit Organizations"))
                            return R.drawable.building_flag_selected;
                        else if (categories.mapCategory.equals("Arts & Entertainment"))
                            return R.drawable.entertainment_flag_selected;
                        else if (categories.mapCategory.equals("Health & Fitness"))
                            return R.drawable.health_flag_selected;

                    }

                }
                return R.drawable.blank_flag_selected;
            case MERCHANT_PLACE:
                if (places.get(0).getCategories() != null && !places.get(0).getCategories().isEmpty())
                {
                    String[] categoriesArray = places.get(0).getCategories().split(",");
                    Categories categories = AppDatabase.DB.getCategoryByMainId(categoriesArray[0].trim());
                    if (categories != null && !TextUtils.isEmpty(categories.mapCategory))
                    {
                        if (categories.mapCategory.equals("Retail & Services"))
                            return R.drawable.retail_pin_selected;
                        else if (categories.mapCategory.equals("Food & Drink"))
                            return R.drawable.food_pin_selected;
                        else if (categories.mapCategory.equals("Public & Non Profit Organizations"))
                            return R.drawable.building_pin_selected;
                        else if (categories.mapCategory.equals("Arts & Entertainment"))
                            return R.drawable.entertainment_pin_selected;
                        else if (categories.mapCategory.equals("Health & Fitness"))
                            return R.drawable.health_pin_selected;

                    }

                }
                return R.drawable.ic_place_ihl_selected;
            case MERCHANT_PLACE_HAS_DEAL:
                if (places.get(0).getCategories() != null && !places.get(0).getCategories().isEmpty())
                {
                    String[] categoriesArray = places.get(0).getCategories().split(",");
                    Categories categories = AppDatabase.DB.getCategoryByMainId(categoriesArray[0].trim());
                    if (categories != null && !TextUtils.isEmpty(categories.mapCategory))
                    {
                        if (categories.mapCategory.equals("Retail & Services"))
                            return R.drawable.retail_deal_selected;
                        else if (categories.mapCategory.equals("Food & Drink"))
                            return R.drawable.food_deal_selected;
                        else if (categories.mapCategory.equals("Public & Non Profit Organizations"))
                            return R.drawable.building_deal_selected;
                        else if (categories.mapCategory.equals("Arts & Entertainment"))
                            return R.drawable.entertainment_deal_selected;
                        else if (categories.mapCategory.equals("Health & Fitness"))
                            return R.drawable.health_deal_selected;

                    }

                }
                return R.drawable.ic_place_ihl_deal_selected;
            case GROUP_PLACE:
                return R.drawable.ic_group_place_ihl_selected;
            case GROUP_PLACE_HAS_DEAL:
                return R.drawable.ic_group_place_ihl_deal_selected;
            default:
                return R.drawable.blank_flag_selected;

        }

    }

    public List<PlaceList> getPlaces()
    {
        return places;
    }


    /**
     * A count above 1 makes a group whatever the places list holds, and hasDeal must be exactly 1
     * to count as a deal. Otherwise the first place decides: a merchant ID above 0 gives a
     * merchant type, with or without a deal, and 0 or below gives IMPORT_PLACE even when hasDeal
     * is 1. Examples: count 3 with hasDeal 1 gives 4; count 1, hasDeal 1, merchant ID 0 gives 0;
     * count 1, hasDeal 0, merchant ID 7 gives 1.
     */
    public int getTypePlaceMap()
    {
        if (count > 1)
        {
            if (hasDeal == 1)
                return GROUP_PLACE_HAS_DEAL;
            return GROUP_PLACE;
        }
        else
        {
            if (hasDeal == 1 && places.get(0).getMerchantID() > 0)
                return MERCHANT_PLACE_HAS_DEAL;
            else if (places.get(0).getMerchantID() > 0)
                return MERCHANT_PLACE;
            return IMPORT_PLACE;
        }
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public boolean isStub()
    {
        return isStub;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setFullAddress(String fullAddress)
    {
        this.fullAddress = fullAddress;
    }

    public void setHasDeal(int hasDeal)
    {
        this.hasDeal = hasDeal;
    }

    public void setIsSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    public void setLat(Double lat)
    {
        this.lat = lat;
    }

    public void setLng(Double lng)
    {
        this.lng = lng;
    }

    /**
     * Replaces the list itself. Passing null or an empty list makes the marker methods throw once
     * count is 1 or less.
     */
    public void setPlaces(List<PlaceList> places)
    {
        this.places = places;
    }

    public void setStub(boolean stub)
    {
        this.isStub = stub;
    }

}
