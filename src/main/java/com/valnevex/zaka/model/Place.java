/*
 * Merchant or imported place built from JSON, carrying location, rating, hours and short lists of
 * vendor and friend image ids. The constructor reads every field through Parse, so missing keys
 * become 0 or empty strings. When the payload lists no friend image ids, it falls back to the
 * local database for them. convertPlaceToPlaceMap repackages the place as a single-entry PlaceMap
 * and generates recent image URLs from the place id.
 */
package com.valnevex.zaka.model;

import android.text.TextUtils;

import com.valnevex.zaka.api.ImageUrls;
import com.valnevex.zaka.data.AppDatabase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Place extends BaseMerchant {

    public int merchantID;
    public int importID;
    public double rating;
    public double latitude;
    public double longitude;
    public int imageCount;
    public String openNow;
    public float distanceInMiles;
    public int hasDeal;
    private String openTime;
    private String closeTime;
    private int closed;
    private String categories;
    public String fullAddress;
    public boolean isStub;

    /**
     * Vendor image ids parsed from VendorImageIDs, at most four of them.
     */
    public ArrayList<Integer> listVendorImageID;
    /**
     * Despite the name, this holds only the image half of each friend pair.
     */
    public ArrayList<Integer> listFriendUserAndImageID;

    public Place() {
    }

    public Place(JSONObject json) {
        super(json);
        this.merchantID = Parse.getIntergerValue(json, "MerchantID");
        this.importID = Parse.getIntergerValue(json, "ImportID");
        setName(Parse.getStringValue(json, "Name"));
        setAddress1(Parse.getStringValue(json, "Address"));
        setGpid(Parse.getStringValue(json, "GooglePlacesID"));
        setDescription(Parse.getStringValue(json, "Description"));
        this.rating = Parse.getDoubleValue(json, "Rating");
        this.latitude = Parse.getDoubleValue(json, "Lat");
        this.longitude = Parse.getDoubleValue(json, "Long");
        this.imageCount = Parse.getIntergerValue(json, "ImageCount");
        this.openNow = Parse.getStringValue(json, "OpenNow");
        this.distanceInMiles = Parse.getFloatValue(json, "DistanceInMiles");
        this.hasDeal = Parse.getIntergerValue(json, "HasDeal");
        this.openTime = Parse.getStringValue(json, "OpenTime");
        this.closeTime = Parse.getStringValue(json, "CloseTime");
        this.closed = Parse.getIntergerValue(json, "Closed");
        this.categories = Parse.getStringValue(json, "Categories");
        this.fullAddress = Parse.getStringValue(json, "FullAddress");
        // Only the value 1 counts as a stub; an absent key reads as 0.
        this.isStub = Parse.getIntergerValue(json, "IsStub") == 1;

        this.listVendorImageID = new ArrayList<>();
        String vendorImageIDsString = Parse.getStringValue(json, "VendorImageIDs");
        if (!TextUtils.isEmpty(vendorImageIDsString)) {
            String[] vendorImems = vendorImageIDsString.split(",");
            for (int i = 0; i < vendorImems.length; i++) {
                // Stops after the first four split entries. An unparsable entry is skipped but
                // still counts toward the four, so "10,x,12,13,14" yields [10, 12, 13].
                // Integer.valueOf does not trim, so a space after a comma also makes that entry
                // fail.
                if (i == 4) {
                    break;
                }
                try {
                    int imageID = Integer.valueOf(vendorImems[i]);
                    listVendorImageID.add(imageID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        this.listFriendUserAndImageID = new ArrayList<>();
        String userImages = Parse.getStringValue(json, "FriendUserAndImageIDs");// "userId,imageId" pairs separated by ';'
        if (!TextUtils.isEmpty(userImages)) {
            String[] userimpas = userImages.split(";");
            for (int i = 0; i < userimpas.length; i++) {
                try {
                    // Keeps the second number of each pair. A pair without a comma, or with a bad
                    // number, is dropped, so "5,100;6,bad;7" gives [100].
                    int imageId = Integer.valueOf(userimpas[i].split(",")[1]);
                    listFriendUserAndImageID.add(imageId);
                } catch (Exception e) {
                }
            }
        } else {
            // With no pairs in the payload, the local database supplies image ids keyed by
            // merchantID, or by importID when merchantID is not positive. When neither is
            // positive, the list stays empty.
            if (this.merchantID > 0 || this.importID > 0) {
                int merchantId = this.merchantID > 0 ? this.merchantID : this.importID;
                listFriendUserAndImageID = AppDatabase.DB.getFriendImageIds(merchantId);
            }
        }
    }

    public PlaceMap convertPlaceToPlaceMap() {
        PlaceMap placeMap = new PlaceMap();
        placeMap.setHasDeal(this.hasDeal);
        placeMap.setCount(1);
        placeMap.setLat(this.latitude);
        placeMap.setLng(this.longitude);

        placeMap.setFullAddress(this.fullAddress);

        PlaceList place = new PlaceList();
        place.setHasDeal(this.hasDeal);
        place.setLat(this.latitude);
        place.setLng(this.longitude);
        place.setImportID(this.importID);
        place.setMerchantID(this.merchantID);
        place.setName(this.getName());
        place.setGpid(this.getGpid());
        place.setClosed(closed);
        place.setImageCount(this.imageCount);
        place.setCloseTime(this.closeTime);
        place.setOpenTime(this.openTime);
        // Only the exact text 1 counts as open now.
        place.setIsOpenNow(this.openNow.equals("1") ? 1 : 0);
        place.setCategories(categories);
        place.setFullAddress(this.fullAddress);

        placeMap.setStub(this.isStub);

        // The id for image URLs follows the same MerchantID-over-ImportID choice, and isMerchant
        // tells the URL builder which kind of id it gets.
        int imageID = place.getMerchantID() > 0 ? place.getMerchantID() : place.getImportID();
        boolean isMerchant = place.getMerchantID() > 0;

        // Clamping changes this place's imageCount permanently, so a count of 8 becomes 5 here and
        // stays 5 afterwards. URLs are numbered from 1 to imageCount, and a count of 0 or less
        // gives an empty list.
        if (this.imageCount > 5) {
            this.imageCount = 5;
        }
        List<String> listImageUrls = new ArrayList<>();
        for (int i = 1; i <= this.imageCount; i++) {
            String urlItem = ImageUrls.getMerchantRecentUrl(imageID, isMerchant, i);
            listImageUrls.add(urlItem);
        }
        // The PlaceList gets the generated URLs, not the ids parsed into listVendorImageID.
        place.setListVendorImageID(listImageUrls);
        place.setListFriendUserAndImageID(this.listFriendUserAndImageID);
        List<PlaceList> listPlaces = new ArrayList<>();
        listPlaces.add(place);
        placeMap.setPlaces(listPlaces);
        return placeMap;
    }
}
