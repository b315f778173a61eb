/*
 * Holds one nearby place with its deals, filled from JSON by Gson through the SerializedName keys,
 * with the deals kept as an array of the inner Deals class. Each Deals entry stores campaign,
 * promo code, recurrence and start and end times, and turns its end time into a countdown. getDays
 * gives the count in the largest unit that fits, and getDaysRemaining gives the matching unit
 * label. getVendorID folds the two vendor ids into one, preferring MerchantID. Apart from the
 * countdown and that choice, the class only stores and returns fields.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.SerializedName;
import com.valnevex.zaka.utils.DateUtils;

public class NearbyDeals extends Parse {

    //region object
    @SerializedName("MerchantID")
    private int MerchantID;

    @SerializedName("ImportID")
    private int ImportID;

    @SerializedName("GPID")
    private String GPID;

    @SerializedName("Name")
    private String Name;

    @SerializedName("Address")
    private String Address;

    /**
     * Longitude. Inside this class the simple name Long in an expression such as Long.valueOf
     * refers to this double field, not to java.lang.Long, so the wrapper type needs its full name
     * here.
     */
    @SerializedName("Long")
    private double Long;

    @SerializedName("Lat")
    private double Lat;

    /**
     * Kept as text, starting at "0", so it holds a value when no distance has been set.
     */
    @SerializedName("DistanceInMiles")
    private String DistanceInMiles = "0";

    /**
     * Gson leaves this null when the JSON has no "Deals" key, so callers of getDealsList can
     * receive null.
     */
    @SerializedName("Deals")
    private Deals[] dealsList;

    /**
     * Plain public flag with no SerializedName; it starts false and is set only from outside this
     * class.
     */
    public boolean isSaved = false;

    /**
     * A non-static inner class, so every Deals instance is tied to an enclosing NearbyDeals.
     */
    public class Deals {

        @SerializedName("Counter")
        private int Counter;

        @SerializedName("CampaignID")
        private int CampaignID;

        @SerializedName("ImageID")
        private int ImageID;

        @SerializedName("Title")
        private String Title;

        @SerializedName("PromoCode")
        public String promoCode;

        @SerializedName("PromoCodeType")
        public String promoCodeType;

        @SerializedName("Description")
        private String Description;

        @SerializedName("List")
        private String List;

        @SerializedName("DateStart")
        public UnixTime DateStart;

        @SerializedName("DateEnd")
        public UnixTime DateEnd;

        @SerializedName("RecurringType")
        public String recurringType;

        public int getCampaignID() {
            return CampaignID;
        }

        public int getCounter() {
            return Counter;
        }

        public UnixTime getDateEnd() {
            return DateEnd;
        }

        public UnixTime getDateStart() {
            return DateStart;
        }


        public int getDays() {

                // Time left in milliseconds is the end time minus DateUtils' current time; DateEnd
                // must be set, because getDateEnd().getTime() is called on it directly.
                long miliSec = getDateEnd().getTime() - DateUtils.currentTimeMillis();

                // All three counts use integer division, which truncates toward zero; for
                // 90,000,000 ms oneHour is 25, oneDay is 1 and oneYear is 0.
                long oneHour = miliSec / 3600000;
                long oneDay = miliSec / 86400000;
                long oneYear = oneDay / 365;

                int result;
                // Below 24 hours the count is in hours, below 365 days it is in days, and
                // otherwise it is in whole 365-day years. 90,000,000 ms is 25 hours, not below 24,
                // so the result is 1 (day). 7,200,000 ms gives 2 (hours), and 400 days gives 1
                // (year).
                if (oneHour < 24) {
                    result = (int) oneHour;
                } else if (oneDay < 365) {
                    result = (int) oneDay;
                } else {
                    result = (int) oneYear;
                }

                return result;


        }


        /**
         * Returns only the unit label, with no number; the count itself comes from getDays.
         */
        public String getDaysRemaining() {

                long miliSec = getDateEnd().getTime() - DateUtils.currentTimeMillis();

                long oneHour = miliSec / 3600000;
                long oneDay = miliSec / 86400000;

                String result;
                // Uses the same thresholds as getDays so the label's unit matches that count.
                // getDays picks singular only when it is exactly 1, so a count of 0 reads "Hours
                // Left".
                if (oneHour < 24) {
                    result = getDays() == 1 ? "Hour Left" : "Hours Left";
                } else if (oneDay < 365) {
                    result = getDays() == 1 ? "Day Left" : "Days Left";
                } else {
                    result = getDays() == 1 ? "Year Left" : "Years Left";
                }

                return result;

        }

        public String getDescription() {
            return Description;
        }

        public int getImageID() {
            return ImageID;
        }

        public String getList() {
            return List;
        }

        public String getPromoCode() {
            return promoCode;
        }

        public String getPromoCodeType() {
            return promoCodeType;
        }

        public String getRecurringType() {
            return recurringType;
        }

        public String getTitle() {
            return Title;
        }

        public void setCampaignID(int campaignID) {
            CampaignID = campaignID;
        }

        public void setCounter(int counter) {
            Counter = counter;
        }

        public void setDateEnd(UnixTime dateEnd) {
            DateEnd = dateEnd;
        }

        public void setDateStart(UnixTime dateStart) {
            DateStart = dateStart;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public void setImageID(int imageID) {
            ImageID = imageID;
        }

        public void setList(String aList) {
            List = aList;
        }

        public void setPromoCode(String promoCode) {
            this.promoCode = promoCode;
        }

        public void setPromoCodeType(String promoCodeType) {
            this.promoCodeType = promoCodeType;
        }

        public void setRecurringType(String recurringType) {
            this.recurringType = recurringType;
        }

        public void setTitle(String title) {
            Title = title;
        }
    }
    //endregion

    //region getter
    public String getAddress() {
        return Address;
    }

    public Deals[] getDealsList() {
        return dealsList;
    }

    public String getDistanceInMiles() {
        return DistanceInMiles;
    }

    public String getGPID() {
        return GPID;
    }

    public int getImportID() {
        return ImportID;
    }

    public double getLat() {
        return Lat;
    }

    public double getLong() {
        return Long;
    }

    public int getMerchantID() {
        return MerchantID;
    }

    public String getName() {
        return Name;
    }

    /**
     * A positive MerchantID wins; otherwise ImportID is used. For example, MerchantID 0 and
     * ImportID 17 give 17.
     */
    public int getVendorID(){
        return MerchantID > 0 ? MerchantID : ImportID;
    }
    //endregion

    //region setter
    public void setAddress(String address) {
        Address = address;
    }

    public void setDealsList(Deals[] dealsList) {
        this.dealsList = dealsList;
    }

    public void setDistanceInMiles(String distanceInMiles) {
        DistanceInMiles = distanceInMiles;
    }

    public void setGPID(String GPID) {
        this.GPID = GPID;
    }

    public void setImportID(int importID) {
        ImportID = importID;
    }

    public void setLat(double lat) {
        Lat = lat;
    }

    public void setLong(double aLong) {
        Long = aLong;
    }

    public void setMerchantID(int merchantID) {
        MerchantID = merchantID;
    }

    public void setName(String name) {
        Name = name;
    }
    //endregion
}
