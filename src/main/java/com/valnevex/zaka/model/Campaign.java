/*
 * Describes a campaign offer mapped from JSON, and derives countdown values and status checks from
 * it. getDays and the two getDaysRemaining methods measure dateEnd against
 * DateUtils.currentTimeMillis() with the same thresholds, so the number and its unit label agree.
 * isAccepted, isDeclined, showStatus and toAccepted each test the status string with exact,
 * case-sensitive matches. isValidDate treats a null or non-positive start or end as no limit.
 */
package com.valnevex.zaka.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.valnevex.zaka.utils.DateUtils;

public class Campaign
        extends Parse {
    @SerializedName("BusinessID")
    public int businessID;
    @SerializedName("BusinessName")
    public String businessName;
    @SerializedName("CampaignID")
    public int campaignID;
    @SerializedName("ClaimedDate")
    public UnixTime claimedDate;
    @SerializedName("Closed")
    public int closed;
    @SerializedName("Counter")
    public int counter;
    @SerializedName("DateEnd")
    public UnixTime dateEnd;
    @SerializedName("DateStart")
    public UnixTime dateStart;
    @SerializedName("Description")
    public String description;
    /**
     * Without an annotation, Gson's default naming reads this from a JSON key spelled exactly as
     * the field name.
     */
    public String DistanceInMiles;
    @SerializedName("Hidden")
    public int hidden;
    @SerializedName("ImageID")
    public int imageID;
    /**
     * isSaved, merchantAddress and redeemedDate have no annotation either; under default naming
     * they map to their own field names.
     */
    public boolean isSaved;
    public String merchantAddress;
    @SerializedName("MerchantID")
    public int merchantID;
    @SerializedName("MerchantName")
    public String merchantName;
    @SerializedName("NextClaimTime")
    public UnixTime nextClaimTime;
    @SerializedName("PromoCode")
    public String promoCode;
    @SerializedName("PromoCodeType")
    public String promoCodeType;
    @SerializedName("RecurringType")
    public String recurringType;
    public UnixTime redeemedDate;
    @SerializedName("Status")
    public String status;
    @SerializedName("Title")
    public String title;

    public Campaign() {
        this.isSaved = false;
    }

    public int getBusinessID() {
        return this.businessID;
    }

    public String getBusinessName() {
        return this.businessName;
    }

    public int getCampaignID() {
        return this.campaignID;
    }

    public UnixTime getClaimedDate() {
        return this.claimedDate;
    }

    public int getClosed() {
        return this.closed;
    }

    public int getCounter() {
        return this.counter;
    }

    public UnixTime getDateEnd() {
        return this.dateEnd;
    }

    public UnixTime getDateStart() {
        return this.dateStart;
    }

    // Hours if under a day, days if under a year, otherwise years
    public int getDays() {
        // dateEnd must be set. Integer division truncates toward zero, so 30 hours left gives
        // hours 30 and days 1 and returns 1. 400 days gives 1 year. An end 5 hours in the past
        // gives -5, because every negative value passes the hours check.
        long remaining = this.getDateEnd().getTime() - DateUtils.currentTimeMillis();
        long hours = remaining / 3600000L;
        long days = remaining / 86400000L;
        // Hours are tested first because the day and year branches only make sense once a full day
        // remains.
        if (hours < 24L) {
            return (int) hours;
        }
        if (days < 365L) {
            return (int) days;
        }
        return (int) (days / 365L);
    }

    /**
     * The count runs from dateEnd, not from the claimed or redeemed date.
     */
    public String getDaysAgo() {
        // The sign is dropped, so -3 prints as "3 Days Ago". The count is always in whole days.
        int count = (int) Math.abs((this.getDateEnd().getTime() - DateUtils.currentTimeMillis()) / 86400000L);
        return String.format("%d %s Ago", count, count == 1 ? "Day" : "Days");
    }

    /**
     * Returns only the unit word, and callers pair it with getDays. With 45 minutes left, hours is
     * 0 and getDays is 0, so the result is "Hours Left".
     */
    public String getDaysRemaining() {
        String label;
        long remaining = this.getDateEnd().getTime() - DateUtils.currentTimeMillis();
        long hours = remaining / 3600000L;
        long days = remaining / 86400000L;
        if (hours < 24L) {
            label = this.getDays() == 1 ? "Hour Left" : "Hours Left";
            return label;
        }
        if (days < 365L) {
            label = this.getDays() == 1 ? "Day Left" : "Days Left";
            return label;
        }
        label = this.getDays() == 1 ? "Year Left" : "Years Left";
        return label;
    }

    /**
     * Uses the same thresholds as getDaysRemaining. Plural labels say "Remaining", while singular
     * ones keep "Left", so 1 day gives "Day Left" and 3 days give "Days Remaining".
     */
    public String getDaysRemainingNew() {
        String label;
        long remaining = this.getDateEnd().getTime() - DateUtils.currentTimeMillis();
        long hours = remaining / 3600000L;
        long days = remaining / 86400000L;
        if (hours < 24L) {
            label = this.getDays() == 1 ? "Hour Left" : "Hours Remaining";
            return label;
        }
        if (days < 365L) {
            label = this.getDays() == 1 ? "Day Left" : "Days Remaining";
            return label;
        }
        label = this.getDays() == 1 ? "Year Left" : "Years Remaining";
        return label;
    }

    public String getDescription() {
        return this.description;
    }

    public String getDistanceInMiles() {
        return this.DistanceInMiles;
    }

    public int getHidden() {
        return this.hidden;
    }

    public int getImageID() {
        return this.imageID;
    }

    public String getMerchantAddress() {
        return this.merchantAddress;
    }

    public int getMerchantID() {
        return this.merchantID;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public UnixTime getNextClaimTime() {
        return this.nextClaimTime;
    }

    public String getPromoCode() {
        return this.promoCode;
    }

    public String getPromoCodeType() {
        return this.promoCodeType;
    }

    public String getRecurringType() {
        return this.recurringType;
    }

    public UnixTime getRedeemedDate() {
        return this.redeemedDate;
    }

    public String getStatus() {
        return this.status;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * The emptiness check guards against a null status before the exact, case-sensitive
     * comparison.
     */
    public boolean isAccepted() {
        return !TextUtils.isEmpty(this.status) && this.status.equals("ACCEPTED");
    }

    public boolean isDeclined() {
        return !TextUtils.isEmpty(this.status) && this.status.equals("DECLINED");
    }

    // Unset (null or non-positive) start/end dates do not restrict validity
    public boolean isValidDate() {
        // The start bound is inclusive, so a start equal to now counts as started. The end check
        // below fails only when the end is strictly before now, so an end equal to now is still
        // valid.
        boolean started = this.getDateStart() == null || this.getDateStart().getTime() <= 0L
                || this.getDateStart().getTime() <= DateUtils.currentTimeMillis();
        if (this.getDateEnd() != null && this.getDateEnd().getTime() > 0L
                && this.getDateEnd().getTime() < DateUtils.currentTimeMillis()) {
            return false;
        }
        return started;
    }

    public void setBusinessID(int businessID) {
        this.businessID = businessID;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setCampaignID(int campaignID) {
        this.campaignID = campaignID;
    }

    public void setClaimedDate(UnixTime claimedDate) {
        this.claimedDate = claimedDate;
    }

    public void setClosed(int closed) {
        this.closed = closed;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public void setDateEnd(UnixTime dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(UnixTime dateStart) {
        this.dateStart = dateStart;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDistanceInMiles(String distanceInMiles) {
        this.DistanceInMiles = distanceInMiles;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    public void setImageID(int imageID) {
        this.imageID = imageID;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public void setMerchantID(int merchantID) {
        this.merchantID = merchantID;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setNextClaimTime(UnixTime nextClaimTime) {
        this.nextClaimTime = nextClaimTime;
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

    public void setRedeemedDate(UnixTime redeemedDate) {
        this.redeemedDate = redeemedDate;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Once the negation is unfolded, this is true only for a non-empty status equal to "ACCEPTED"
     * or "CLAIMED".
     */
    public boolean showStatus() {
        if (!(TextUtils.isEmpty(this.status) || !this.status.equals("ACCEPTED") && !this.status.equals("CLAIMED"))) {
            return true;
        }
        return false;
    }

    /**
     * True for any non-empty status other than "UNREAD" and "READ", so "DECLINED" and "CLAIMED"
     * also return true.
     */
    public boolean toAccepted() {
        return !TextUtils.isEmpty(this.status) && !this.status.equals("UNREAD") && !this.status.equals("READ");
    }
}
