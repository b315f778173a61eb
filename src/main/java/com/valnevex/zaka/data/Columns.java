/*
 * Holds only String constants: sixteen table names, then column names, then one settings key.
 * DatabaseHelper builds every CREATE TABLE statement from these values, so changing one renames a
 * table or column in new databases. An installed database keeps its old schema until
 * DatabaseHelper's version number rises and onUpgrade drops and recreates everything. Several
 * constants share one text, so different names can point at the same column: ENTRY_KEY and
 * SETTING_KEY are both "key", and ENTRY_VALUE and SETTING_VALUE are both "value".
 */
package com.valnevex.zaka.data;

/**
 * Table and column names of the local database. The names the SQL in AppDatabase writes literally
 * ("contact", "CustomerID", "createdAt", ...) decide them. CATEGORIES_ID and MAIN_CATEGORY_ID name the
 * same column.
 */
public final class Columns {

    /**
     * Table names are lowercase or camelCase and go into the SQL unquoted, so each must stay a
     * plain SQLite identifier.
     */
    public static final String TABLE_ALBUM = "album";
    public static final String TABLE_BUSINESS = "business";
    public static final String TABLE_CACHE = "cache";
    public static final String TABLE_CATEGORY = "category";
    public static final String TABLE_CONTACT = "contact";
    public static final String TABLE_DEAL = "deal";
    public static final String TABLE_FRIEND_REQUEST = "friendRequest";
    public static final String TABLE_KEYED_VALUES = "keyedValues";
    public static final String TABLE_MAIN_CATEGORIES = "mainCategories";
    public static final String TABLE_MERCHANT = "merchant";
    public static final String TABLE_MESSAGE = "message";
    public static final String TABLE_NON_ZAKA_MERCHANT = "nonZakaMerchant";
    public static final String TABLE_PHONE = "phone";
    public static final String TABLE_REFERRAL = "referral";
    public static final String TABLE_SETTINGS = "settings";
    public static final String TABLE_VENDOR_CATEGORY = "vendorCategory";

    /**
     * One column constant often serves several tables (NAME, CITY, STATE and IMAGE_ID each appear
     * in more than one), so changing its value renames that column in every table that uses it.
     */
    public static final String ACTIVE = "Active";
    public static final String ADDRESS1 = "Address1";
    public static final String ADDRESS2 = "Address2";
    public static final String ALBUM_ID = "AlbumID";
    public static final String ALBUM_TYPE_ID = "AlbumTypeID";
    public static final String BODY = "Body";
    /**
     * In merchant, BulletinBoards is a TEXT column while BulletinBoardCount is INTEGER.
     */
    public static final String BULLETIN_BOARDS = "BulletinBoards";
    public static final String BULLETIN_BOARD_COUNT = "BulletinBoardCount";
    public static final String BUSINESS_ID = "BusinessID";
    public static final String BUSINESS_NAME = "BusinessName";
    public static final String CAMPAIGN_DESCRIPTION = "CampaignDescription";
    public static final String CAMPAIGN_ID = "CampaignID";
    public static final String CAMPAIGN_IMAGE_ID = "CampaignImageID";
    public static final String CATEGORIES_ID = "MainCategoryID";
    public static final String CATEGORY_GROUP = "CategoryGroup";
    public static final String CATEGORY_ID = "CategoryID";
    public static final String CITY = "City";
    /**
     * All date and time columns in deal are INTEGER: DateStart, DateEnd, ClaimedDate,
     * NextClaimTime and RedeemedDate.
     */
    public static final String CLAIMED_DATE = "ClaimedDate";
    public static final String CLOSED = "Closed";
    /**
     * createdAt and updatedAt are camelCase, unlike most columns; contact has updatedAt, message
     * has createdAt, and referral has both.
     */
    public static final String CREATED_AT = "createdAt";
    public static final String CUSTOMER_ADD_DATE = "CustomerAddDate";
    public static final String CUSTOMER_ID = "CustomerID";
    public static final String DATE_END = "DateEnd";
    public static final String DATE_START = "DateStart";
    public static final String DESCRIPTION = "Description";
    /**
     * A keyedValues row pairs key and innerKey with one value, while the cache table uses only key
     * and value.
     */
    public static final String ENTRY_INNER_KEY = "innerKey";
    public static final String ENTRY_KEY = "key";
    public static final String ENTRY_VALUE = "value";
    public static final String FOLLOWING_NEWSFEED = "FollowingNewsfeed";
    public static final String FOLLOWING_NOTIFICATION = "FollowingNotification";
    public static final String FRIENDS_VENDOR = "FriendsVendor";
    public static final String FRIEND_CONFIRMED = "FriendConfirmed";
    public static final String FROM_USER_ID = "FromUserID";
    public static final String FROM_USER_NAME = "FromUserName";
    public static final String GOOGLE_PLACE_TYPE = "GooglePlaceType";
    public static final String GPID = "GPID";
    public static final String HIDDEN = "Hidden";
    public static final String IMAGE_ID = "ImageID";
    /**
     * ImportID identifies a nonZakaMerchant row and also appears in vendorCategory beside
     * MerchantID.
     */
    public static final String IMPORT_ID = "ImportID";
    public static final String IS_PUBLIC = "IsPublic";
    public static final String LAST_NAME = "LastName";
    /**
     * Lat and Lng are the REAL coordinates of merchant and nonZakaMerchant; the referral table
     * uses VendorLat and VendorLong instead.
     */
    public static final String LAT = "Lat";
    public static final String LNG = "Lng";
    public static final String LOCAL_USER = "LocalUser";
    public static final String MAIN_CATEGORY_ID = "MainCategoryID";
    public static final String MAP_CATEGORY = "MapCategory";
    /**
     * MerchantID is a column of merchant, vendorCategory and deal.
     */
    public static final String MERCHANT_ID = "MerchantID";
    public static final String MERCHANT_NAME = "MerchantName";
    public static final String MESSAGE_ID = "MessageID";
    public static final String NAME = "Name";
    public static final String NEXT_CLAIM_TIME = "NextClaimTime";
    public static final String PHONE = "Phone";
    public static final String PHONE_BUS = "PhoneBus";
    public static final String PHONE_CELL = "PhoneCell";
    /**
     * PhoneHash is a TEXT column of both contact and phone.
     */
    public static final String PHONE_HASH = "PhoneHash";
    public static final String PROMO_CODE = "PromoCode";
    public static final String PROMO_CODE_TYPE = "PromoCodeType";
    public static final String RECURRING_TYPE = "RecurringType";
    public static final String REDEEMED_DATE = "RedeemedDate";
    public static final String REFEREE_CUSTOMER_ID = "RefereeCustomerID";
    public static final String REFEREE_NAME = "RefereeName";
    public static final String REFEREE_PHONE = "RefereePhone";
    public static final String REFERER_CUSTOMER_ID = "RefererCustomerID";
    public static final String REFERER_NAME = "RefererName";
    public static final String REFERRAL_ID = "ReferralID";
    /**
     * The referral table's message column is named just Message.
     */
    public static final String REFERRAL_MESSAGE = "Message";
    /**
     * A friend request's kind is stored in a column named Type.
     */
    public static final String REQUEST_TYPE = "Type";
    public static final String SELF_CONFIRMED = "SelfConfirmed";
    /**
     * Same texts as ENTRY_KEY and ENTRY_VALUE: the settings table has the columns key and value,
     * like cache.
     */
    public static final String SETTING_KEY = "key";
    public static final String SETTING_VALUE = "value";
    public static final String SHOW_CUSTOMER_COUNT = "ShowCustomerCount";
    public static final String STATE = "State";
    public static final String STATUS = "Status";
    public static final String SUB_CATEGORY = "SubCategory";
    public static final String TITLE = "Title";
    public static final String TO_USER_ID = "ToUserID";
    public static final String TO_USER_NAME = "ToUserName";
    public static final String TO_USER_READ = "ToUserRead";
    public static final String UPDATED_AT = "updatedAt";
    public static final String USER_ID = "UserID";
    public static final String VENDOR_ADDRESS = "VendorAddress";
    public static final String VENDOR_CATEGORY_ID = "VendorCategoryID";
    public static final String VENDOR_CITY = "VendorCity";
    public static final String VENDOR_DESCRIPTION = "VendorDescription";
    public static final String VENDOR_HOURS = "VendorHours";
    public static final String VENDOR_ID = "VendorID";
    public static final String VENDOR_LAT = "VendorLat";
    public static final String VENDOR_LONG = "VendorLong";
    public static final String VENDOR_NAME = "VendorName";
    public static final String VENDOR_PROFILE_IMAGE_ID = "VendorProfileImageID";
    public static final String VENDOR_RATING = "VendorRating";
    public static final String VENDOR_STATE = "VendorState";
    public static final String VENDOR_TYPE = "VendorType";
    public static final String VENDOR_ZIP = "VendorZip";
    public static final String WEBSITE = "Website";
    public static final String WEB_BUTTON_LABEL = "WebButtonLabel";
    public static final String WEB_BUTTON_URL = "WebButtonURL";
    public static final String YOUTUBE_ID = "YouTubeID";
    public static final String ZAKA_USER = "ZakaUser";
    public static final String ZIP = "Zip";

    /** Settings key of the fingerprint of the last address book sent to the server. */
    public static final String CONTACTS_HASH = "contacts.hash";

    /**
     * The private constructor stops anyone from creating an instance.
     */
    private Columns() {
    }
}
