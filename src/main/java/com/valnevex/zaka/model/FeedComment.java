/*
 * Holds a comment on a feed image, mapped from JSON by Gson. getDate joins the shared time and
 * date formats on createdAt and lowercases the result.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.SerializedName;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FeedComment
        extends Parse {
    /**
     * For formatting, SimpleDateFormat prints a single "y" as the full year, the same as "yyyy".
     */
    private static final DateFormat DATE_FORMAT = new SimpleDateFormat("M.d.y", Locale.getDefault());
    private static final DateFormat TIME_FORMAT = new SimpleDateFormat("h:mmaa", Locale.getDefault());
    @SerializedName("BulletinBoardCommentID")
    public int bulletinBoardCommentID;
    @SerializedName("Comment")
    public String comment;
    @SerializedName("CommenterID")
    public int commenterID;
    @SerializedName("CommenterImageID")
    public int commenterImageID;
    @SerializedName("CommenterName")
    public String commenterName;
    @SerializedName("ImageCommentID")
    public int imageCommentID;
    @SerializedName("ImageID")
    public int imageID;
    /**
     * Holds the raw CommenterRoleID number, not a true/false flag.
     */
    @SerializedName("CommenterRoleID")
    public int isCustomer;

    private static String getDateString(long l) {
        return DATE_FORMAT.format(new Date(l));
    }

    private static String getTimeString(long l) {
        return TIME_FORMAT.format(new Date(l));
    }

    /**
     * Time comes before date, and lowercasing turns the marker into lowercase, so 3:05PM becomes
     * 3:05pm ahead of the month.day.year part.
     */
    public String getDate() {
        return String.format("%s, %s", FeedComment.getTimeString(this.getCreatedAt().getTime()), FeedComment.getDateString(this.getCreatedAt().getTime())).toLowerCase();
    }
}
