/*
 * Turns the TABLES list into a SQLite schema through SQLiteOpenHelper. On a fresh database
 * onCreate issues one CREATE TABLE per entry. When DATABASE_VERSION goes up, onUpgrade drops every
 * listed table and builds them anew, so an upgrade discards all local rows. Column lists come from
 * Columns constants, and vendorColumns supplies the block shared by merchant and nonZakaMerchant.
 * No table declares a primary key, unique constraint or index, so SQLite itself does not stop
 * duplicate rows.
 */
package com.valnevex.zaka.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the tables AppDatabase reads and writes. Numeric columns are INTEGER or REAL, so the text
 * arguments of "CustomerID = ?" style queries compare as numbers; list columns hold Gson JSON text.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The file lives in the app's private databases folder; a new name starts an empty database
     * and leaves the old file where it was.
     */
    private static final String DATABASE_NAME = "zaka.db";
    /**
     * SQLiteOpenHelper compares this number with the one stored in the file when it opens it. A
     * higher number runs onUpgrade, which deletes all data. A lower one reaches the default
     * onDowngrade, which fails the open.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Each entry is {table name, column definitions}, and tables are created in this order. The
     * merchant entry expands to "MerchantID INTEGER, ImageID INTEGER, Name TEXT, Address1 TEXT,
     * ... CustomerAddDate INTEGER, YouTubeID TEXT, ...", with the shared vendor block placed
     * between merchant's own columns.
     */
    private static final String[][] TABLES = {
        {Columns.TABLE_CONTACT,
            Columns.CUSTOMER_ID + " INTEGER, " + Columns.NAME + " TEXT, " + Columns.LAST_NAME + " TEXT, "
            + Columns.PHONE + " TEXT, " + Columns.PHONE_HASH + " TEXT, " + Columns.CITY + " TEXT, "
            + Columns.STATE + " TEXT, " + Columns.IMAGE_ID + " INTEGER, " + Columns.ZAKA_USER + " INTEGER, "
            + Columns.LOCAL_USER + " INTEGER, " + Columns.ACTIVE + " INTEGER, " + Columns.SELF_CONFIRMED + " INTEGER, "
            + Columns.FRIEND_CONFIRMED + " INTEGER, " + Columns.UPDATED_AT + " INTEGER"},
        {Columns.TABLE_FRIEND_REQUEST,
            Columns.USER_ID + " INTEGER, " + Columns.REQUEST_TYPE + " INTEGER, " + Columns.NAME + " TEXT, "
            + Columns.IMAGE_ID + " INTEGER, " + Columns.CITY + " TEXT, " + Columns.STATE + " TEXT"},
        {Columns.TABLE_MERCHANT,
            Columns.MERCHANT_ID + " INTEGER, " + Columns.IMAGE_ID + " INTEGER, " + vendorColumns() + ", "
            + Columns.YOUTUBE_ID + " TEXT, " + Columns.SHOW_CUSTOMER_COUNT + " INTEGER, "
            + Columns.BULLETIN_BOARD_COUNT + " INTEGER, " + Columns.FOLLOWING_NEWSFEED + " INTEGER, "
            + Columns.FOLLOWING_NOTIFICATION + " INTEGER, " + Columns.BULLETIN_BOARDS + " TEXT"},
        {Columns.TABLE_NON_ZAKA_MERCHANT,
            Columns.IMPORT_ID + " INTEGER, " + vendorColumns() + ", " + Columns.GPID + " TEXT, "
            + Columns.CATEGORY_ID + " TEXT"},
        {Columns.TABLE_VENDOR_CATEGORY,
            Columns.VENDOR_CATEGORY_ID + " TEXT, " + Columns.CATEGORY_ID + " INTEGER, "
            + Columns.MERCHANT_ID + " INTEGER, " + Columns.IMPORT_ID + " INTEGER"},
        {Columns.TABLE_DEAL,
            Columns.CAMPAIGN_ID + " INTEGER, " + Columns.CAMPAIGN_IMAGE_ID + " INTEGER, " + Columns.MERCHANT_ID + " INTEGER, "
            + Columns.MERCHANT_NAME + " TEXT, " + Columns.BUSINESS_ID + " INTEGER, " + Columns.BUSINESS_NAME + " TEXT, "
            + Columns.TITLE + " TEXT, " + Columns.CAMPAIGN_DESCRIPTION + " TEXT, " + Columns.CLOSED + " INTEGER, "
            + Columns.HIDDEN + " INTEGER, " + Columns.DATE_START + " INTEGER, " + Columns.DATE_END + " INTEGER, "
            + Columns.PROMO_CODE_TYPE + " TEXT, " + Columns.PROMO_CODE + " TEXT, " + Columns.RECURRING_TYPE + " TEXT, "
            + Columns.STATUS + " TEXT, " + Columns.CLAIMED_DATE + " INTEGER, " + Columns.NEXT_CLAIM_TIME + " INTEGER, "
            + Columns.REDEEMED_DATE + " INTEGER"},
        {Columns.TABLE_REFERRAL,
            Columns.REFERRAL_ID + " INTEGER, " + Columns.CREATED_AT + " INTEGER, " + Columns.UPDATED_AT + " INTEGER, "
            + Columns.STATUS + " TEXT, " + Columns.REFERER_CUSTOMER_ID + " INTEGER, " + Columns.REFERER_NAME + " TEXT, "
            + Columns.REFEREE_CUSTOMER_ID + " TEXT, " + Columns.REFEREE_NAME + " TEXT, " + Columns.REFEREE_PHONE + " TEXT, "
            + Columns.VENDOR_ID + " INTEGER, " + Columns.VENDOR_NAME + " TEXT, " + Columns.VENDOR_PROFILE_IMAGE_ID + " INTEGER, "
            + Columns.VENDOR_TYPE + " TEXT, " + Columns.VENDOR_ADDRESS + " TEXT, " + Columns.VENDOR_CITY + " TEXT, "
            + Columns.VENDOR_STATE + " TEXT, " + Columns.VENDOR_ZIP + " TEXT, " + Columns.VENDOR_RATING + " REAL, "
            + Columns.VENDOR_DESCRIPTION + " TEXT, " + Columns.REFERRAL_MESSAGE + " TEXT, " + Columns.VENDOR_HOURS + " TEXT, "
            + Columns.VENDOR_LAT + " REAL, " + Columns.VENDOR_LONG + " REAL, " + Columns.IMAGE_ID + " INTEGER, "
            + Columns.FRIENDS_VENDOR + " TEXT"},
        {Columns.TABLE_MESSAGE,
            Columns.MESSAGE_ID + " INTEGER, " + Columns.TO_USER_ID + " INTEGER, " + Columns.TO_USER_NAME + " TEXT, "
            + Columns.FROM_USER_ID + " INTEGER, " + Columns.FROM_USER_NAME + " TEXT, " + Columns.TITLE + " TEXT, "
            + Columns.BODY + " TEXT, " + Columns.TO_USER_READ + " INTEGER, " + Columns.CREATED_AT + " INTEGER"},
        {Columns.TABLE_MAIN_CATEGORIES,
            Columns.MAIN_CATEGORY_ID + " INTEGER, " + Columns.NAME + " TEXT, " + Columns.CATEGORY_GROUP + " TEXT, "
            + Columns.GOOGLE_PLACE_TYPE + " TEXT, " + Columns.SUB_CATEGORY + " TEXT, " + Columns.MAP_CATEGORY + " TEXT"},
        {Columns.TABLE_ALBUM,
            Columns.ALBUM_ID + " INTEGER, " + Columns.ALBUM_TYPE_ID + " TEXT"},
        {Columns.TABLE_SETTINGS,
            Columns.SETTING_KEY + " TEXT, " + Columns.SETTING_VALUE + " TEXT"},
        {Columns.TABLE_KEYED_VALUES,
            Columns.ENTRY_KEY + " TEXT, " + Columns.ENTRY_INNER_KEY + " TEXT, " + Columns.ENTRY_VALUE + " TEXT"},
        // Only emptied by AppDatabase.clearAllTables.
        {Columns.TABLE_BUSINESS, Columns.BUSINESS_ID + " INTEGER, " + Columns.BUSINESS_NAME + " TEXT"},
        {Columns.TABLE_PHONE, Columns.PHONE + " TEXT, " + Columns.PHONE_HASH + " TEXT"},
        {Columns.TABLE_CATEGORY, Columns.CATEGORY_ID + " INTEGER, " + Columns.NAME + " TEXT"},
        {Columns.TABLE_CACHE, Columns.ENTRY_KEY + " TEXT, " + Columns.ENTRY_VALUE + " TEXT"},
    };

    /** The columns merchant and nonZakaMerchant share. */
    private static String vendorColumns() {
        // Returns the block with no leading or trailing comma, so each caller adds ", " where it
        // joins it. Calling this from the TABLES initializer works because it reads only
        // compile-time String constants.
        return Columns.NAME + " TEXT, " + Columns.ADDRESS1 + " TEXT, " + Columns.ADDRESS2 + " TEXT, "
            + Columns.CITY + " TEXT, " + Columns.STATE + " TEXT, " + Columns.ZIP + " TEXT, "
            + Columns.LAT + " REAL, " + Columns.LNG + " REAL, " + Columns.PHONE_CELL + " TEXT, "
            + Columns.PHONE_BUS + " TEXT, " + Columns.BUSINESS_ID + " INTEGER, " + Columns.BUSINESS_NAME + " TEXT, "
            + Columns.DESCRIPTION + " TEXT, " + Columns.WEBSITE + " TEXT, " + Columns.IS_PUBLIC + " INTEGER, "
            + Columns.ACTIVE + " INTEGER, " + Columns.WEB_BUTTON_LABEL + " TEXT, " + Columns.WEB_BUTTON_URL + " TEXT, "
            + Columns.CUSTOMER_ADD_DATE + " INTEGER";
    }

    /**
     * Passing null as the cursor factory keeps the default cursors. The file is opened or created
     * only when a database is first requested, not in this constructor.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS leaves a table that is already present untouched, so a repeat call adds
        // only missing tables and never alters the columns of an existing one.
        for (String[] table : TABLES) {
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table[0] + " (" + table[1] + ")");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only tables named in TABLES are dropped; a table removed from the array would stay in
        // databases created earlier.
        for (String[] table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table[0]);
        }
        // Recreates the current schema in the now empty database.
        onCreate(db);
    }
}
