/*
 * Keeps a local SQLite cache of contacts, merchants and NonMerchant rows, their category links,
 * deals, messages, referrals, albums, friend requests and key-value settings, all behind one
 * shared enum instance. setHelper must run before any other call, because every query and write
 * goes through the stored helper. Most save methods upsert: they query by the row's key, update
 * when a row is found, and otherwise add the key column and insert. Most readers map cursor rows
 * back to model objects, print any exception, and return null, an empty string or a partial list.
 * Referral list fields are stored as Gson JSON strings.
 */
package com.valnevex.zaka.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.Album;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.Categories;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.IdName;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.Message;
import com.valnevex.zaka.model.MessageObject;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.model.RecentFriend;
import com.valnevex.zaka.model.RecentPlace;
import com.valnevex.zaka.model.Referral;
import com.valnevex.zaka.model.UnixTime;
import com.valnevex.zaka.model.VendorCategories;
import com.valnevex.zaka.utils.DateUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-constant enum, so DB is the only instance the JVM creates, and its helper field is
 * process-wide state shared by every caller.
 */
public enum AppDatabase {
    DB;

    private static String TAG = AppDatabase.class.getName();

    /**
     * Stays null until setHelper runs. Every method reaches the database through this field, so a
     * call made before setHelper ends in a NullPointerException, either inside a catch that prints
     * it or thrown straight to the caller.
     */
    private DatabaseHelper helper = null;

    /**
     * Builds a Message from the cursor's current row without moving the cursor, so getInboxItems
     * can call it inside its own moveToNext loop. Columns are found by name, which the inbox UNION
     * keeps possible through its aliases. After copying the stored columns it runs one or two
     * extra queries per row to tag the sender as a friend or a place and to pick up a newer image
     * id.
     */
    private Message cursorToMessage(Cursor cursor)
    {
        Message message = new Message();

        message.setMessageID(cursor.getInt(cursor.getColumnIndex(Columns.MESSAGE_ID)));
        message.setToUserID(cursor.getInt(cursor.getColumnIndex(Columns.TO_USER_ID)));
        message.setToUserName(cursor.getString(cursor.getColumnIndex(Columns.TO_USER_NAME)));
        message.setFromUserID(cursor.getInt(cursor.getColumnIndex(Columns.FROM_USER_ID)));
        message.setFromUserName(cursor.getString(cursor.getColumnIndex(Columns.FROM_USER_NAME)));
        message.setTitle(cursor.getString(cursor.getColumnIndex(Columns.TITLE)));
        message.setBody(cursor.getString(cursor.getColumnIndex(Columns.BODY)));
        message.setToUserRead(cursor.getInt(cursor.getColumnIndex(Columns.TO_USER_READ)));
        message.setCreatedAt(new UnixTime(cursor.getLong(cursor.getColumnIndex(Columns.CREATED_AT))));
        // Is this a type of friend or merchant
        Friend friend = getFriendByUserId(message.getFromUserID());

        // The contact table is checked first, so a sender id that exists both as a CustomerID and
        // as a MerchantID is tagged Friend and the merchant lookup never runs. When neither table
        // matches, the type stays whatever a new Message starts with.
        if (friend != null) {
            message.type = IdName.Type.Friend;

            // Try and update their picture if they have a new one
            if (friend.getImageID() > 0) {
                message.setFromUserImageID(friend.getImageID());
            }
        } else {
            // Only reached when no contact row matched. getMerchantById also runs a vendorCategory
            // query to fill category ids, which this method does not use.
            Merchant merchant = getMerchantById(message.getFromUserID());

            if (merchant != null){
                message.type = IdName.Type.Place;

                // Try and update their picture if they have a new one
                if (merchant.getImageID() > 0) {
                    message.setFromUserImageID(merchant.getImageID());
                }
            }
        }
        return message;
    }

    /**
     * Static so it can be called during start-up without going through DB first; it writes the
     * field on the single enum instance. Calling it again redirects every later call to the new
     * helper, but any SQLiteDatabase a caller already took from getReadableDatabase or
     * getWritableDatabase stays with that caller.
     */
    public static void setHelper(DatabaseHelper helper) {
        AppDatabase.DB.helper = helper;
    }

    /**
     * Builds a Referral from the cursor's current row, used by getInboxItems on rows from the
     * referral side of its UNION. Status, RefereeCustomerID, RefereeName, RefereePhone and
     * FriendsVendor hold Gson JSON arrays as written by saveReferral. An empty or NULL column
     * becomes a new empty list, so none of those lists is ever null. Malformed JSON makes Gson
     * throw, and that exception reaches the caller's catch.
     */
    private Referral cursorToReferral(Cursor c) {
        Referral referral = new Referral();
        referral.setVendorDescription(c.getString(c.getColumnIndex(Columns.VENDOR_DESCRIPTION)));
        referral.setVendorRating(c.getDouble(c.getColumnIndex(Columns.VENDOR_RATING)));
        referral.setVendorState(c.getString(c.getColumnIndex(Columns.VENDOR_STATE)));
        referral.setVendorCity(c.getString(c.getColumnIndex(Columns.VENDOR_CITY)));
        referral.setVendorAddress(c.getString(c.getColumnIndex(Columns.VENDOR_ADDRESS)));
        referral.setVendorZip(c.getString(c.getColumnIndex(Columns.VENDOR_ZIP)));
        referral.setVendorType(c.getString(c.getColumnIndex(Columns.VENDOR_TYPE)));
        referral.setVendorProfileImageID(c.getInt(c.getColumnIndex(Columns.VENDOR_PROFILE_IMAGE_ID)));
        String strStatus = c.getString(c.getColumnIndex(Columns.STATUS));
        if (!TextUtils.isEmpty(strStatus)) {
            // The Type returned by getType() tells Gson which generic list to build, because a
            // generic element type cannot be passed as a plain class. A stored string such as
            // ["UNREAD","READ"] decodes to a two-element list.
            Type type = new StatusListType(this).getType();
            Gson gson = new Gson();
            ArrayList<String> arr = gson.fromJson(strStatus, type);
            referral.setStatus(arr);
        } else {
            referral.setStatus(new ArrayList<>());
        }
        referral.setVendorName(c.getString(c.getColumnIndex(Columns.VENDOR_NAME)));
        referral.setVendorID(c.getInt(c.getColumnIndex(Columns.VENDOR_ID)));
        String strRefereeCustomerIDJson = c.getString(c.getColumnIndex(Columns.REFEREE_CUSTOMER_ID));
        if (!TextUtils.isEmpty(strRefereeCustomerIDJson)) {
            Type type = new RefereeCustomerIdListType(this).getType();
            Gson gson = new Gson();
            // Decodes a stored array such as [42]. The list is declared raw, so its element type
            // comes entirely from the Type token.
            ArrayList arr = gson.fromJson(strRefereeCustomerIDJson, type);
            referral.setRefereeCustomerID(arr);
        } else {
            referral.setRefereeCustomerID(new ArrayList<>());
        }
        String strRefereeName = c.getString(c.getColumnIndex(Columns.REFEREE_NAME));
        if (!TextUtils.isEmpty(strRefereeName)) {
            Type type = new RefereeNameListType(this).getType();
            Gson gson = new Gson();
            ArrayList<String> arr = gson.fromJson(strRefereeName, type);
            referral.setRefereeName(arr);
        } else {
            referral.setRefereeName(new ArrayList<>());
        }

        String strRefereePhone = c.getString(c.getColumnIndex(Columns.REFEREE_PHONE));
        if (!TextUtils.isEmpty(strRefereePhone)) {
            Type type = new RefereePhoneListType(this).getType();
            Gson gson = new Gson();
            ArrayList<String> arr = gson.fromJson(strRefereePhone, type);
            referral.setRefereePhone(arr);
        } else {
            referral.setRefereePhone(new ArrayList<>());
        }
        referral.setRefererCustomerID(c.getInt(c.getColumnIndex(Columns.REFERER_CUSTOMER_ID)));
        referral.setRefererName(c.getString(c.getColumnIndex(Columns.REFERER_NAME)));
        referral.setReferralID(c.getInt(c.getColumnIndex(Columns.REFERRAL_ID)));
        referral.setUpdatedAt(new UnixTime(c.getLong(c.getColumnIndex(Columns.UPDATED_AT))));
        referral.setCreatedAt(new UnixTime(c.getLong(c.getColumnIndex(Columns.CREATED_AT))));
        referral.setMessage(c.getString(c.getColumnIndex(Columns.REFERRAL_MESSAGE)));
        referral.setVendorHours(c.getString(c.getColumnIndex(Columns.VENDOR_HOURS)));
        referral.setVendorLat(c.getDouble(c.getColumnIndex(Columns.VENDOR_LAT)));
        referral.setVendorLong(c.getDouble(c.getColumnIndex(Columns.VENDOR_LONG)));
        referral.setImageID(c.getInt(c.getColumnIndex(Columns.IMAGE_ID)));
        String strFriendsVendor = c.getString(c.getColumnIndex(Columns.FRIENDS_VENDOR));
        if (!TextUtils.isEmpty(strFriendsVendor)) {
            Type type = new FriendsVendorListType(this).getType();
            Gson gson = new Gson();
            ArrayList<String> arr = gson.fromJson(strFriendsVendor, type);
            referral.setFriendsVendor(arr);
        } else {
            referral.setFriendsVendor(new ArrayList<>());
        }

        // Get Updated Business Photo
        if ("Merchant".equals(referral.getVendorType())) {
            // Only a vendor type of exactly "Merchant" is looked up, by VendorID in the merchant
            // table. Any other vendor type keeps the image id stored on the referral. A merchant
            // row whose image id is 0 or below also leaves the stored id in place, so a missing
            // photo never replaces a known one.
            Merchant newInfo = getMerchantById(referral.getVendorID());
            if (newInfo != null && newInfo.getImageID() > 0) {
                referral.setVendorProfileImageID(newInfo.getImageID());
            }
        }

        return referral;
    }

    /**
     * Passes straight through to the helper. countActiveDeals and getActiveCampaigns call this for
     * their raw queries instead of using helper directly.
     */
    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    /**
     * Looks up a category by the CATEGORIES_ID column and returns its name. On no match or on any
     * exception the result is an empty string, not null, so callers can display it without a
     * check. When several rows share the id, the first row in cursor order wins.
     */
    public String getCategoryName(int categoryID) {
        String name = "";

        String whereClause = Columns.CATEGORIES_ID + " = ?";
        String[] whereArgs = new String[] {String.valueOf(categoryID)};
        Cursor c = null;

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_MAIN_CATEGORIES, null, whereClause, whereArgs, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                name = c.getString(c.getColumnIndex(Columns.NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return name;
    }

    /**
     * Returns the value stored for key, matching a column literally named key. A missing key or a
     * failed query yields an empty string. getKeyedValue returns null on a miss instead, so
     * callers must treat the two differently.
     */
    public String getSettingValue(String key) {
        String value = "";

        String[] whereArgs = new String[] {key};
        Cursor c = null;

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_SETTINGS, null, "key = ?", whereArgs, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                value = c.getString(c.getColumnIndex(Columns.SETTING_VALUE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return value;
    }

    /**
     * Returns one page of active contacts whose CustomerID is positive, sorted case-insensitively
     * by display name. LIMIT is the page size and OFFSET is the number of rows skipped: limit 20
     * with offset 40 gives the 41st to 60th rows. Contacts with CustomerID 0 or below never appear
     * here; getNonZakaContacts lists those.
     */
    public List<Friend> getFriendsPage(int limit, int offset) {
        List<Friend> contacts = new ArrayList<>();

        // COALESCE(NULLIF(Name, ''), LastName) sorts by Name unless Name is NULL or empty, in
        // which case LastName is used. A row with Name '' and LastName 'b' therefore sorts as 'b',
        // ahead of a row named 'c'. Name is the second key, so rows that tie on the first key are
        // ordered by their Name.
        String query =  "SELECT * FROM contact WHERE CustomerID > 0 AND Active = 1 ORDER BY COALESCE(NULLIF(Name, ''), LastName) COLLATE NOCASE ASC, Name COLLATE NOCASE ASC LIMIT ? OFFSET ?";
        String[] args = new String[] {String.valueOf(limit), String.valueOf(offset)};
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(query, args);

            while (c.moveToNext()) {
                Friend contact = new Friend();
                contact.setPhoneHash(c.getString(c.getColumnIndex(Columns.PHONE_HASH)));
                // CustomerID, ImageID and ZakaUser are read as strings and parsed. A NULL or
                // non-numeric value throws NumberFormatException, the outer catch stops the loop,
                // and the caller gets only the rows read before that one.
                contact.setUserID(Integer.parseInt(c.getString(c.getColumnIndex(Columns.CUSTOMER_ID))));
                contact.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                contact.setPhone(c.getString(c.getColumnIndex(Columns.PHONE)));
                contact.setCity(c.getString(c.getColumnIndex(Columns.CITY)));
                contact.setState(c.getString(c.getColumnIndex(Columns.STATE)));
                contact.setImageID(Integer.parseInt(c.getString(c.getColumnIndex(Columns.IMAGE_ID))));
                contact.setZakaUser(Integer.parseInt(c.getString(c.getColumnIndex(Columns.ZAKA_USER))) == 1);
                contacts.add(contact);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return contacts;
    }

    /**
     * Returns messages and referrals as one list, newest first, paged by offset and limit. With
     * inBox true it selects messages sent to the current user plus referrals where that user is
     * the only referee. With inBox false it selects messages whose recipient is someone else plus
     * referrals the user made. Both kinds go through one UNION, so sorting and paging apply across
     * them together. CurrentSession must hold a user, because the user id is read before the query
     * runs.
     */
    public List<MessageObject> getInboxItems(boolean inBox, int offset, int limit) {
        List<MessageObject> messageObjects = new ArrayList<>();

        // Real message columns, then NULL placeholders aliased to every referral column, in the
        // same order as referralFields. A UNION needs the same number of columns on both sides,
        // and SQLite names the result columns after the first SELECT. These aliases are what let
        // cursorToReferral find referral columns by name on the combined cursor.
        String messageFields = Columns.MESSAGE_ID
                + ", " + Columns.TO_USER_ID
                + ", " + Columns.TO_USER_NAME
                + ", " + Columns.FROM_USER_ID
                + ", " + Columns.FROM_USER_NAME
                + ", " + Columns.TITLE
                + ", " + Columns.BODY
                + ", " + Columns.TO_USER_READ
                + ", " + Columns.CREATED_AT
                + ", " + "null as " + Columns.VENDOR_DESCRIPTION
                + ", " + "null as " + Columns.VENDOR_RATING
                + ", " + "null as " + Columns.VENDOR_STATE
                + ", " + "null as " + Columns.VENDOR_CITY
                + ", " + "null as " + Columns.VENDOR_ADDRESS
                + ", " + "null as " + Columns.VENDOR_ZIP
                + ", " + "null as " + Columns.VENDOR_TYPE
                + ", " + "null as " + Columns.VENDOR_PROFILE_IMAGE_ID
                + ", " + "null as " + Columns.STATUS
                + ", " + "null as " + Columns.VENDOR_NAME
                + ", " + "null as " + Columns.VENDOR_ID
                + ", " + "null as " + Columns.REFEREE_CUSTOMER_ID
                + ", " + "null as " + Columns.REFEREE_NAME
                + ", " + "null as " + Columns.REFEREE_PHONE
                + ", " + "null as " + Columns.REFERER_CUSTOMER_ID
                + ", " + "null as " + Columns.REFERER_NAME
                + ", " + "null as " + Columns.REFERRAL_ID
                + ", " + "null as " + Columns.UPDATED_AT
                + ", " + "null as " + Columns.REFERRAL_MESSAGE
                + ", " + "null as " + Columns.VENDOR_HOURS
                + ", " + "null as " + Columns.VENDOR_LAT
                + ", " + "null as " + Columns.VENDOR_LONG
                + ", " + "null as " + Columns.IMAGE_ID
                + ", " + "null as " + Columns.FRIENDS_VENDOR;

        // The mirror of messageFields: NULLs in the message positions and real columns in the
        // referral positions. Position, not alias, decides which result column a value lands in,
        // so any new column must be added at the same index in both lists. CREATED_AT is real on
        // both sides, so every row carries a creation time for the outer sort.
        String referralFields =  "null as " + Columns.MESSAGE_ID
                + ", " + "null as " + Columns.TO_USER_ID
                + ", " + "null as " + Columns.TO_USER_NAME
                + ", " + "null as " + Columns.FROM_USER_ID
                + ", " + "null as " + Columns.FROM_USER_NAME
                + ", " + "null as " + Columns.TITLE
                + ", " + "null as " + Columns.BODY
                + ", " + "null as " + Columns.TO_USER_READ
                + ", " + Columns.CREATED_AT
                + ", " + Columns.VENDOR_DESCRIPTION
                + ", " + Columns.VENDOR_RATING
                + ", " + Columns.VENDOR_STATE
                + ", " + Columns.VENDOR_CITY
                + ", " + Columns.VENDOR_ADDRESS
                + ", " + Columns.VENDOR_ZIP
                + ", " + Columns.VENDOR_TYPE
                + ", " + Columns.VENDOR_PROFILE_IMAGE_ID
                + ", " + Columns.STATUS
                + ", " + Columns.VENDOR_NAME
                + ", " + Columns.VENDOR_ID
                + ", " + Columns.REFEREE_CUSTOMER_ID
                + ", " + Columns.REFEREE_NAME
                + ", " + Columns.REFEREE_PHONE
                + ", " + Columns.REFERER_CUSTOMER_ID
                + ", " + Columns.REFERER_NAME
                + ", " + Columns.REFERRAL_ID
                + ", " + Columns.UPDATED_AT
                + ", " + Columns.REFERRAL_MESSAGE
                + ", " + Columns.VENDOR_HOURS
                + ", " + Columns.VENDOR_LAT
                + ", " + Columns.VENDOR_LONG
                + ", " + Columns.IMAGE_ID
                + ", " + Columns.FRIENDS_VENDOR;

        String rawQ;
        String[] params;

        if (inBox) {
            // Inbox is both messages and referrals
            rawQ = "SELECT * FROM (SELECT " + messageFields + " FROM message WHERE ToUserID = ? UNION SELECT " + referralFields + " FROM referral WHERE RefereeCustomerID = ? AND Status != ?) ORDER BY createdAt DESC LIMIT ? OFFSET ? ";

            String userID = String.valueOf(CurrentSession.CURRENT.getUser().getUserId());

            // Bind order follows the placeholders: ToUserID, the referee id wrapped as a JSON
            // array, the cancelled status list, then LIMIT and OFFSET. For user 42, limit 20 and
            // offset 0 the values are 42, [42], ["CANCELLED"], 20, 0.
            params = new String[]{userID, "[" + userID + "]", "[\"CANCELLED\"]", String.valueOf(limit), String.valueOf(offset)};

        } else {
            // Outbox is sent messages and the referrals this user made
            rawQ = "SELECT * FROM (SELECT " + messageFields + " FROM message WHERE ToUserID != ? UNION SELECT " + referralFields + " FROM referral WHERE RefererCustomerID = ? AND Status != ?) ORDER BY createdAt DESC LIMIT ? OFFSET ? ";

            String userID = String.valueOf(CurrentSession.CURRENT.getUser().getUserId());

            params = new String[]{userID, userID, "[\"CANCELLED\"]", String.valueOf(limit), String.valueOf(offset)};

        }

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(rawQ, params);

            while (c.moveToNext()) {
                // Message rows always carry their MessageID here. Referral rows carry NULL in that
                // column, which the cursor reads as 0, so a positive id picks the message decoder
                // and anything else picks the referral decoder.
                if (c.getInt(c.getColumnIndex(Columns.MESSAGE_ID)) > 0) {
                    Message message = cursorToMessage(c);
                    messageObjects.add(message);

                } else {
                    Referral referral = cursorToReferral(c);
                    messageObjects.add(referral);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return messageObjects;
    }

    /**
     * Writes the redeemed timestamp to every deal row with this CampaignID; if none matches,
     * nothing changes. getActiveCampaigns and getCampaignById read the value back as a UnixTime.
     * saveCampaign never writes this column, so a later sync leaves it in place.
     */
    public void setRedeemedDate(int campaignID, long date) {
        String whereClause = Columns.CAMPAIGN_ID + " = ?";;
        String[] whereArgs = new String[] {String.valueOf(campaignID)};

        ContentValues values = new ContentValues();

        values.put(Columns.REDEEMED_DATE, date);

        helper.getReadableDatabase().update(Columns.TABLE_DEAL, values, whereClause, whereArgs);
    }

    /**
     * Overwrites the deal's status directly. saveCampaign only replaces a local status that is
     * unset, UNREAD, READ or ACCEPTED, so a status set here outside those values, such as CLAIMED,
     * survives later syncs.
     */
    public void updateCampaignStatus(int campaignID, String newStatus) {
        // give this campaign a new status!

        String whereClause = Columns.CAMPAIGN_ID + " = ?";;
        String[] whereArgs = new String[] {String.valueOf(campaignID)};

        ContentValues values = new ContentValues();

        values.put(Columns.STATUS, newStatus);

        helper.getReadableDatabase().update(Columns.TABLE_DEAL, values, whereClause, whereArgs);
    }

    /**
     * Replaces the whole status list of one referral. A non-empty list is stored as its Gson JSON,
     * so ["READ"] is stored as that text, and an empty list is stored as an empty string, which
     * the readers turn back into an empty list. getInboxItems and countUnreadReferrals compare
     * whole strings against this encoding, so it must stay the same.
     */
    public void setReferralStatus(int referralID, List<String> statusArray) {
        String whereClause = Columns.REFERRAL_ID + " = ?";;
        String[] whereArgs = new String[] {String.valueOf(referralID)};

        ContentValues values = new ContentValues();
        if (!statusArray.isEmpty()) {
            Gson gson = new Gson();
            String strStatus = gson.toJson(statusArray);
            values.put(Columns.STATUS, strStatus);
        } else {
            values.put(Columns.STATUS, "");
        }


        helper.getReadableDatabase().update(Columns.TABLE_REFERRAL, values, whereClause, whereArgs);
    }

    /**
     * Upserts an album keyed by AlbumID, storing only its type id. An existing row has its type
     * replaced; otherwise the id is added and a row inserted. getAlbumByType later finds the album
     * by that type.
     */
    public void saveAlbum(Album album) {
        Cursor c = null;

        String[] whereArgs = new String[] {String.valueOf(album.getAlbumID())};

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_ALBUM, null, "AlbumID = ?", whereArgs, null, null, null);

            ContentValues values = new ContentValues();
            values.put(Columns.ALBUM_TYPE_ID, album.getAlbumTypeID());

            if (c != null && c.getCount() > 0) {
                helper.getReadableDatabase().update(Columns.TABLE_ALBUM, values, "AlbumID = ?", whereArgs);
            } else {
                values.put(Columns.ALBUM_ID, album.getAlbumID());
                helper.getWritableDatabase().insert(Columns.TABLE_ALBUM, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Upserts a deal keyed by CampaignID. Descriptive fields, dates and the Hidden flag are
     * overwritten on every save. On update, the status and the claim times follow merge rules so
     * that incoming data does not reset local progress. REDEEMED_DATE is never touched here.
     */
    public void saveCampaign(Campaign campaign) {
        Cursor c = null;

        String[] whereArgs = new String[] {String.valueOf(campaign.getCampaignID())};

        try {
            ContentValues values = new ContentValues();

            values.put(Columns.CAMPAIGN_IMAGE_ID, campaign.getImageID());
            values.put(Columns.MERCHANT_ID, campaign.getMerchantID());
            values.put(Columns.MERCHANT_NAME, campaign.getMerchantName());
            values.put(Columns.BUSINESS_ID, campaign.getBusinessID());
            values.put(Columns.BUSINESS_NAME, campaign.getBusinessName());
            values.put(Columns.TITLE, campaign.getTitle());
            values.put(Columns.CAMPAIGN_DESCRIPTION, campaign.getDescription());
            values.put(Columns.CLOSED, campaign.closed);
            values.put(Columns.HIDDEN, campaign.getHidden());
            // A null date is stored as 0. With DateEnd 0 the deal fails every end-date test in
            // countActiveDeals, getActiveCampaigns and getCampaignsByMerchant, so it is never
            // listed as active.
            values.put(Columns.DATE_START, campaign.getDateStart() == null ? 0 : campaign.getDateStart().getTime());
            values.put(Columns.DATE_END, campaign.getDateEnd() == null? 0 : campaign.getDateEnd().getTime());
            values.put(Columns.PROMO_CODE_TYPE, campaign.getPromoCodeType());
            values.put(Columns.PROMO_CODE, campaign.getPromoCode());
            values.put(Columns.RECURRING_TYPE, campaign.getRecurringType());

            c = helper.getReadableDatabase().query(Columns.TABLE_DEAL, null, "CampaignID = ?", whereArgs, null, null, null);


            if (c != null && c.getCount() != 0) {
                // Only take the incoming status while the local one is unset, UNREAD, READ or ACCEPTED
                c.moveToFirst();
                String local = c.getString(c.getColumnIndex(Columns.STATUS));
                // For example, a local CLAIMED with an incoming READ keeps CLAIMED, a local READ
                // with an incoming CLAIMED becomes CLAIMED, and an empty local status takes
                // whatever arrives, even null.
                if (local == null || TextUtils.isEmpty(local) || local.equals("UNREAD") || local.equals("READ") || local.equals("ACCEPTED")) {
                    values.put(Columns.STATUS, campaign.getStatus());
                }
                // Don't set the claim time back to zero if new deal is not claimed
                if (campaign.getClaimedDate() != null && campaign.getNextClaimTime() != null) {
                    // Both times must be non-null to be written. A deal that arrives with only one
                    // of them keeps both stored values unchanged.
                    values.put(Columns.CLAIMED_DATE, campaign.getClaimedDate().getTime());
                    values.put(Columns.NEXT_CLAIM_TIME, campaign.getNextClaimTime().getTime());
                }
                helper.getReadableDatabase().update(Columns.TABLE_DEAL, values, "CampaignID = ?", whereArgs);
            } else {
                // A new row takes the incoming status as it is, and missing claim times are stored
                // as 0 rather than NULL. The readers turn that 0 back into UnixTime(0).
                values.put(Columns.CAMPAIGN_ID, campaign.getCampaignID());
                values.put(Columns.STATUS, campaign.getStatus());
                values.put(Columns.CLAIMED_DATE, campaign.getClaimedDate() == null ? 0 : campaign.getClaimedDate().getTime());
                values.put(Columns.NEXT_CLAIM_TIME, campaign.getNextClaimTime() == null ? 0: campaign.getNextClaimTime().getTime());

                helper.getWritableDatabase().insert(Columns.TABLE_DEAL, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Upserts a main category keyed by MAIN_CATEGORY_ID, storing the id as a string on insert.
     * Name, group, place type, sub category and map category are replaced on every save.
     * saveCategoriesJson calls this once per array element.
     */
    public void saveCategories(Categories categories) {
        Cursor c = null;

        String whereClause = Columns.MAIN_CATEGORY_ID + " = ?";
        String[] whereArgs = new String[] {String.valueOf(categories.categoryID)};

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_MAIN_CATEGORIES, null, whereClause, whereArgs, null, null, null);

            ContentValues values = new ContentValues();

            values.put(Columns.NAME, categories.name);
            values.put(Columns.CATEGORY_GROUP, categories.group);
            values.put(Columns.GOOGLE_PLACE_TYPE, categories.googlePlaceType);
            values.put(Columns.SUB_CATEGORY, categories.subCategory);
            values.put(Columns.MAP_CATEGORY, categories.mapCategory);

            if (c != null && c.getCount() != 0) {
                helper.getReadableDatabase().update(Columns.TABLE_MAIN_CATEGORIES, values, whereClause, whereArgs);
            } else {
                values.put(Columns.MAIN_CATEGORY_ID, String.valueOf(categories.categoryID));

                helper.getWritableDatabase().insert(Columns.TABLE_MAIN_CATEGORIES, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Stores a contact, matching the row to merge into by CustomerID first and phone hash second.
     * A positive user id is looked up by CustomerID. If no row has it, an existing row with the
     * same phone hash takes the id; only when neither exists is a new row inserted. A user id of 0
     * or below is matched on phone hash alone. On every update path a row with LocalUser 1 keeps
     * its name unless the incoming friend is also local, and an empty incoming name never
     * overwrites a stored one.
     */
    public void saveFriend(Friend friend) {
        if (friend.getUserID() == CurrentSession.CURRENT.getUser().getUserId()) {
            // The current user is not saved as a friend
            return;
        }

        if (friend.getUserID() > 0) {
            Cursor c = null;
            String[] whereArgs = new String[] {String.valueOf(friend.getUserID())};
            try {
                c = helper.getReadableDatabase().query(Columns.TABLE_CONTACT, null, "CustomerID = ?", whereArgs, null, null, null);

                ContentValues values = new ContentValues();

                values.put(Columns.CITY, friend.getCity());
                values.put(Columns.STATE, friend.getState());
                values.put(Columns.IMAGE_ID, friend.getImageID());
                values.put(Columns.ZAKA_USER, friend.isZakaUser() ? 1 : 0);
                values.put(Columns.LOCAL_USER, friend.isLocalUser ? 1 : 0);
                values.put(Columns.ACTIVE, friend.active);
                values.put(Columns.SELF_CONFIRMED, friend.selfConfirmed);
                values.put(Columns.FRIEND_CONFIRMED, friend.friendConfirmed);

                // A missing or zero updatedAt becomes the current time. getRecentFriends sorts by
                // updatedAt, so such a save moves the contact to the top of that list.
                if (friend.updatedAt != null && friend.updatedAt.getTime() > 0)
                    values.put(Columns.UPDATED_AT, friend.updatedAt.getTime());
                else
                    values.put(Columns.UPDATED_AT, DateUtils.currentTimeMillis());

                // Phone is only written when present, so a friend without one keeps the number
                // already stored.
                if (friend.getPhone() != null)
                    values.put(Columns.PHONE, friend.getPhone());

                if (c != null && c.getCount() > 0) {
                    // Already saved this, update current
                    c.moveToFirst();
                    // If this person came from address book don't override their name from the server
                    boolean isAddressBookUser = (c.getInt(c.getColumnIndex(Columns.LOCAL_USER)) == 1);
                    // For example, a stored row with LocalUser 1 and an incoming friend with
                    // isLocalUser false keeps the stored name. If the incoming friend is also
                    // local, its non-empty name replaces the stored one.
                    if (!isAddressBookUser || friend.isLocalUser) {
                        if (!TextUtils.isEmpty(friend.getName()))
                            values.put(Columns.NAME, friend.getName());
                    }

                    helper.getReadableDatabase().update(Columns.TABLE_CONTACT, values, "CustomerID = ?", whereArgs);
                } else if (friend.getPhoneHash() != null && !friend.getPhoneHash().isEmpty()) {
                    // This person doesn't exist, see if their phone number does
                    Cursor phoneCursor = null;
                    String[] phoneArgs = new String[] {friend.getPhoneHash()};
                    try {
                        phoneCursor = helper.getReadableDatabase().query(Columns.TABLE_CONTACT, null, "PhoneHash = ?", phoneArgs, null, null, null);

                        // The id is written into the row that matched by phone hash, or into the
                        // new row. This links that entry to the CustomerID, so the next save for
                        // the same user takes the direct CustomerID branch above.
                        values.put(Columns.CUSTOMER_ID, friend.getUserID());

                        if (phoneCursor != null && phoneCursor.getCount() > 0) {
                            phoneCursor.moveToFirst();
                            boolean isAddressBookContact = (phoneCursor.getInt(phoneCursor.getColumnIndex(Columns.LOCAL_USER)) == 1);
                            if (!isAddressBookContact || friend.isLocalUser) {
                                if (!TextUtils.isEmpty(friend.getName()))
                                    values.put(Columns.NAME, friend.getName());
                            }
                            // Updates every row with this phone hash, not only the first row
                            // inspected above.
                            helper.getReadableDatabase().update(Columns.TABLE_CONTACT, values, "PhoneHash = ?", phoneArgs);
                        } else {
                            if (friend.getPhoneHash() != null)
                                values.put(Columns.PHONE_HASH, friend.getPhoneHash());

                            // Save custom friend name
                            if (!TextUtils.isEmpty(friend.getName()))
                                values.put(Columns.NAME, friend.getName());

                            helper.getWritableDatabase().insert(Columns.TABLE_CONTACT, null, values);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (phoneCursor != null)
                            phoneCursor.close();
                    }
                } else {
                    // With no phone hash to fall back on, a new row keyed only by CustomerID is
                    // inserted.
                    values.put(Columns.CUSTOMER_ID, friend.getUserID());

                    // Save custom friend name
                    if (!TextUtils.isEmpty(friend.getName()))
                        values.put(Columns.NAME, friend.getName());

                    helper.getWritableDatabase().insert(Columns.TABLE_CONTACT, null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null)
                    c.close();
            }
        } else {
            // With no positive user id the phone hash is the only key. The row's CustomerID is set
            // to the incoming 0-or-below id, so the row stays out of every list that requires
            // CustomerID > 0 and, while Active is 1, appears in getNonZakaContacts.
            Cursor c2 = null;
            String[] whereArgs2 = new String[] {friend.getPhoneHash()};
            try {
                c2 = helper.getReadableDatabase().query(Columns.TABLE_CONTACT, null, "PhoneHash = ?", whereArgs2, null, null, null);

                ContentValues values2 = new ContentValues();

                values2.put(Columns.CITY, friend.getCity());
                values2.put(Columns.STATE, friend.getState());
                values2.put(Columns.CUSTOMER_ID, friend.getUserID());
                values2.put(Columns.IMAGE_ID, friend.getImageID());
                values2.put(Columns.ZAKA_USER, friend.isZakaUser() ? 1 : 0);
                values2.put(Columns.LOCAL_USER, friend.isLocalUser ? 1 : 0);
                values2.put(Columns.ACTIVE, friend.active);
                values2.put(Columns.SELF_CONFIRMED, friend.selfConfirmed);
                values2.put(Columns.FRIEND_CONFIRMED, friend.friendConfirmed);

                if (friend.updatedAt != null && friend.updatedAt.getTime() > 0)
                    values2.put(Columns.UPDATED_AT, friend.updatedAt.getTime());
                else
                    values2.put(Columns.UPDATED_AT, DateUtils.currentTimeMillis());

                if (friend.getPhone() != null)
                    values2.put(Columns.PHONE, friend.getPhone());

                if (c2 != null && c2.getCount() > 0) {
                    // Already saved this, update current
                    c2.moveToFirst();
                    // If this person came from address book don't override their name from the server
                    boolean isAddressBookUser = (c2.getInt(c2.getColumnIndex(Columns.LOCAL_USER)) == 1);
                    if (!isAddressBookUser || friend.isLocalUser) {
                        if (!TextUtils.isEmpty(friend.getName()))
                            values2.put(Columns.NAME, friend.getName());
                    }
                    helper.getReadableDatabase().update(Columns.TABLE_CONTACT, values2, "PhoneHash = ?", whereArgs2);
                } else {
                    if (friend.getPhoneHash() != null)
                        values2.put(Columns.PHONE_HASH, friend.getPhoneHash());
                    // Save custom friend name
                    if (!TextUtils.isEmpty(friend.getName()))
                        values2.put(Columns.NAME, friend.getName());
                    helper.getWritableDatabase().insert(Columns.TABLE_CONTACT, null, values2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c2 != null)
                    c2.close();
            }
        }


    }

    /**
     * Records a friend-request entry keyed by UserID alone, storing the request type beside it.
     * The lookup ignores the type, so saving through here keeps one row per user, and a later call
     * with another type replaces the earlier type. Nothing is written when the friend's full name
     * is empty.
     */
    public void saveFriendType(Friend friend, int type) {
        if (!TextUtils.isEmpty(friend.getFullName())) {
            Cursor c = null;
            String[] whereArgs = new String[] {String.valueOf(friend.getUserID())};
            try {
                c = helper.getReadableDatabase().query(Columns.TABLE_FRIEND_REQUEST, null, "UserID = ?", whereArgs, null, null, null);

                ContentValues values = new ContentValues();

                values.put(Columns.IMAGE_ID, friend.getImageID());
                values.put(Columns.STATE, friend.getState());
                values.put(Columns.CITY, friend.getCity());
                values.put(Columns.REQUEST_TYPE, type);

                if (!TextUtils.isEmpty(friend.getName()))
                    values.put(Columns.NAME, friend.getName());

                if (c != null && c.getCount() > 0) {
                    // Already saved this, update current
                    helper.getReadableDatabase().update(Columns.TABLE_FRIEND_REQUEST, values, "UserID = ?", whereArgs);
                } else {
                    values.put(Columns.USER_ID, friend.getUserID());
                    helper.getWritableDatabase().insert(Columns.TABLE_FRIEND_REQUEST, null, values);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null)
                    c.close();
            }
        }


    }

    /**
     * Upserts a message keyed by MessageID, overwriting the read flag, sender, recipient, title,
     * body and creation time. createdAt must be set: calling getTime() on null throws, the catch
     * prints it, and the message is not stored.
     */
    public void saveMessage(Message message) {
        Cursor c = null;
        String[] whereArgs = new String[] {String.valueOf(message.getMessageID())};
        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_MESSAGE, null, "MessageID = ?", whereArgs, null, null, null);
            ContentValues values = new ContentValues();

            values.put(Columns.TO_USER_READ, message.isToUserRead());
            values.put(Columns.TO_USER_ID, message.getToUserID());
            values.put(Columns.TO_USER_NAME, message.getToUserName());
            values.put(Columns.FROM_USER_ID, message.getFromUserID());
            values.put(Columns.FROM_USER_NAME, message.getFromUserName());
            values.put(Columns.BODY, message.getBody());
            values.put(Columns.TITLE, message.getTitle());
            values.put(Columns.CREATED_AT, message.getCreatedAt().getTime());

            if (c != null && c.getCount() != 0) {
                helper.getReadableDatabase().update(Columns.TABLE_MESSAGE, values, "MessageID = ?", whereArgs);
            } else {
                values.put(Columns.MESSAGE_ID, message.getMessageID());

                helper.getWritableDatabase().insert(Columns.TABLE_MESSAGE, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Upserts a referral keyed by ReferralID. Each list field is stored as Gson JSON when
     * non-empty and as an empty string otherwise, which is the form cursorToReferral and
     * getReferralById decode. CREATED_AT is written only when createdAt is set, so an update
     * without it keeps the stored time. UPDATED_AT is written on every save.
     */
    public void saveReferral(Referral referral) {
        Cursor c = null;
        String[] whereArgs = new String[] {String.valueOf(referral.getReferralID())};
        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_REFERRAL, null, "ReferralID = ?", whereArgs, null, null, null);
            ContentValues values = new ContentValues();

            if (referral.createdAt != null)
                values.put(Columns.CREATED_AT, referral.getCreatedAt().getTime());
            values.put(Columns.UPDATED_AT, referral.getUpdatedAt().getTime());
            if (referral.getStatus() != null && !referral.getStatus().isEmpty()) {
                Gson gson = new Gson();
                String strStatus = gson.toJson(referral.getStatus());
                values.put(Columns.STATUS, strStatus);
            } else {
                values.put(Columns.STATUS, "");
            }
            values.put(Columns.REFERER_CUSTOMER_ID, referral.getRefererCustomerID());

            values.put(Columns.REFERER_NAME, referral.getRefererName());
            // The referee ids are stored as a JSON array, so a list holding 42 becomes [42].
            // getInboxItems and countUnreadReferrals match this column against exactly that
            // string.
            if (referral.getRefereeCustomerID() != null && !referral.getRefereeCustomerID().isEmpty()) {
                Gson gson = new Gson();
                String strRefereeCustomerID = gson.toJson(referral.getRefereeCustomerID());
                values.put(Columns.REFEREE_CUSTOMER_ID, strRefereeCustomerID);
            } else {
                values.put(Columns.REFEREE_CUSTOMER_ID, "");
            }

            if (referral.getRefereeName() != null && !referral.getRefereeName().isEmpty()) {
                Gson gson = new Gson();
                String strRefereeName = gson.toJson(referral.getRefereeName());
                values.put(Columns.REFEREE_NAME, strRefereeName);
            } else {
                values.put(Columns.REFEREE_NAME, "");
            }
            if (referral.getRefereePhone() != null && !referral.getRefereePhone().isEmpty()) {
                Gson gson = new Gson();
                String strRefereePhone = gson.toJson(referral.getRefereePhone());
                values.put(Columns.REFEREE_PHONE, strRefereePhone);
            } else {
                values.put(Columns.REFEREE_PHONE, "");
            }

            values.put(Columns.VENDOR_ID, referral.getVendorID());
            values.put(Columns.VENDOR_NAME, referral.getVendorName());
            values.put(Columns.VENDOR_PROFILE_IMAGE_ID, referral.getVendorProfileImageID());
            values.put(Columns.VENDOR_TYPE, referral.getVendorType());
            values.put(Columns.VENDOR_ADDRESS, referral.getVendorAddress());
            values.put(Columns.VENDOR_CITY, referral.getVendorCity());
            values.put(Columns.VENDOR_STATE, referral.getVendorState());
            values.put(Columns.VENDOR_ZIP, referral.getVendorZip());
            values.put(Columns.VENDOR_RATING, referral.getVendorRating());
            values.put(Columns.VENDOR_DESCRIPTION, referral.getVendorDescription());
            values.put(Columns.REFERRAL_MESSAGE, referral.getMessage());
            values.put(Columns.VENDOR_HOURS, referral.getVendorHours());

            values.put(Columns.VENDOR_LONG, referral.getVendorLong());
            values.put(Columns.VENDOR_LAT, referral.getVendorLat());

            values.put(Columns.IMAGE_ID, referral.getImageID());
            // FriendsVendor is stored the same way. getFriendImageIds later reads it back as a
            // list of id strings.
            if (referral.getFriendsVendor() != null && !referral.getFriendsVendor().isEmpty()) {
                Gson gson = new Gson();
                String strFriendsVendor = gson.toJson(referral.getFriendsVendor());
                values.put(Columns.FRIENDS_VENDOR, strFriendsVendor);
            } else {
                values.put(Columns.FRIENDS_VENDOR, "");
            }
            if (c != null && c.getCount() > 0) {
                helper.getReadableDatabase().update(Columns.TABLE_REFERRAL, values, "ReferralID = ?", whereArgs);
            } else {
                values.put(Columns.REFERRAL_ID, referral.getReferralID());
                helper.getWritableDatabase().insert(Columns.TABLE_REFERRAL, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Upserts one vendor-category link. When importID is positive the link is keyed by category
     * and import id; otherwise it is keyed by category and merchant id, which is the same split
     * saveVendorCategoriesJson uses when it deletes old links. All four ids are written on both
     * paths, with vendorCategoryID stored as a string.
     */
    public void saveVendorCategory(VendorCategories vendorCategories) {
        Cursor c = null;
        String whereClause;
        String[] whereArgs;
        if (vendorCategories.importID > 0) {
            whereClause = Columns.CATEGORY_ID + " = ? AND " + Columns.IMPORT_ID + " = ?";
            whereArgs = new String[] {String.valueOf(vendorCategories.categoryID), String.valueOf(vendorCategories.importID)};
        } else  {
            whereClause = Columns.CATEGORY_ID + " = ? AND " + Columns.MERCHANT_ID + " = ?";
            whereArgs = new String[] {String.valueOf(vendorCategories.categoryID), String.valueOf(vendorCategories.merchantID)};
        }

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_VENDOR_CATEGORY, null, whereClause, whereArgs, null, null, null);
            ContentValues values = new ContentValues();
            values.put(Columns.CATEGORY_ID, vendorCategories.categoryID);
            values.put(Columns.MERCHANT_ID, vendorCategories.merchantID);
            values.put(Columns.IMPORT_ID, vendorCategories.importID);
            values.put(Columns.VENDOR_CATEGORY_ID, String.valueOf(vendorCategories.vendorCategoryID));
            if (c != null && c.getCount() != 0) {
                helper.getReadableDatabase().update(Columns.TABLE_VENDOR_CATEGORY, values, whereClause, whereArgs);
            } else {
                helper.getWritableDatabase().insert(Columns.TABLE_VENDOR_CATEGORY, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Upserts one setting by key, and getSettingValue reads it back. An update changes only the
     * value; an insert also adds the key.
     */
    public void saveSetting(String key, String value) {
        Cursor c = null;
        String whereClause = Columns.SETTING_KEY + " = ?";;
        String[] whereArgs = new String[] {key};
        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_SETTINGS, null, whereClause, whereArgs, null, null, null);
            ContentValues values = new ContentValues();
            values.put(Columns.SETTING_VALUE, value);
            if (c != null && c.getCount() != 0) {
                helper.getReadableDatabase().update(Columns.TABLE_SETTINGS, values, whereClause, whereArgs);
            } else {
                values.put(Columns.SETTING_KEY, key);
                helper.getWritableDatabase().insert(Columns.TABLE_SETTINGS, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
    }

    /**
     * Upserts a value under a two-part key, so the same key with a different innerKey is a
     * separate row. getKeyedValue reads the value back and clearKeyedEntries removes every entry.
     */
    public void saveKeyedEntry(String key, String innerKey, String value) {
        Cursor c = null;
        String whereClause = Columns.ENTRY_KEY + " = ? AND " + Columns.ENTRY_INNER_KEY + " = ?";;
        String[] whereArgs = new String[] {key, innerKey};
        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_KEYED_VALUES, null, whereClause, whereArgs, null, null, null);
            ContentValues values = new ContentValues();
            values.put(Columns.ENTRY_VALUE, value);
            if (c != null && c.getCount() != 0) {
                helper.getReadableDatabase().update(Columns.TABLE_KEYED_VALUES, values, whereClause, whereArgs);
            } else {
                values.put(Columns.ENTRY_KEY, key);
                values.put(Columns.ENTRY_INNER_KEY, innerKey);
                helper.getWritableDatabase().insert(Columns.TABLE_KEYED_VALUES, null, values);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (c != null)
                c.close();
        }
    }

    /**
     * Saves each album in turn, each with its own lookup and write and no enclosing transaction.
     */
    public void saveAlbums(List<Album> albums) {
        for (Album album: albums) {
            saveAlbum(album);
        }
    }

    /**
     * Saves each array element as a main category. When an element cannot be read as a JSON
     * object, the JSONException is printed, that element is skipped, and the rest are still saved.
     */
    public void saveCategoriesJson(JSONArray categoriesJson) {
        for (int i = 0; i < categoriesJson.length(); i++) {
            try {
                JSONObject c = categoriesJson.getJSONObject(i);
                saveCategories(new Categories(c));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Upserts a merchant keyed by MerchantID and returns true in every case, even when the write
     * fails and the exception is only printed. An empty name is not written, so an update without
     * a name keeps the stored one. Category ids are not stored here; getMerchantById and
     * getAllMerchants read them from vendorCategory.
     */
    public boolean saveMerchant(Merchant merchant) {
        Cursor c = null;
        String[] whereArgs = new String[] {String.valueOf(merchant.getMerchantID())};
        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_MERCHANT, null, "MerchantID = ?", whereArgs, null, null, null);
            ContentValues values = new ContentValues();
            values.put(Columns.IMAGE_ID, merchant.getImageID());
            if (!TextUtils.isEmpty(merchant.getName()))
                values.put(Columns.NAME, merchant.getName());
            values.put(Columns.ADDRESS1, merchant.getAddress1());
            values.put(Columns.ADDRESS2, merchant.getAddress2());
            values.put(Columns.CITY, merchant.getCity());
            values.put(Columns.STATE, merchant.getState());
            values.put(Columns.ZIP, merchant.getZip());
            values.put(Columns.LAT, merchant.getLat());
            values.put(Columns.LNG, merchant.getLng());
            values.put(Columns.PHONE_CELL, merchant.getPhoneCell());
            values.put(Columns.PHONE_BUS, merchant.getPhoneBus());
            values.put(Columns.BUSINESS_ID, merchant.getBusinessID());
            values.put(Columns.BUSINESS_NAME, merchant.getBusinessName());
            values.put(Columns.DESCRIPTION, merchant.getDescription());
            values.put(Columns.WEBSITE, merchant.getWebsite());
            values.put(Columns.YOUTUBE_ID, merchant.getYouTubeID());
            values.put(Columns.IS_PUBLIC, merchant.isPublic());
            values.put(Columns.SHOW_CUSTOMER_COUNT, merchant.isShowCustomerCount());
            values.put(Columns.ACTIVE, merchant.isActive());
            values.put(Columns.BULLETIN_BOARD_COUNT, merchant.getBulletinBoardCount());
            values.put(Columns.FOLLOWING_NEWSFEED, merchant.getFollowingNewsfeed());
            values.put(Columns.FOLLOWING_NOTIFICATION, merchant.getFollowingNotification());
            values.put(Columns.BULLETIN_BOARDS, merchant.getBulletinBoards());
            values.put(Columns.WEB_BUTTON_LABEL, merchant.getWebButtonLabel());
            values.put(Columns.WEB_BUTTON_URL, merchant.getWebButtonURL());
            // A missing or non-positive add date becomes the current time. getRecentMerchants
            // orders by CustomerAddDate descending, so such a save moves the merchant to the front
            // of that list.
            if (merchant.getCustomerAddDate() != null && merchant.getCustomerAddDate().getTime() >0)
                values.put(Columns.CUSTOMER_ADD_DATE, merchant.getCustomerAddDate().getTime());
            else
                values.put(Columns.CUSTOMER_ADD_DATE, DateUtils.currentTimeMillis());
            if (c != null && c.getCount() != 0) {
                helper.getReadableDatabase().update(Columns.TABLE_MERCHANT, values, "MerchantID = ?", whereArgs);
            } else {
                values.put(Columns.MERCHANT_ID, merchant.getMerchantID());
                helper.getWritableDatabase().insert(Columns.TABLE_MERCHANT, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return true;
    }

    /**
     * Upserts a NonMerchant row keyed by ImportID and returns true whatever happens. Unlike
     * saveMerchant it also stores category ids and the GPID, which is the key getNonMerchantByGpid
     * searches on.
     */
    public boolean saveNonMerchant(NonMerchant merchant) {
        Cursor c = null;
        String[] whereArgs = new String[] {String.valueOf(merchant.getImportID())};
        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_NON_ZAKA_MERCHANT, null, "ImportID = ?", whereArgs, null, null, null);
            ContentValues values = new ContentValues();

            if (!TextUtils.isEmpty(merchant.getName()))
                values.put(Columns.NAME, merchant.getName());
            values.put(Columns.ADDRESS1, merchant.getAddress1());
            values.put(Columns.ADDRESS2, merchant.getAddress2());
            values.put(Columns.CITY, merchant.getCity());
            values.put(Columns.STATE, merchant.getState());
            values.put(Columns.ZIP, merchant.getZip());
            values.put(Columns.LAT, merchant.getLat());
            values.put(Columns.LNG, merchant.getLng());
            values.put(Columns.PHONE_CELL, merchant.getPhoneCell());
            values.put(Columns.PHONE_BUS, merchant.getPhoneBus());
            values.put(Columns.BUSINESS_ID, merchant.getBusinessID());
            values.put(Columns.BUSINESS_NAME, merchant.getBusinessName());
            values.put(Columns.DESCRIPTION, merchant.getDescription());
            values.put(Columns.WEBSITE, merchant.getWebsite());
            values.put(Columns.IS_PUBLIC, merchant.isPublic());
            values.put(Columns.ACTIVE, merchant.isActive());
            values.put(Columns.WEB_BUTTON_LABEL, merchant.getWebButtonLabel());
            values.put(Columns.WEB_BUTTON_URL, merchant.getWebButtonURL());
            if (merchant.getCustomerAddDate() != null && merchant.getCustomerAddDate().getTime() >0)
                values.put(Columns.CUSTOMER_ADD_DATE, merchant.getCustomerAddDate().getTime());
            else
                values.put(Columns.CUSTOMER_ADD_DATE, DateUtils.currentTimeMillis());

            // Category ids are stored in the CATEGORY_ID column as a JSON array string, so {3, 7}
            // becomes [3,7]. With no ids the column is left out of the values, and an update keeps
            // whatever was stored. The readers take their ids from the vendorCategory table
            // instead of this column.
            if (merchant.getCategoryIDs() != null && merchant.getCategoryIDs().length > 0) {
                JSONArray categoriesArr = new JSONArray();
                for (int i = 0; i < merchant.getCategoryIDs().length; i++) {
                    categoriesArr.put(merchant.getCategoryIDs()[i]);
                }
                values.put(Columns.CATEGORY_ID, categoriesArr.toString());
            }

            values.put(Columns.GPID, merchant.getGpid());

            if (c != null && c.getCount() != 0) {
                helper.getReadableDatabase().update(Columns.TABLE_NON_ZAKA_MERCHANT, values, "ImportID = ?", whereArgs);
            } else {
                values.put(Columns.IMPORT_ID, merchant.getImportID());

                helper.getWritableDatabase().insert(Columns.TABLE_NON_ZAKA_MERCHANT, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return true;
    }

    /**
     * Passes straight through to the helper's writable database.
     */
    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    /**
     * Finds a category by MainCategoryID, the key saveCategories upserts on, and fills every field
     * from the first matching row. Returns null when nothing matches or the query fails.
     */
    public Categories getCategoryByMainId(String mainID) {
        Categories category = null;
        Cursor c = null;
        String[] whereArgs = new String[] {mainID};

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_MAIN_CATEGORIES, null, "MainCategoryID = ?", whereArgs, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                category = new Categories();

                category.categoryID = c.getInt(c.getColumnIndex(Columns.CATEGORIES_ID));
                category.name = c.getString(c.getColumnIndex(Columns.NAME));
                category.group = c.getString(c.getColumnIndex(Columns.CATEGORY_GROUP));
                category.googlePlaceType = c.getString(c.getColumnIndex(Columns.GOOGLE_PLACE_TYPE));
                category.subCategory = c.getString(c.getColumnIndex(Columns.SUB_CATEGORY));
                category.mapCategory = c.getString(c.getColumnIndex(Columns.MAP_CATEGORY));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return category;
    }

    /**
     * Loads the contact whose CustomerID equals userId, whether or not it is active, filling only
     * id, name, city, state, image and phone hash. cursorToMessage uses it to decide whether a
     * sender is a friend. Returns null on a miss.
     */
    public Friend getFriendByUserId(int userId) {
        Friend friend = null;

        Cursor c = null;
        String[] whereArgs = new String[] {String.valueOf(userId)};

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_CONTACT, null, "CustomerID = ?", whereArgs, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                friend = new Friend();

                friend.setUserID(c.getInt(c.getColumnIndex(Columns.CUSTOMER_ID)));
                friend.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                friend.setCity(c.getString(c.getColumnIndex(Columns.CITY)));
                friend.setState(c.getString(c.getColumnIndex(Columns.STATE)));
                friend.setImageID(c.getInt(c.getColumnIndex(Columns.IMAGE_ID)));
                friend.setPhoneHash(c.getString(c.getColumnIndex(Columns.PHONE_HASH)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return friend;
    }

    /**
     * Returns the value saved by saveKeyedEntry for this key pair, or null when there is no such
     * entry or the query fails.
     */
    public String getKeyedValue(String key, String innerKey) {
        String value = null;

        String whereClause = Columns.ENTRY_KEY + " = ? AND " + Columns.ENTRY_INNER_KEY + " = ?";
        String[] whereArgs = new String[] {key, innerKey};
        Cursor c = null;

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_KEYED_VALUES, null, whereClause, whereArgs, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                value = c.getString(c.getColumnIndex(Columns.ENTRY_VALUE));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return value;
    }

    /**
     * Sets the Hidden flag on the deal. A value of 1 removes it from countActiveDeals, and any
     * non-zero value removes an open deal from getActiveCampaigns, which requires Hidden = 0 for
     * open deals. saveCampaign writes Hidden from the incoming campaign, so a later sync can
     * replace this value.
     */
    public void setCampaignHidden(int campaignId, int hidden) {
        String whereClause = Columns.CAMPAIGN_ID + " = ?";;
        String[] whereArgs = new String[] {String.valueOf(campaignId)};

        ContentValues values = new ContentValues();

        values.put(Columns.HIDDEN, hidden);

        helper.getReadableDatabase().update(Columns.TABLE_DEAL, values, whereClause, whereArgs);
    }

    /**
     * Replaces the status list of every referral with this VendorID at once. It uses the same
     * encoding as setReferralStatus: JSON for a non-empty list and an empty string for an empty
     * one.
     */
    public void setReferralStatusByVendor(int vendorId, List<String> statuses) {
        String whereClause = Columns.VENDOR_ID + " = ?";;
        String[] whereArgs = new String[] {String.valueOf(vendorId)};

        ContentValues values = new ContentValues();
        if (!statuses.isEmpty()) {
            Gson gson = new Gson();
            String strStatus = gson.toJson(statuses);
            values.put(Columns.STATUS, strStatus);
        } else {
            values.put(Columns.STATUS, "");
        }
        helper.getReadableDatabase().update(Columns.TABLE_REFERRAL, values, whereClause, whereArgs);
    }

    /**
     * Saves each referral in turn through saveReferral, with no enclosing transaction.
     */
    public void saveReferrals(List<Referral> referrals) {
        for (Referral referral: referrals ) {
            saveReferral(referral);
        }
    }

    /**
     * Replaces the category links of every vendor named in the array, in two passes: first all
     * existing links for each vendor are deleted, then every entry is saved. A single pass would
     * lose links. With two entries for merchant 5 holding categories 1 and 2, it would delete and
     * insert 1, then delete 1 again before inserting 2. Each element is parsed once per pass, and
     * a bad element is skipped in both passes.
     */
    public void saveVendorCategoriesJson(JSONArray vendorsCategoryJson) {
        for (int i = 0; i < vendorsCategoryJson.length(); i++) {
            try {
                JSONObject c = vendorsCategoryJson.getJSONObject(i);
                VendorCategories vendorCategories = new VendorCategories(c);

                // The import id takes precedence, matching the key saveVendorCategory uses. An
                // entry with both ids therefore clears only the links stored under its import id.
                if (vendorCategories.importID > 0) {
                    deleteVendorCategoriesByImport(vendorCategories.importID);
                } else {
                    deleteVendorCategoriesByMerchant(vendorCategories.merchantID);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < vendorsCategoryJson.length(); i++) {
            try {
                JSONObject c = vendorsCategoryJson.getJSONObject(i);
                VendorCategories vendorCategories = new VendorCategories(c);
                saveVendorCategory(vendorCategories);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes this user's request row only if it has this type, matching a column literally named
     * Type. Returns true when at least one row was removed.
     */
    public boolean deleteFriendType(Friend friend, int type) {
        String[] whereArgs = new String[] {String.valueOf(friend.getUserID()), String.valueOf(type)};
        return helper.getReadableDatabase().delete(Columns.TABLE_FRIEND_REQUEST, "UserID = ? And Type = ?", whereArgs) > 0;
    }

    /**
     * Fills the same fields as getFriendByUserId, but only from rows with Active = 1, and the id
     * arrives as text. getFriendImageIds passes each id string from a referral here. Returns null
     * for an inactive or unknown id.
     */
    public Friend getActiveFriendByCustomerId(String CustomerId) {
        Friend friend = null;
        Cursor c = null;
        String[] whereArgs = new String[] {CustomerId};

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_CONTACT, null, "CustomerID = ? And Active = 1", whereArgs, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                friend = new Friend();

                friend.setUserID(c.getInt(c.getColumnIndex(Columns.CUSTOMER_ID)));
                friend.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                friend.setCity(c.getString(c.getColumnIndex(Columns.CITY)));
                friend.setState(c.getString(c.getColumnIndex(Columns.STATE)));
                friend.setImageID(c.getInt(c.getColumnIndex(Columns.IMAGE_ID)));
                friend.setPhoneHash(c.getString(c.getColumnIndex(Columns.PHONE_HASH)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return friend;
    }

    /**
     * Empties every cache table while keeping the schema, since a delete with a null where clause
     * removes all rows. There is no transaction, so an exception from one delete reaches the
     * caller and the tables after it keep their rows.
     */
    public void clearAllTables() {
        helper.getWritableDatabase().delete(Columns.TABLE_ALBUM, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_CONTACT, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_DEAL, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_REFERRAL, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_BUSINESS, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_MERCHANT, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_MESSAGE, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_PHONE, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_MAIN_CATEGORIES, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_VENDOR_CATEGORY, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_NON_ZAKA_MERCHANT, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_CATEGORY, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_CACHE, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_SETTINGS, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_FRIEND_REQUEST, null, null);
        helper.getWritableDatabase().delete(Columns.TABLE_KEYED_VALUES, null, null);

    }

    /**
     * Marks the contact inactive and clears both confirmation flags, but keeps the row. With
     * Active 0 the contact drops out of getFriendsPage, getAllContacts, getRecentFriends,
     * getAllActiveFriends, hasActiveFriend and getActiveFriendByCustomerId. A later saveFriend
     * writes Active from the incoming friend and can restore it.
     */
    public void resetFriendConfirmations(int friendId) {
        ContentValues values = new ContentValues();

        values.put(Columns.ACTIVE, 0);
        values.put(Columns.SELF_CONFIRMED, 0);
        values.put(Columns.FRIEND_CONFIRMED, 0);

        String whereClause = Columns.CUSTOMER_ID + " = ?";
        String[] whereArgs = new String[] {String.valueOf(friendId)};

        helper.getReadableDatabase().update(Columns.TABLE_CONTACT, values, whereClause, whereArgs);
    }

    /**
     * Sets only the read flag. countUnreadMessages counts rows with ToUserRead = 0, so passing 1
     * takes this message out of that count.
     */
    public void updateMessageRead(int messageID, int isRead) {
        String whereClause = Columns.MESSAGE_ID + " = ?";
        String[] whereArgs = new String[] {String.valueOf(messageID)};

        ContentValues values = new ContentValues();
        values.put(Columns.TO_USER_READ, isRead);

        helper.getReadableDatabase().update(Columns.TABLE_MESSAGE, values, whereClause, whereArgs);
    }

    /**
     * Saves each message in turn through saveMessage, with no enclosing transaction.
     */
    public void saveMessages(List<Message> messages) {
        for (Message message : messages) {
            saveMessage(message);
        }
    }

    /**
     * Counts active contacts with a positive CustomerID, the same rows getAllContacts returns, by
     * loading them and taking the cursor's count. Returns 0 when the query fails.
     */
    public int countActiveContacts(int contactCount) {
        int count = 0;
        Cursor c = null;

        try {
            String query = "SELECT * FROM contact WHERE CustomerID > 0 AND Active = 1";
            c = helper.getWritableDatabase().rawQuery(query, null);
            count = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return count;

    }

    /**
     * Returns the first contact with this phone hash, active or not, with the same fields as
     * getFriendByUserId, or null.
     */
    public Friend getFriendByPhoneHash(String hash) {
        Friend friend = null;

        Cursor c = null;
        String[] whereArgs = new String[] {hash};

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_CONTACT, null, "PhoneHash = ?", whereArgs, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                friend = new Friend();

                friend.setUserID(c.getInt(c.getColumnIndex(Columns.CUSTOMER_ID)));
                friend.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                friend.setCity(c.getString(c.getColumnIndex(Columns.CITY)));
                friend.setState(c.getString(c.getColumnIndex(Columns.STATE)));
                friend.setImageID(c.getInt(c.getColumnIndex(Columns.IMAGE_ID)));
                friend.setPhoneHash(c.getString(c.getColumnIndex(Columns.PHONE_HASH)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return friend;
    }

    /**
     * Returns every main-category row. moveToFirst followed by the isAfterLast test drives the
     * loop, so an empty table yields an empty list. A failure part way through returns the
     * categories built before it.
     */
    public ArrayList<Categories> getMainCategories() {
        Cursor c = null;
        ArrayList<Categories> categories = new ArrayList<Categories>();

        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            String query = "SELECT * FROM mainCategories";
            c = db.rawQuery(query, null);
            c.moveToFirst();
            while(!c.isAfterLast()) {

                Categories category = new Categories();
                category.categoryID = c.getInt(c.getColumnIndex(Columns.CATEGORIES_ID));
                category.name = c.getString(c.getColumnIndex(Columns.NAME));
                category.group = c.getString(c.getColumnIndex(Columns.CATEGORY_GROUP));
                category.googlePlaceType= c.getString(c.getColumnIndex(Columns.GOOGLE_PLACE_TYPE));
                category.subCategory = c.getString(c.getColumnIndex(Columns.SUB_CATEGORY));
                category.mapCategory = c.getString(c.getColumnIndex(Columns.MAP_CATEGORY));

                categories.add(category);
                c.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return categories;
    }

    /**
     * True when a friendRequest row exists for this user with this Type value.
     */
    public boolean hasFriendType(int userId, int type) {
        boolean hasType = false;

        Cursor c = null;

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_FRIEND_REQUEST, null, "UserID = ? And Type = ?", new String[]{String.valueOf(userId), String.valueOf(type)}, null, null, null);

            if (c != null && c.getCount() > 0) {
                hasType = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return hasType;
    }

    /**
     * Loads the first NonMerchant row with this GPID, plus its category ids from vendorCategory
     * matched by ImportID, or returns null. If the category query fails, the row is still
     * returned, just without category ids.
     */
    public NonMerchant getNonMerchantByGpid(String gpid) {
        NonMerchant nonMerchant = null;

        Cursor c = null;
        String[] whereArgs = new String[] {gpid};


        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_NON_ZAKA_MERCHANT, null, "GPID = ?", whereArgs, null, null, null);

            if (c.moveToNext()) {
                nonMerchant = new NonMerchant();

                nonMerchant.setImportID(c.getInt(c.getColumnIndex(Columns.IMPORT_ID)));
                nonMerchant.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                nonMerchant.setAddress1(c.getString(c.getColumnIndex(Columns.ADDRESS1)));
                nonMerchant.setAddress2(c.getString(c.getColumnIndex(Columns.ADDRESS2)));
                nonMerchant.setCity(c.getString(c.getColumnIndex(Columns.CITY)));
                nonMerchant.setState(c.getString(c.getColumnIndex(Columns.STATE)));
                nonMerchant.setZip(c.getString(c.getColumnIndex(Columns.ZIP)));
                nonMerchant.setLat(c.getDouble(c.getColumnIndex(Columns.LAT)));
                nonMerchant.setLng(c.getDouble(c.getColumnIndex(Columns.LNG)));
                nonMerchant.setPhoneCell(c.getString(c.getColumnIndex(Columns.PHONE_CELL)));
                nonMerchant.setPhoneBus(c.getString(c.getColumnIndex(Columns.PHONE_BUS)));
                nonMerchant.setBusinessID(c.getInt(c.getColumnIndex(Columns.BUSINESS_ID)));
                nonMerchant.setBusinessName(c.getString(c.getColumnIndex(Columns.BUSINESS_NAME)));
                nonMerchant.setDescription(c.getString(c.getColumnIndex(Columns.DESCRIPTION)));
                nonMerchant.setWebsite(c.getString(c.getColumnIndex(Columns.WEBSITE)));
                nonMerchant.setPublic(c.getInt(c.getColumnIndex(Columns.IS_PUBLIC)) == 1);
                nonMerchant.setActive(c.getInt(c.getColumnIndex(Columns.ACTIVE)) == 1);
                nonMerchant.setGpid(c.getString(c.getColumnIndex(Columns.GPID)));
                nonMerchant.setWebButtonLabel(c.getString(c.getColumnIndex(Columns.WEB_BUTTON_LABEL)));
                nonMerchant.setWebButtonURL(c.getString(c.getColumnIndex(Columns.WEB_BUTTON_URL)));

                String getCategoriesQuery = "SELECT * FROM vendorCategory WHERE ImportID = " + nonMerchant.getImportID();
                Cursor categoriesC = null;
                try {
                    categoriesC = helper.getReadableDatabase().rawQuery(getCategoriesQuery, null);

                    // The array is sized from the category cursor's row count before it is filled,
                    // so its length equals the number of linked rows.
                    int[] categoryIDs = new int[categoriesC.getCount()];
                    int i = 0;
                    while(categoriesC.moveToNext()) {
                        categoryIDs[i] = categoriesC.getInt(categoriesC.getColumnIndex(Columns.CATEGORY_ID));
                        i++;
                    }

                    nonMerchant.setCategoryIDs(categoryIDs);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (categoriesC != null)
                        categoriesC.close();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return nonMerchant;
    }

    /**
     * Returns all active contacts with a positive CustomerID, unsorted and unpaged. Parsing
     * follows getFriendsPage, so a NULL or non-numeric id, image or flag ends the list at that
     * row.
     */
    public List<Friend> getAllContacts() {
        Cursor c = null;

        List<Friend> friends = new ArrayList<Friend>();
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            String query = "SELECT * FROM contact WHERE CustomerID > 0 AND Active = 1";
            c = db.rawQuery(query, null);

            while (c.moveToNext()) {
                Friend friend = new Friend();
                friend.setPhoneHash(c.getString(c.getColumnIndex(Columns.PHONE_HASH)));
                friend.setUserID(Integer.parseInt(c.getString(c.getColumnIndex(Columns.CUSTOMER_ID))));
                friend.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                friend.setPhone(c.getString(c.getColumnIndex(Columns.PHONE)));
                friend.setCity(c.getString(c.getColumnIndex(Columns.CITY)));
                friend.setState(c.getString(c.getColumnIndex(Columns.STATE)));
                friend.setImageID(Integer.parseInt(c.getString(c.getColumnIndex(Columns.IMAGE_ID))));
                friend.setZakaUser(Integer.parseInt(c.getString(c.getColumnIndex(Columns.ZAKA_USER))) == 1);
                friends.add(friend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return friends;
    }

    /**
     * Pages active contacts by updatedAt, newest first, filling only id, name and image.
     * saveFriend stores the current time when the incoming friend has no updatedAt, so contacts
     * saved most recently come first.
     */
    public List<RecentFriend> getRecentFriends(int limit, int offset) {
        List<RecentFriend> recentFriends = new ArrayList<>();

        String query =  "SELECT * FROM contact WHERE CustomerID > 0 AND Active = 1 ORDER BY updatedAt DESC LIMIT ? OFFSET ?";
        String[] args = new String[] {String.valueOf(limit), String.valueOf(offset)};
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(query, args);

            while (c.moveToNext()) {
                RecentFriend recentFriend = new RecentFriend();

                recentFriend.setUserID(Integer.parseInt(c.getString(c.getColumnIndex(Columns.CUSTOMER_ID))));
                recentFriend.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                recentFriend.setImageID(Integer.parseInt(c.getString(c.getColumnIndex(Columns.IMAGE_ID))));
                recentFriends.add(recentFriend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return recentFriends;
    }

    /**
     * True when a contact with this CustomerID exists and has Active = 1.
     */
    public boolean hasActiveFriend(int friendId) {
        boolean hasFriend = false;

        Cursor c = null;

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_CONTACT, null, "CustomerID = ? AND Active = 1", new String[] {String.valueOf(friendId)}, null, null, null);

            if (c != null && c.getCount() > 0) {
                hasFriend = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return hasFriend;
    }

    /**
     * Returns the first album with this AlbumTypeID, or null. getProfileAlbum calls it with
     * PROFILE_PHOTOS.
     */
    public Album getAlbumByType(String type) {
        Album album = null;

        Cursor c = null;
        String[] whereArgs = new String[] {String.valueOf(type)};

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_ALBUM, null, "AlbumTypeID = ?", whereArgs, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                album = new Album();

                album.setAlbumID(c.getInt(c.getColumnIndex(Columns.ALBUM_ID)));
                album.setAlbumTypeID(c.getString(c.getColumnIndex(Columns.ALBUM_TYPE_ID)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return album;
    }

    /**
     * Returns the same rows as getAllContacts. ZakaUser is read with getInt rather than parsed
     * from a string, so a NULL there reads as false instead of ending the loop.
     */
    public List<Friend> getAllActiveFriends() {
        Cursor c = null;

        List<Friend> friends = new ArrayList<Friend>();
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            String query = "SELECT * FROM contact WHERE Active = 1 AND CustomerID > 0";
            c = db.rawQuery(query, null);

            while (c.moveToNext()) {
                Friend friend = new Friend();
                friend.setPhoneHash(c.getString(c.getColumnIndex(Columns.PHONE_HASH)));
                friend.setUserID(Integer.parseInt(c.getString(c.getColumnIndex(Columns.CUSTOMER_ID))));
                friend.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                friend.setPhone(c.getString(c.getColumnIndex(Columns.PHONE)));
                friend.setCity(c.getString(c.getColumnIndex(Columns.CITY)));
                friend.setState(c.getString(c.getColumnIndex(Columns.STATE)));
                friend.setImageID(Integer.parseInt(c.getString(c.getColumnIndex(Columns.IMAGE_ID))));
                friend.setZakaUser(c.getInt(c.getColumnIndex(Columns.ZAKA_USER)) == 1);
                friends.add(friend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return friends;
    }

    /**
     * Pages merchants by CustomerAddDate, newest first. For each one it builds a comma-joined list
     * of category ids from vendorCategory, such as "3, 7, " with a trailing separator. A merchant
     * is added only after its category query succeeds, so one whose query fails is left out of the
     * page.
     */
    public List<RecentPlace> getRecentMerchants(int limit, int offset) {
        List<RecentPlace> recentPlaces = new ArrayList<>();

        String query =  "SELECT * FROM merchant ORDER BY CustomerAddDate DESC LIMIT ? OFFSET ?";
        String[] args = new String[] {String.valueOf(limit), String.valueOf(offset)};

        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(query, args);

            while (c.moveToNext()) {
                RecentPlace recentPlace = new RecentPlace();
                int merchantId = c.getInt(c.getColumnIndex(Columns.MERCHANT_ID));

                recentPlace.setProfileImageID(merchantId);
                recentPlace.setMerchantID(merchantId);
                recentPlace.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                recentPlace.setCustomerAddDate(new UnixTime(c.getLong(c.getColumnIndex(Columns.CUSTOMER_ADD_DATE))));

                String getCategoriesQuery = "SELECT * FROM vendorCategory WHERE MerchantID = " + merchantId;
                Cursor categoriesC = null;

                try {
                    categoriesC = db.rawQuery(getCategoriesQuery, null);
                    StringBuilder sb = new StringBuilder();

                    while(categoriesC.moveToNext()) {
                        sb.append(categoriesC.getInt(categoriesC.getColumnIndex(Columns.CATEGORY_ID)));
                        sb.append(", ");
                    }

                    recentPlace.setCategories(sb.toString());
                    recentPlaces.add(recentPlace);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (categoriesC != null)
                        categoriesC.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return recentPlaces;
    }

    /**
     * True when a contact with this CustomerID has SelfConfirmed = 1. saveFriend copies that flag
     * from selfConfirmed and resetFriendConfirmations clears it.
     */
    public boolean isSelfConfirmed(int userId) {
        boolean selfConfirmed = false;

        Cursor c = null;

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_CONTACT, null, "CustomerID = ? AND SelfConfirmed = 1", new String[] {String.valueOf(userId)}, null, null, null);

            if (c != null && c.getCount() > 0) {
                selfConfirmed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return selfConfirmed;
    }

    /**
     * Returns active contacts with CustomerID 0 or below, the rows saveFriend writes when it has
     * only a phone hash.
     */
    public List<Friend> getNonZakaContacts() {
        Cursor c = null;

        List<Friend> friends = new ArrayList<Friend>();
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            String query = "SELECT * FROM contact WHERE Active = 1 AND CustomerID < 1";
            c = db.rawQuery(query, null);

            while (c.moveToNext()) {
                Friend friend = new Friend();
                friend.setPhoneHash(c.getString(c.getColumnIndex(Columns.PHONE_HASH)));
                friend.setUserID(Integer.parseInt(c.getString(c.getColumnIndex(Columns.CUSTOMER_ID))));
                friend.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                friend.setPhone(c.getString(c.getColumnIndex(Columns.PHONE)));
                friend.setCity(c.getString(c.getColumnIndex(Columns.CITY)));
                friend.setState(c.getString(c.getColumnIndex(Columns.STATE)));
                friend.setImageID(Integer.parseInt(c.getString(c.getColumnIndex(Columns.IMAGE_ID))));
                friend.setZakaUser(c.getInt(c.getColumnIndex(Columns.ZAKA_USER)) == 1);
                friends.add(friend);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return friends;
    }

    /**
     * Pages NonMerchant rows by CustomerAddDate, newest first, building the same comma-joined
     * category string as getRecentMerchants but matching vendorCategory on ImportID. A row whose
     * category query fails is left out.
     */
    public List<RecentPlace> getRecentNonMerchants(int limit, int offset) {
        List<RecentPlace> recentPlaces = new ArrayList<>();

        String query =  "SELECT * FROM nonZakaMerchant ORDER BY CustomerAddDate DESC LIMIT ? OFFSET ?";
        String[] args = new String[] {String.valueOf(limit), String.valueOf(offset)};

        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = null;

        try {
            c = db.rawQuery(query, args);

            while (c.moveToNext()) {
                RecentPlace recentPlace = new RecentPlace();
                int importId = c.getInt(c.getColumnIndex(Columns.IMPORT_ID));

                recentPlace.setProfileImageID(importId);
                recentPlace.setImportID(importId);
                recentPlace.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                recentPlace.setCustomerAddDate(new UnixTime(c.getLong(c.getColumnIndex(Columns.CUSTOMER_ADD_DATE))));

                String getCategoriesQuery = "SELECT * FROM vendorCategory WHERE ImportID = " + importId;
                Cursor categoriesC = null;

                try {
                    categoriesC = db.rawQuery(getCategoriesQuery, null);
                    StringBuilder sb = new StringBuilder();

                    while(categoriesC.moveToNext()) {
                        sb.append(categoriesC.getInt(categoriesC.getColumnIndex(Columns.CATEGORY_ID)));
                        sb.append(", ");
                    }

                    recentPlace.setCategories(sb.toString());
                    recentPlaces.add(recentPlace);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (categoriesC != null)
                        categoriesC.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return recentPlaces;
    }

    /**
     * True when a contact with this CustomerID has FriendConfirmed = 1, a flag
     * resetFriendConfirmations clears.
     */
    public boolean isFriendConfirmed(int userId) {
        boolean selfConfirmed = false;

        Cursor c = null;

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_CONTACT, null, "CustomerID = ? AND FriendConfirmed = 1", new String[] {String.valueOf(userId)}, null, null, null);

            if (c != null && c.getCount() > 0) {
                selfConfirmed = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return selfConfirmed;
    }

    /**
     * Returns every merchant row with category ids read from vendorCategory. Each merchant is
     * added only after its category query succeeds, so a merchant whose query fails is missing
     * from the result.
     */
    public List<Merchant> getAllMerchants() {
        Cursor c = null;
        List<Merchant> merchants = new ArrayList<Merchant>();
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            String query = "SELECT * FROM merchant";
            c = db.rawQuery(query, null);

            while(c.moveToNext()) {
                Merchant merchant = new Merchant();
                merchant.setMerchantID(c.getInt(c.getColumnIndex(Columns.MERCHANT_ID)));
                merchant.setImageID(c.getInt(c.getColumnIndex(Columns.IMAGE_ID)));
                merchant.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                merchant.setAddress1(c.getString(c.getColumnIndex(Columns.ADDRESS1)));
                merchant.setAddress2(c.getString(c.getColumnIndex(Columns.ADDRESS2)));
                merchant.setCity(c.getString(c.getColumnIndex(Columns.CITY)));
                merchant.setState(c.getString(c.getColumnIndex(Columns.STATE)));
                merchant.setZip(c.getString(c.getColumnIndex(Columns.ZIP)));
                merchant.setLat(c.getDouble(c.getColumnIndex(Columns.LAT)));
                merchant.setLng(c.getDouble(c.getColumnIndex(Columns.LNG)));
                merchant.setPhoneCell(c.getString(c.getColumnIndex(Columns.PHONE_CELL)));
                merchant.setPhoneBus(c.getString(c.getColumnIndex(Columns.PHONE_BUS)));
                merchant.setBusinessID(c.getInt(c.getColumnIndex(Columns.BUSINESS_ID)));
                merchant.setBusinessName(c.getString(c.getColumnIndex(Columns.BUSINESS_NAME)));
                merchant.setDescription(c.getString(c.getColumnIndex(Columns.DESCRIPTION)));
                merchant.setWebsite(c.getString(c.getColumnIndex(Columns.WEBSITE)));
                merchant.setYouTubeID(c.getString(c.getColumnIndex(Columns.YOUTUBE_ID)));
                merchant.setPublic(c.getInt(c.getColumnIndex(Columns.IS_PUBLIC)) == 1);
                merchant.setActive(c.getInt(c.getColumnIndex(Columns.ACTIVE)) == 1);
                merchant.setShowCustomerCount(c.getInt(c.getColumnIndex(Columns.SHOW_CUSTOMER_COUNT)) == 1);
                merchant.setBulletinBoardCount(c.getInt(c.getColumnIndex(Columns.BULLETIN_BOARD_COUNT)));
                merchant.setFollowingNewsfeed(c.getInt(c.getColumnIndex(Columns.FOLLOWING_NEWSFEED)));
                merchant.setFollowingNotification(c.getInt(c.getColumnIndex(Columns.FOLLOWING_NOTIFICATION)));
                merchant.setBulletinBoards(c.getString(c.getColumnIndex(Columns.BULLETIN_BOARDS)));
                merchant.setWebButtonLabel(c.getString(c.getColumnIndex(Columns.WEB_BUTTON_LABEL)));
                merchant.setWebButtonURL(c.getString(c.getColumnIndex(Columns.WEB_BUTTON_URL)));
                String getCategoriesQuery = "SELECT * FROM vendorCategory WHERE MerchantID = " + merchant.getMerchantID();
                Cursor categoriesC = null;

                try {
                    categoriesC = db.rawQuery(getCategoriesQuery, null);

                    int[] categoryIDs = new int[categoriesC.getCount()];
                    int i = 0;
                    while(categoriesC.moveToNext()) {
                        categoryIDs[i] = categoriesC.getInt(categoriesC.getColumnIndex(Columns.CATEGORY_ID));
                        i++;
                    }

                    merchant.setCategoryIDs(categoryIDs);
                    merchants.add(merchant);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (categoriesC != null)
                        categoriesC.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return merchants;
    }

    /**
     * True when any merchant row has this MerchantID.
     */
    public boolean hasMerchant(int merchantId) {
        boolean hasVendor = false;

        Cursor c = null;

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_MERCHANT, null, "MerchantID = ?", new String[] {String.valueOf(merchantId)}, null, null, null);

            if (c != null && c.getCount() > 0) {
                hasVendor = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return hasVendor;
    }

    /**
     * Returns every NonMerchant row with category ids read by ImportID. Unlike getAllMerchants, a
     * row is added even when its category query fails, just without category ids.
     */
    public List<NonMerchant> getAllNonMerchants() {
        Cursor c = null;
        List<NonMerchant> nonMerchants = new ArrayList<NonMerchant>();
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            String query = "SELECT * FROM nonZakaMerchant";
            c = db.rawQuery(query, null);

            while(c.moveToNext()) {
                NonMerchant nonMerchant = new NonMerchant();
                nonMerchant.setImportID(c.getInt(c.getColumnIndex(Columns.IMPORT_ID)));
                nonMerchant.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                nonMerchant.setAddress1(c.getString(c.getColumnIndex(Columns.ADDRESS1)));
                nonMerchant.setAddress2(c.getString(c.getColumnIndex(Columns.ADDRESS2)));
                nonMerchant.setCity(c.getString(c.getColumnIndex(Columns.CITY)));
                nonMerchant.setState(c.getString(c.getColumnIndex(Columns.STATE)));
                nonMerchant.setZip(c.getString(c.getColumnIndex(Columns.ZIP)));
                nonMerchant.setLat(c.getDouble(c.getColumnIndex(Columns.LAT)));
                nonMerchant.setLng(c.getDouble(c.getColumnIndex(Columns.LNG)));
                nonMerchant.setPhoneCell(c.getString(c.getColumnIndex(Columns.PHONE_CELL)));
                nonMerchant.setPhoneBus(c.getString(c.getColumnIndex(Columns.PHONE_BUS)));
                nonMerchant.setBusinessID(c.getInt(c.getColumnIndex(Columns.BUSINESS_ID)));
                nonMerchant.setBusinessName(c.getString(c.getColumnIndex(Columns.BUSINESS_NAME)));
                nonMerchant.setDescription(c.getString(c.getColumnIndex(Columns.DESCRIPTION)));
                nonMerchant.setWebsite(c.getString(c.getColumnIndex(Columns.WEBSITE)));
                nonMerchant.setPublic(c.getInt(c.getColumnIndex(Columns.IS_PUBLIC)) == 1);
                nonMerchant.setActive(c.getInt(c.getColumnIndex(Columns.ACTIVE)) == 1);
                nonMerchant.setGpid(c.getString(c.getColumnIndex(Columns.GPID)));
                nonMerchant.setWebButtonLabel(c.getString(c.getColumnIndex(Columns.WEB_BUTTON_LABEL)));
                nonMerchant.setWebButtonURL(c.getString(c.getColumnIndex(Columns.WEB_BUTTON_URL)));
                String getCategoriesQuery = "SELECT * FROM vendorCategory WHERE ImportID = " + nonMerchant.getImportID();
                Cursor categoriesC = null;

                try {
                    categoriesC = db.rawQuery(getCategoriesQuery, null);

                    int[] categoryIDs = new int[categoriesC.getCount()];
                    int i = 0;
                    while(categoriesC.moveToNext()) {
                        categoryIDs[i] = categoriesC.getInt(categoriesC.getColumnIndex(Columns.CATEGORY_ID));
                        i++;
                    }

                    nonMerchant.setCategoryIDs(categoryIDs);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (categoriesC != null)
                        categoriesC.close();
                }

                nonMerchants.add(nonMerchant);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return nonMerchants;
    }

    /**
     * True when any NonMerchant row has this ImportID.
     */
    public boolean hasNonMerchant(int nonMerchantId) {
        boolean hasVendor = false;

        Cursor c = null;

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_NON_ZAKA_MERCHANT, null, "ImportID = ?", new String[] {String.valueOf(nonMerchantId)}, null, null, null);

            if (c != null && c.getCount() > 0) {
                hasVendor = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return hasVendor;
    }

    /**
     * Counts merchant rows by loading them all and taking the cursor count. There is no catch
     * here, so a query failure reaches the caller.
     */
    public int countMerchants() {
        int count = 0;

        SQLiteDatabase db = helper.getWritableDatabase();

        String selectQuery = "SELECT * FROM merchant";
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor != null) {
            count = cursor.getCount();
        }

        if (cursor != null)
            cursor.close();

        return count;
    }

    /**
     * Loads one merchant with every column saveMerchant writes, plus category ids from
     * vendorCategory, or returns null. cursorToMessage and cursorToReferral call it to refresh
     * image ids, which costs two extra queries per row whenever the merchant exists.
     */
    public Merchant getMerchantById(int merchantId) {
        Merchant merchant = null;

        Cursor c = null;
        String[] whereArgs = new String[] {String.valueOf(merchantId)};

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_MERCHANT, null, "MerchantID = ?", whereArgs, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                merchant = new Merchant();

                merchant.setMerchantID(c.getInt(c.getColumnIndex(Columns.MERCHANT_ID)));
                merchant.setImageID(c.getInt(c.getColumnIndex(Columns.IMAGE_ID)));
                merchant.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                merchant.setAddress1(c.getString(c.getColumnIndex(Columns.ADDRESS1)));
                merchant.setAddress2(c.getString(c.getColumnIndex(Columns.ADDRESS2)));
                merchant.setCity(c.getString(c.getColumnIndex(Columns.CITY)));
                merchant.setState(c.getString(c.getColumnIndex(Columns.STATE)));
                merchant.setZip(c.getString(c.getColumnIndex(Columns.ZIP)));
                merchant.setLat(c.getDouble(c.getColumnIndex(Columns.LAT)));
                merchant.setLng(c.getDouble(c.getColumnIndex(Columns.LNG)));
                merchant.setPhoneCell(c.getString(c.getColumnIndex(Columns.PHONE_CELL)));
                merchant.setPhoneBus(c.getString(c.getColumnIndex(Columns.PHONE_BUS)));
                merchant.setBusinessID(c.getInt(c.getColumnIndex(Columns.BUSINESS_ID)));
                merchant.setBusinessName(c.getString(c.getColumnIndex(Columns.BUSINESS_NAME)));
                merchant.setDescription(c.getString(c.getColumnIndex(Columns.DESCRIPTION)));
                merchant.setWebsite(c.getString(c.getColumnIndex(Columns.WEBSITE)));
                merchant.setYouTubeID(c.getString(c.getColumnIndex(Columns.YOUTUBE_ID)));
                merchant.setPublic(c.getInt(c.getColumnIndex(Columns.IS_PUBLIC)) == 1);
                merchant.setActive(c.getInt(c.getColumnIndex(Columns.ACTIVE)) == 1);
                merchant.setShowCustomerCount(c.getInt(c.getColumnIndex(Columns.SHOW_CUSTOMER_COUNT)) == 1);
                merchant.setBulletinBoardCount(c.getInt(c.getColumnIndex(Columns.BULLETIN_BOARD_COUNT)));
                merchant.setFollowingNewsfeed(c.getInt(c.getColumnIndex(Columns.FOLLOWING_NEWSFEED)));
                merchant.setFollowingNotification(c.getInt(c.getColumnIndex(Columns.FOLLOWING_NOTIFICATION)));
                merchant.setBulletinBoards(c.getString(c.getColumnIndex(Columns.BULLETIN_BOARDS)));
                merchant.setWebButtonLabel(c.getString(c.getColumnIndex(Columns.WEB_BUTTON_LABEL)));
                merchant.setWebButtonURL(c.getString(c.getColumnIndex(Columns.WEB_BUTTON_URL)));
                String getCategoriesQuery = "SELECT * FROM vendorCategory WHERE MerchantID = " + merchant.getMerchantID();
                Cursor categoriesC = null;

                try {
                    categoriesC = helper.getReadableDatabase().rawQuery(getCategoriesQuery, null);

                    int[] categoryIDs = new int[categoriesC.getCount()];
                    int i = 0;
                    while(categoriesC.moveToNext()) {
                        categoryIDs[i] = categoriesC.getInt(categoriesC.getColumnIndex(Columns.CATEGORY_ID));
                        i++;
                    }

                    merchant.setCategoryIDs(categoryIDs);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (categoriesC != null)
                        categoriesC.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return merchant;
    }

    /**
     * Counts NonMerchant rows the same way countMerchants counts merchants, with no catch around
     * the query.
     */
    public int countNonMerchants() {
        int count = 0;

        SQLiteDatabase db = helper.getWritableDatabase();

        String selectQuery = "SELECT * FROM " + Columns.TABLE_NON_ZAKA_MERCHANT;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null) {
            count = cursor.getCount();
        }

        if (cursor != null)
            cursor.close();

        return count;
    }

    /**
     * Removes only the merchant row. Its vendorCategory links stay until
     * deleteVendorCategoriesByMerchant or saveVendorCategoriesJson removes them.
     */
    public void deleteMerchant(int vendorId) {
        String whereClause = Columns.MERCHANT_ID + " = ?";
        String[] whereArgs = new String[] {String.valueOf(vendorId)};

        helper.getReadableDatabase().delete(Columns.TABLE_MERCHANT, whereClause, whereArgs);
    }

    public Album getProfileAlbum() {
        return getAlbumByType("PROFILE_PHOTOS");
    }


    /**
     * Loads one NonMerchant row by ImportID, with category ids from vendorCategory, in the same
     * way as getNonMerchantByGpid. Returns null when nothing matches.
     */
    public NonMerchant getNonMerchantByImportId(int importId) {
        NonMerchant nonMerchant = null;

        Cursor c = null;
        String[] whereArgs = new String[] {String.valueOf(importId)};


        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_NON_ZAKA_MERCHANT, null, "ImportID = ?", whereArgs, null, null, null);

            if (c.moveToNext()) {
                nonMerchant = new NonMerchant();

                nonMerchant.setImportID(c.getInt(c.getColumnIndex(Columns.IMPORT_ID)));
                nonMerchant.setName(c.getString(c.getColumnIndex(Columns.NAME)));
                nonMerchant.setAddress1(c.getString(c.getColumnIndex(Columns.ADDRESS1)));
                nonMerchant.setAddress2(c.getString(c.getColumnIndex(Columns.ADDRESS2)));
                nonMerchant.setCity(c.getString(c.getColumnIndex(Columns.CITY)));
                nonMerchant.setState(c.getString(c.getColumnIndex(Columns.STATE)));
                nonMerchant.setZip(c.getString(c.getColumnIndex(Columns.ZIP)));
                nonMerchant.setLat(c.getDouble(c.getColumnIndex(Columns.LAT)));
                nonMerchant.setLng(c.getDouble(c.getColumnIndex(Columns.LNG)));
                nonMerchant.setPhoneCell(c.getString(c.getColumnIndex(Columns.PHONE_CELL)));
                nonMerchant.setPhoneBus(c.getString(c.getColumnIndex(Columns.PHONE_BUS)));
                nonMerchant.setBusinessID(c.getInt(c.getColumnIndex(Columns.BUSINESS_ID)));
                nonMerchant.setBusinessName(c.getString(c.getColumnIndex(Columns.BUSINESS_NAME)));
                nonMerchant.setDescription(c.getString(c.getColumnIndex(Columns.DESCRIPTION)));
                nonMerchant.setWebsite(c.getString(c.getColumnIndex(Columns.WEBSITE)));
                nonMerchant.setPublic(c.getInt(c.getColumnIndex(Columns.IS_PUBLIC)) == 1);
                nonMerchant.setActive(c.getInt(c.getColumnIndex(Columns.ACTIVE)) == 1);
                nonMerchant.setGpid(c.getString(c.getColumnIndex(Columns.GPID)));
                nonMerchant.setWebButtonLabel(c.getString(c.getColumnIndex(Columns.WEB_BUTTON_LABEL)));
                nonMerchant.setWebButtonURL(c.getString(c.getColumnIndex(Columns.WEB_BUTTON_URL)));

                String getCategoriesQuery = "SELECT * FROM vendorCategory WHERE ImportID = " + nonMerchant.getImportID();
                Cursor categoriesC = null;
                try {
                    categoriesC = helper.getReadableDatabase().rawQuery(getCategoriesQuery, null);

                    int[] categoryIDs = new int[categoriesC.getCount()];
                    int i = 0;
                    while(categoriesC.moveToNext()) {
                        categoryIDs[i] = categoriesC.getInt(categoriesC.getColumnIndex(Columns.CATEGORY_ID));
                        i++;
                    }

                    nonMerchant.setCategoryIDs(categoryIDs);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (categoriesC != null)
                        categoriesC.close();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return nonMerchant;
    }

    /**
     * Counts deals that are not hidden, not closed, inside their date window, have a stored
     * merchant with a positive id, and have status UNREAD, NULL or empty. The inner join drops
     * deals whose merchant is not stored. With now = 1000, a deal with DateStart 1000 and DateEnd
     * 1001 counts, and one with DateEnd 1000 does not.
     */
    public int countActiveDeals() {
        int unreadCampaigns = 0;

        String[] whereArgs = new String[]{String.valueOf(DateUtils.currentTimeMillis()), String.valueOf(DateUtils.currentTimeMillis()), "UNREAD", ""};

        Cursor c = null;

        try {
            String query = "SELECT * FROM deal " +
                    " INNER JOIN merchant ON (deal.MerchantID = merchant.MerchantID AND merchant.MerchantID > 0)" +
                    " WHERE Hidden != 1 AND DateEnd > ? AND DateStart <= ? AND (Status = ? OR Status IS NULL OR Status = ?) AND Closed = 0";

            c = getReadableDatabase().rawQuery(query, whereArgs);

            unreadCampaigns = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return unreadCampaigns;
    }

    public void deleteNonMerchant(int vendorId) {
        String whereClause = Columns.IMPORT_ID + " = ?";
        String[] whereArgs = new String[] {String.valueOf(vendorId)};

        helper.getReadableDatabase().delete(Columns.TABLE_NON_ZAKA_MERCHANT, whereClause, whereArgs);
    }

    /**
     * Lists deals whose merchant row exists and is active, in two groups. Open deals (Closed 0,
     * Hidden 0) qualify with status READ, UNREAD, ACCEPTED, CLAIMED or NULL. Closed deals qualify
     * only with CLAIMED or ACCEPTED, whatever their Hidden flag. Both groups need DateStart <= now
     * < DateEnd, with now taken once from System.currentTimeMillis.
     */
    public List<Campaign> getActiveCampaigns() {
        List<Campaign> campaigns = new ArrayList<>();

        String time = String.valueOf(System.currentTimeMillis());

        // Bind order: two times for the open-deal window, four open statuses, two closed statuses,
        // then two times for the closed-deal window.
        String[] whereArgs = new String[] {time, time, "READ", "UNREAD", "ACCEPTED", "CLAIMED", "CLAIMED", "ACCEPTED", time, time};

        Cursor c = null;

        try {
            // SELECT a.* keeps merchant columns such as MerchantID and Active out of the cursor,
            // so getColumnIndex finds the deal's own columns. Although this is a LEFT JOIN,
            // b.Active > 0 is not true for a deal with no merchant row, so such deals are dropped
            // just as with an inner join.
            String query = "SELECT a.* FROM deal a LEFT JOIN merchant b on a.MerchantID = b.MerchantID WHERE (b.Active > 0 AND DateEnd > ? AND DateStart <= ? AND Closed = 0 AND (Status = ? OR Status = ? OR Status = ? OR Status = ? OR Status IS NULL) AND Hidden = 0) OR (Closed = 1 AND (Status = ? or Status = ?) AND (DateEnd > ? AND DateStart <= ? And b.Active > 0))";
            c = getReadableDatabase().rawQuery(query, whereArgs);

            while (c.moveToNext()) {
                Campaign campaign = new Campaign();
                campaign.setBusinessID(c.getInt(c.getColumnIndex(Columns.BUSINESS_ID)));
                campaign.setBusinessName(c.getString(c.getColumnIndex(Columns.BUSINESS_NAME)));
                campaign.setCampaignID(c.getInt(c.getColumnIndex(Columns.CAMPAIGN_ID)));
                campaign.setDescription(c.getString(c.getColumnIndex(Columns.CAMPAIGN_DESCRIPTION)));
                campaign.setImageID(c.getInt(c.getColumnIndex(Columns.CAMPAIGN_IMAGE_ID)));
                campaign.setMerchantID(c.getInt(c.getColumnIndex(Columns.MERCHANT_ID)));
                campaign.setMerchantName(c.getString(c.getColumnIndex(Columns.MERCHANT_NAME)));
                campaign.setStatus(c.getString(c.getColumnIndex(Columns.STATUS)));
                campaign.setTitle(c.getString(c.getColumnIndex(Columns.TITLE)));
                campaign.setDateStart(new UnixTime(c.getLong(c.getColumnIndex(Columns.DATE_START))));
                campaign.setDateEnd(new UnixTime(c.getLong(c.getColumnIndex(Columns.DATE_END))));
                campaign.setClaimedDate(new UnixTime(c.getLong(c.getColumnIndex(Columns.CLAIMED_DATE))));
                campaign.setNextClaimTime(new UnixTime(c.getLong(c.getColumnIndex(Columns.NEXT_CLAIM_TIME))));
                campaign.setPromoCodeType(c.getString(c.getColumnIndex(Columns.PROMO_CODE_TYPE)));
                campaign.setPromoCode(c.getString(c.getColumnIndex(Columns.PROMO_CODE)));
                campaign.setRecurringType(c.getString(c.getColumnIndex(Columns.RECURRING_TYPE)));
                campaign.setRedeemedDate(new UnixTime(c.getLong(c.getColumnIndex(Columns.REDEEMED_DATE))));
                campaigns.add(campaign);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return campaigns;
    }

    /**
     * Removes every vendorCategory link stored under this import id. saveVendorCategoriesJson
     * calls it before saving new links.
     */
    public void deleteVendorCategoriesByImport(int importId) {
        String whereClause = Columns.IMPORT_ID + " = ?";
        String[] whereArgs = new String[] {String.valueOf(importId)};

        helper.getReadableDatabase().delete(Columns.TABLE_VENDOR_CATEGORY, whereClause, whereArgs);
    }

    /**
     * Counts messages sent to the current user that are still unread. updateMessageRead with 1
     * removes a message from this count, and CurrentSession must hold a user.
     */
    public int countUnreadMessages() {
        int unreadMessages = 0;

        Cursor c = null;
        SQLiteDatabase db = helper.getWritableDatabase();

        String[] whereArgs = new String[] {String.valueOf(CurrentSession.CURRENT.getUser().getUserId())};

        try {
            String query = "SELECT * FROM message WHERE ToUserID = ? AND ToUserRead = 0";
            c = db.rawQuery(query, whereArgs);
            unreadMessages = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return unreadMessages;
    }

    /**
     * Removes every vendorCategory link stored under this merchant id. saveVendorCategoriesJson
     * calls it before saving new links.
     */
    public void deleteVendorCategoriesByMerchant(int vendorId) {
        String whereClause = Columns.MERCHANT_ID + " = ?";
        String[] whereArgs = new String[] {String.valueOf(vendorId)};

        helper.getReadableDatabase().delete(Columns.TABLE_VENDOR_CATEGORY, whereClause, whereArgs);
    }

    /**
     * Counts friendRequest rows with Type = 1, loading them all to take the cursor count.
     */
    public int countPendingRequests() {
        int pendingRequests = 0;

        Cursor c = null;
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            String query = "SELECT * FROM friendRequest WHERE Type = 1";
            c = db.rawQuery(query, null);
            pendingRequests = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return pendingRequests;
    }

    /**
     * Loads one deal by CampaignID with the same fields as getActiveCampaigns, with no date,
     * status or merchant filter, or returns null.
     */
    public Campaign getCampaignById(int campaignId) {
        Campaign campaign = null;

        String whereClause = Columns.CAMPAIGN_ID + " = ?";
        String[] whereArgs = new String[] {String.valueOf(campaignId)};

        Cursor c = null;

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_DEAL, null, whereClause, whereArgs, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();

                campaign = new Campaign();
                campaign.setBusinessID(c.getInt(c.getColumnIndex(Columns.BUSINESS_ID)));
                campaign.setBusinessName(c.getString(c.getColumnIndex(Columns.BUSINESS_NAME)));
                campaign.setCampaignID(c.getInt(c.getColumnIndex(Columns.CAMPAIGN_ID)));
                campaign.setDescription(c.getString(c.getColumnIndex(Columns.CAMPAIGN_DESCRIPTION)));
                campaign.setImageID(c.getInt(c.getColumnIndex(Columns.CAMPAIGN_IMAGE_ID)));
                campaign.setMerchantID(c.getInt(c.getColumnIndex(Columns.MERCHANT_ID)));
                campaign.setMerchantName(c.getString(c.getColumnIndex(Columns.MERCHANT_NAME)));
                campaign.setStatus(c.getString(c.getColumnIndex(Columns.STATUS)));
                campaign.setTitle(c.getString(c.getColumnIndex(Columns.TITLE)));
                campaign.setDateStart(new UnixTime(c.getLong(c.getColumnIndex(Columns.DATE_START))));
                campaign.setDateEnd(new UnixTime(c.getLong(c.getColumnIndex(Columns.DATE_END))));
                campaign.setClaimedDate(new UnixTime(c.getLong(c.getColumnIndex(Columns.CLAIMED_DATE))));
                campaign.setNextClaimTime(new UnixTime(c.getLong(c.getColumnIndex(Columns.NEXT_CLAIM_TIME))));
                campaign.setPromoCodeType(c.getString(c.getColumnIndex(Columns.PROMO_CODE_TYPE)));
                campaign.setPromoCode(c.getString(c.getColumnIndex(Columns.PROMO_CODE)));
                campaign.setRecurringType(c.getString(c.getColumnIndex(Columns.RECURRING_TYPE)));
                campaign.setRedeemedDate(new UnixTime(c.getLong(c.getColumnIndex(Columns.REDEEMED_DATE))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return campaign;
    }

    /**
     * Returns the UserIDs of friendRequest rows with Type = 3, parsed from text. A NULL or
     * non-numeric id throws, and the list stops at that row.
     */
    public List<Integer> getInvitedFriendIds() {
        List<Integer> invitedFriendIds = new ArrayList<>();

        Cursor c = null;
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            String query = "SELECT * FROM friendRequest WHERE Type = 3";
            c = db.rawQuery(query, null);

            if (c != null) {
                while (c.moveToNext()) {
                    invitedFriendIds.add(Integer.parseInt(c.getString(c.getColumnIndex(Columns.USER_ID))));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }

        return invitedFriendIds;
    }

    /**
     * Returns one merchant's unclosed deals inside their date window, highest CampaignID first.
     * Here the end bound is inclusive (DateEnd >= now), and status and Hidden are not checked.
     */
    public List<Campaign> getCampaignsByMerchant(int merchantId) {
        List<Campaign> campaigns = new ArrayList<>();

        String[] whereArgs = new String[]{String.valueOf(merchantId), String.valueOf(DateUtils.currentTimeMillis()), String.valueOf(DateUtils.currentTimeMillis())};

        Cursor c = null;
        SQLiteDatabase db = helper.getWritableDatabase();

        try {
            String query = "SELECT * FROM deal WHERE MerchantID = ? AND DateEnd >= ? AND DateStart <= ? AND Closed = 0 ORDER BY CampaignID DESC";
            c = db.rawQuery(query, whereArgs);

            while (c.moveToNext()) {
                Campaign campaign = new Campaign();
                campaign.setBusinessID(c.getInt(c.getColumnIndex(Columns.BUSINESS_ID)));
                campaign.setBusinessName(c.getString(c.getColumnIndex(Columns.BUSINESS_NAME)));
                campaign.setCampaignID(c.getInt(c.getColumnIndex(Columns.CAMPAIGN_ID)));
                campaign.setDescription(c.getString(c.getColumnIndex(Columns.CAMPAIGN_DESCRIPTION)));
                campaign.setImageID(c.getInt(c.getColumnIndex(Columns.CAMPAIGN_IMAGE_ID)));
                campaign.setMerchantID(c.getInt(c.getColumnIndex(Columns.MERCHANT_ID)));
                campaign.setMerchantName(c.getString(c.getColumnIndex(Columns.MERCHANT_NAME)));
                campaign.setStatus(c.getString(c.getColumnIndex(Columns.STATUS)));
                campaign.setTitle(c.getString(c.getColumnIndex(Columns.TITLE)));
                campaign.setDateStart(new UnixTime(c.getLong(c.getColumnIndex(Columns.DATE_START))));
                campaign.setDateEnd(new UnixTime(c.getLong(c.getColumnIndex(Columns.DATE_END))));
                campaign.setClaimedDate(new UnixTime(c.getLong(c.getColumnIndex(Columns.CLAIMED_DATE))));
                campaign.setNextClaimTime(new UnixTime(c.getLong(c.getColumnIndex(Columns.NEXT_CLAIM_TIME))));
                campaign.setPromoCodeType(c.getString(c.getColumnIndex(Columns.PROMO_CODE_TYPE)));
                campaign.setPromoCode(c.getString(c.getColumnIndex(Columns.PROMO_CODE)));
                campaign.setRecurringType(c.getString(c.getColumnIndex(Columns.RECURRING_TYPE)));
                campaign.setRedeemedDate(new UnixTime(c.getLong(c.getColumnIndex(Columns.REDEEMED_DATE))));
                campaigns.add(campaign);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return campaigns;
    }

    /**
     * Removes every row saved through saveKeyedEntry.
     */
    public void clearKeyedEntries() {
        helper.getWritableDatabase().delete(Columns.TABLE_KEYED_VALUES, null, null);
    }

    /**
     * Removes the referral with this id; deleting an unknown id changes nothing.
     */
    public void deleteReferral(int referralId) {
        String whereClause = Columns.REFERRAL_ID + " = ?";
        String[] whereArgs = new String[]{String.valueOf(referralId)};

        helper.getReadableDatabase().delete(Columns.TABLE_REFERRAL, whereClause, whereArgs);
    }

    /**
     * Counts referrals where this customer is the only referee and the status list is exactly
     * ["UNREAD"]. Both strings are built with Gson so they match what saveReferral wrote: customer
     * 42 gives [42] and ["UNREAD"]. Referrals whose VendorID matches a stored merchant or
     * NonMerchant row are left out.
     */
    public int countUnreadReferrals(int customerID) {
        int unreadReferrals = 0;

        // Create a JSON for the where search
        List<Integer> customerIDList = new ArrayList<>();
        customerIDList.add(customerID);
        List<String> statusList = new ArrayList<>();
        statusList.add("UNREAD");
        String[] whereArgs = new String[] {new Gson().toJson(customerIDList).toString(), new Gson().toJson(statusList).toString()};

        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor c = null;

        try {
            // Each vendor test passes when the id is absent from that table, or when VendorID is
            // NULL or 0, so referrals with no vendor are always counted.
            String query = "SELECT ReferralID FROM referral WHERE RefereeCustomerID = ? AND Status = ? AND (referral.VendorID NOT IN " +
                    "(SELECT MerchantID FROM merchant) OR referral.VendorID IS NULL OR referral.VendorID == 0) AND " +
                    "(referral.VendorID NOT IN (SELECT ImportID FROM nonZakaMerchant) OR referral.VendorID IS NULL OR referral.VendorID == 0)";
            c = db.rawQuery(query, whereArgs);
            unreadReferrals = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return unreadReferrals;
    }

    /**
     * Decodes one referral in the same way as cursorToReferral, but does not refresh the vendor
     * image from the merchant table. Returns null when the id is unknown or reading fails,
     * including when a JSON column is malformed.
     */
    public Referral getReferralById(int referral) {
        Referral newReferral = null;

        String whereClause = "ReferralID = ?";
        String[] whereArgs = new String[] {String.valueOf(referral)};

        Cursor c = null;

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_REFERRAL, null, whereClause, whereArgs, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();

                newReferral = new Referral();
                newReferral.setVendorDescription(c.getString(c.getColumnIndex(Columns.VENDOR_DESCRIPTION)));
                newReferral.setVendorRating(c.getDouble(c.getColumnIndex(Columns.VENDOR_RATING)));
                newReferral.setVendorState(c.getString(c.getColumnIndex(Columns.VENDOR_STATE)));
                newReferral.setVendorCity(c.getString(c.getColumnIndex(Columns.VENDOR_CITY)));
                newReferral.setVendorAddress(c.getString(c.getColumnIndex(Columns.VENDOR_ADDRESS)));
                newReferral.setVendorZip(c.getString(c.getColumnIndex(Columns.VENDOR_ZIP)));
                newReferral.setVendorType(c.getString(c.getColumnIndex(Columns.VENDOR_TYPE)));
                newReferral.setVendorProfileImageID(c.getInt(c.getColumnIndex(Columns.VENDOR_PROFILE_IMAGE_ID)));
                String strStatus = c.getString(c.getColumnIndex(Columns.STATUS));
                if (!TextUtils.isEmpty(strStatus)) {
                    Type type = new ReferralStatusListType(this).getType();
                    Gson gson = new Gson();
                    ArrayList<String> arr = gson.fromJson(strStatus, type);
                    newReferral.setStatus(arr);
                } else {
                    newReferral.setStatus(new ArrayList<>());
                }
                newReferral.setVendorName(c.getString(c.getColumnIndex(Columns.VENDOR_NAME)));
                newReferral.setVendorID(c.getInt(c.getColumnIndex(Columns.VENDOR_ID)));
                String strRefereeCustomerID = c.getString(c.getColumnIndex(Columns.REFEREE_CUSTOMER_ID));
                if (!TextUtils.isEmpty(strRefereeCustomerID)) {
                    Type type = new RefereeCustomerIdsType(this).getType();
                    Gson gson = new Gson();
                    ArrayList arr = gson.fromJson(strRefereeCustomerID, type);
                    newReferral.setRefereeCustomerID(arr);
                } else {
                    newReferral.setRefereeCustomerID(new ArrayList<>());
                }
                String strRefereeName = c.getString(c.getColumnIndex(Columns.REFEREE_NAME));
                if (!TextUtils.isEmpty(strRefereeName)) {
                    Type type = new RefereeNamesType(this).getType();
                    Gson gson = new Gson();
                    ArrayList<String> arr = gson.fromJson(strRefereeName, type);
                    newReferral.setRefereeName(arr);
                } else {
                    newReferral.setRefereeName(new ArrayList<>());
                }
                String strRefereePhone = c.getString(c.getColumnIndex(Columns.REFEREE_PHONE));
                if (!TextUtils.isEmpty(strRefereePhone)) {
                    Type type = new RefereePhonesType(this).getType();
                    Gson gson = new Gson();
                    ArrayList<String> arr = gson.fromJson(strRefereePhone, type);
                    newReferral.setRefereePhone(arr);
                } else {
                    newReferral.setRefereePhone(new ArrayList<>());
                }
                newReferral.setRefererCustomerID(c.getInt(c.getColumnIndex(Columns.REFERER_CUSTOMER_ID)));
                newReferral.setRefererName(c.getString(c.getColumnIndex(Columns.REFERER_NAME)));
                newReferral.setReferralID(c.getInt(c.getColumnIndex(Columns.REFERRAL_ID)));
                newReferral.setUpdatedAt(new UnixTime(c.getLong(c.getColumnIndex(Columns.UPDATED_AT))));
                newReferral.setCreatedAt(new UnixTime(c.getLong(c.getColumnIndex(Columns.CREATED_AT))));
                newReferral.setMessage(c.getString(c.getColumnIndex(Columns.REFERRAL_MESSAGE)));
                newReferral.setVendorHours(c.getString(c.getColumnIndex(Columns.VENDOR_HOURS)));
                newReferral.setVendorLat(c.getDouble(c.getColumnIndex(Columns.VENDOR_LAT)));
                newReferral.setVendorLong(c.getDouble(c.getColumnIndex(Columns.VENDOR_LONG)));
                newReferral.setImageID(c.getInt(c.getColumnIndex(Columns.IMAGE_ID)));
                String strFriendsVendor = c.getString(c.getColumnIndex(Columns.FRIENDS_VENDOR));
                if (!TextUtils.isEmpty(strFriendsVendor)) {
                    Type type = new FriendsVendorType(this).getType();
                    Gson gson = new Gson();
                    ArrayList<String> arr = gson.fromJson(strFriendsVendor, type);
                    newReferral.setFriendsVendor(arr);
                } else {
                    newReferral.setFriendsVendor(new ArrayList<>());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return newReferral;
    }

    /**
     * Maps the friend ids stored on the first referral for this vendor to image ids. Each
     * non-empty id is looked up as an active contact and replaced by that contact's image id, and
     * each empty entry gives 0. For example ["7",""], with contact 7 holding image 90, gives [90,
     * 0]. A non-numeric id with no matching contact makes Integer.valueOf throw, and the list ends
     * there.
     */
    public ArrayList<Integer> getFriendImageIds(int vendorId) {
        ArrayList<Integer> friendIds = new ArrayList<>();

        String whereClause = "VendorID = ?";
        String[] whereArgs = new String[] {String.valueOf(vendorId)};

        Cursor c = null;

        try {
            c = helper.getReadableDatabase().query(Columns.TABLE_REFERRAL, null, whereClause, whereArgs, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();

                String strFriendsVendor = c.getString(c.getColumnIndex(Columns.FRIENDS_VENDOR));
                if (!TextUtils.isEmpty(strFriendsVendor)) {
                    Type type = new FriendIdListType(this).getType();
                    Gson gson = new Gson();
                    ArrayList<String> arr = gson.fromJson(strFriendsVendor, type);
                    for (String id: arr) {
                        if (!TextUtils.isEmpty(id)) {
                            Friend friend = AppDatabase.DB.getActiveFriendByCustomerId(id);
                            if (friend != null) {
                                friendIds.add(friend.getImageID());
                            } else {
                                // No active friend stored for this id, keep the id itself
                                friendIds.add(Integer.valueOf(id));
                            }
                        } else {
                            friendIds.add(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return friendIds;
    }

    /**
     * Deletes the message with this id and returns true when at least one row was removed.
     */
    public boolean deleteMessage(int messageID) {
        String whereClause = Columns.MESSAGE_ID + " = ?";
        String[] whereArgs = new String[] {String.valueOf(messageID)};

        return helper.getReadableDatabase().delete(Columns.TABLE_MESSAGE, whereClause, whereArgs) > 0;
    }

    /**
     * Loads one message with only its stored columns, or returns null. Unlike cursorToMessage, it
     * sets no sender type and does not refresh the sender image.
     */
    public Message getMessageById(int messageID) {
        Message message = null;

        String whereClause = "MessageID = ?";
        String[] whereArgs = new String[] {String.valueOf(messageID)};

        Cursor c = null;
        SQLiteDatabase db = helper.getReadableDatabase();

        try {
            c = db.query(Columns.TABLE_MESSAGE, null, whereClause, whereArgs, null, null, null);

            if (c != null && c.getCount() > 0) {
                c.moveToFirst();

                message = new Message();
                message.setMessageID(c.getInt(c.getColumnIndex(Columns.MESSAGE_ID)));
                message.setToUserID(c.getInt(c.getColumnIndex(Columns.TO_USER_ID)));
                message.setToUserName(c.getString(c.getColumnIndex(Columns.TO_USER_NAME)));
                message.setFromUserID(c.getInt(c.getColumnIndex(Columns.FROM_USER_ID)));
                message.setFromUserName(c.getString(c.getColumnIndex(Columns.FROM_USER_NAME)));
                message.setTitle(c.getString(c.getColumnIndex(Columns.TITLE)));
                message.setBody(c.getString(c.getColumnIndex(Columns.BODY)));
                message.setToUserRead(c.getInt(c.getColumnIndex(Columns.TO_USER_READ)));
                message.setCreatedAt(new UnixTime(c.getLong(c.getColumnIndex(Columns.CREATED_AT))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null)
                c.close();
        }
        return message;
    }
}
