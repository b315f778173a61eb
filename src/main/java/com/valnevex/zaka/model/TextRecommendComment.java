/*
 * Holds one comment on a text recommendation, with the commenter's ID, name, image, a customer
 * flag and the comment text, and formats its creation time for display.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TextRecommendComment extends Parse {
    /**
     * Both formats take the default locale once, when the class loads, and all instances share
     * them.
     */
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("h:mmaa", Locale.getDefault());
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("M.d.y", Locale.getDefault());
    @SerializedName("CommenterID")
    public int commenterID;
    @SerializedName("zkCommentID")
    public int textRecCommentID;
    @SerializedName("CommenterName")
    public String commenterName;
    @SerializedName("Comment")
    public String comment;
    @SerializedName("CommenterImageID")
    public int commenterImageID;
    @SerializedName("isCustomer")
    public int isCustomer;

    private static String getDateString(long nTimeStampMS) {
        Date date = new Date(nTimeStampMS);
        return DATE_FORMAT.format(date);
    }

    private static String getTimeString(long nTimeStampMS) {
        Date date = new Date(nTimeStampMS);
        return TIME_FORMAT.format(date);
    }

    public String getDate() {
        // Puts the time before the date, so a comment made at 3:05 PM starts with "3:05pm, ",
        // followed by month.day.year without zero padding. Lowercasing turns the AM/PM marker into
        // am/pm. getCreatedAt() must be non-null.
        return String.format("%s, %s", getTimeString(getCreatedAt().getTime()), getDateString(getCreatedAt().getTime())).toLowerCase();
    }
}
