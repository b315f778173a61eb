/*
 * Reads the device address book into Friend objects keyed by a salted phone hash, and builds a
 * "name@phone" fingerprint of those contacts. syncContacts compares the fingerprint with the
 * stored one and, when it has changed, stores the new one and asks PlaceApi.getFriendsPulse for
 * the server's friend list. It passes a SyncCallback holding the same contact map. The callback
 * calls applyLocalContacts, which removes matched entries from that shared map, and then
 * saveFriends, which writes every friend inside one database transaction.
 */
package com.valnevex.zaka.sync;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.data.Columns;
import com.valnevex.zaka.event.ImportEvent;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.utils.PhoneUtils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import de.greenrobot.event.EventBus;

public class ContactSync {

    /**
     * Created lazily by getInstance; the context of the first caller is the one kept.
     */
    private static ContactSync instance;
    private Context context;

    public ContactSync(Context context) {
        this.context = context;
    }


    /**
     * Once the instance exists, the context passed by later callers is ignored.
     */
    public static ContactSync getInstance(Context context) {
        if (instance == null) {
            instance = new ContactSync(context);
        }

        return instance;
    }


    // Salted SHA-1 of the phone number, as lowercase hex.
    public static String hashPhone(String phoneNumber) {
        // A fixed prefix is prepended before hashing, so the same number always gives the same
        // 40-character hex hash.
        String text = String.format("ZAKA@phonehash567%s", phoneNumber);
        try {
            return sha1(text);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    private static String sha1(String s) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        // The string is encoded as ISO-8859-1, one byte per char, so s.length() equals the byte
        // count passed to update.
        digest.update(s.getBytes("iso-8859-1"), 0, s.length());
        byte[] sha1hash = digest.digest();
        return toHex(sha1hash);
    }

    private static String toHex(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            // Each byte becomes two chars, high nibble first; for b = 0xAF, (b >>> 4) & 0x0F is
            // 0xA and b & 0x0F is 0xF, giving "af".
            int halfbyte = (b >>> 4) & 0x0F;
            int two_halfs = 0;
            do {
                builder.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = b & 0x0F;
            } while (two_halfs++ < 1);
        }

        return builder.toString();
    }

    /**
     * Does nothing when the address book yields no usable contacts or the fingerprint matches the
     * stored one; otherwise starts an asynchronous request whose callback saves the contacts.
     */
    public void syncContacts() {
        HashMap<String, Friend> localFriends = new HashMap<>();
        String oldHash = AppDatabase.DB.getSettingValue(Columns.CONTACTS_HASH);
        String newHash = collectLocalContacts(localFriends);
        // On the first run oldHash may be null; newHash.equals(null) is false, so the request goes
        // ahead.
        if (!localFriends.isEmpty() && !newHash.equals(oldHash)) {
            JSONArray jsonArray = new JSONArray();
            for (Map.Entry<String, Friend> entry : localFriends.entrySet()) {
                // The array holds the normalized phone numbers, not their hashes.
                jsonArray.put(entry.getValue().phone);
            }

            int userId = CurrentSession.CURRENT.getUser().getUserId();
            // The fingerprint is stored before the response arrives, so a later call with
            // unchanged contacts skips the request whatever this request returns.
            AppDatabase.DB.saveSetting(Columns.CONTACTS_HASH, newHash);
            PlaceApi.getFriendsPulse(userId, 0L, new SyncCallback(this, localFriends));
        }


    }

    // Fills localFriends from the address book and returns a "name@phone" string of all contacts, used to detect changes.
    public String collectLocalContacts(HashMap<String, Friend> localFriends) {
        String userPhone = "";
        // The business phone wins over the cell phone when both are set.
        if (!TextUtils.isEmpty(CurrentSession.CURRENT.getUser().getPhoneBusiness())) {
            userPhone = CurrentSession.CURRENT.getUser().getPhoneBusiness();
        } else {
            userPhone = CurrentSession.CURRENT.getUser().getPhoneCell();
        }

        String userHash = "";
        // With no user phone, userHash stays empty and no contact is excluded as the user's own.
        if (!TextUtils.isEmpty(userPhone)) {
            userHash = hashPhone(userPhone);
        }

        Cursor cursor = null;
        Uri CONTENT_URI = ContactsContract.Contacts.CONTENT_URI;
        Uri PhoneCONTENT_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Uri EmailCONTENT_URI = ContactsContract.CommonDataKinds.Email.CONTENT_URI;
        String _ID = ContactsContract.Contacts._ID;
        String DISPLAY_NAME_ALT = ContactsContract.Contacts.DISPLAY_NAME_ALTERNATIVE;
        String HAS_PHONE_NUMBER = ContactsContract.Contacts.HAS_PHONE_NUMBER;
        String PhoneCONTACT_ID = ContactsContract.CommonDataKinds.Phone.CONTACT_ID;
        String PHONE_NUMBER = ContactsContract.CommonDataKinds.Phone.NUMBER;
        String EmailCONTACT_ID = ContactsContract.CommonDataKinds.Email.CONTACT_ID;
        String EMAIL = ContactsContract.CommonDataKinds.Email.ADDRESS;
        StringBuilder phoneBuilder = new StringBuilder();

        try {
            cursor = context.getContentResolver().query(CONTENT_URI, null, null, null, null);
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    Friend contact = new Friend();
                    String contact_id = cursor.getString(cursor.getColumnIndex(_ID));
                    String contact_Name = cursor.getString(cursor.getColumnIndex(DISPLAY_NAME_ALT));

                    String firstName = "";
                    String lastName = "";
                    if (!TextUtils.isEmpty(contact_Name)) {
                        // Part 0 goes to firstName and part 1 to lastName. For example, "Doe, Jane"
                        // gives name "Jane Doe" at the assignment below.
                        String[] nameParts = contact_Name.split(",");
                        if (nameParts != null && nameParts.length > 0) {
                            if (nameParts.length > 0) {
                                firstName = nameParts[0];
                            }
                            if (nameParts.length > 1) {
                                lastName = nameParts[1];
                            }
                        }
                    }

                    // Contacts whose HAS_PHONE_NUMBER is 0 are skipped entirely, so their emails
                    // are never read.
                    if (Integer.parseInt(cursor.getString(cursor.getColumnIndex(HAS_PHONE_NUMBER))) > 0) {
                        String phoneNumber = null;
                        String email = null;
                        Cursor phones = null;
                        try {
                            String selection = PhoneCONTACT_ID + " = ?";
                            String[] selectionArgs = new String[]{contact_id};
                            phones = context.getContentResolver().query(PhoneCONTENT_URI, null, selection, selectionArgs, null);
                            // Only the last phone row of a contact is used, so a contact with
                            // several numbers contributes one.
                            if (phones.moveToLast()) {
                                phoneNumber = phones.getString(phones.getColumnIndex(PHONE_NUMBER));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (phones != null) {
                                phones.close();
                            }
                        }

                        Cursor emails = null;
                        try {
                            String selection = EmailCONTACT_ID + " = ?";
                            String[] selectionArgs = new String[]{contact_id};
                            emails = context.getContentResolver().query(EmailCONTENT_URI, null, selection, selectionArgs, null);
                            // Stops at the first non-empty address; if every row is empty, email
                            // keeps the last value read and becomes "" below.
                            while (emails.moveToNext()) {
                                email = emails.getString(emails.getColumnIndex(EMAIL));
                                if (!TextUtils.isEmpty(email)) {
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (emails != null) {
                                emails.close();
                            }
                        }

                        if (!TextUtils.isEmpty(phoneNumber) && com.valnevex.zaka.utils.PhoneUtils.isValidPhone(phoneNumber)) {
                            // The fingerprint uses the raw display name and raw number, so
                            // reformatting a number in the address book changes it even when the
                            // normalized phone is the same.
                            phoneBuilder.append(String.format("%s@%s", contact_Name, phoneNumber));
                            contact.userID = 0;
                            contact.name = (lastName + " " + firstName).trim();
                            if (TextUtils.isEmpty(email)) {
                                email = "";
                            }
                            contact.email = email;
                            // The hash is taken from the normalized number, so contacts whose
                            // numbers normalize the same share one key and the later one replaces
                            // the earlier.
                            contact.phone = PhoneUtils.normalizeUsPhone(phoneNumber);
                            contact.phoneHash = hashPhone(contact.phone);
                            contact.isZakaUser = false;
                            contact.setLocalUser(true);
                            contact.setActive(1);
                            // userHash comes from the user's stored phone as is, so the user is
                            // excluded only when that text equals the contact's normalized number.
                            if (TextUtils.isEmpty(userHash) || !userHash.equals(contact.phoneHash)) {
                                localFriends.put(contact.phoneHash, contact);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return phoneBuilder.toString();
    }

    /**
     * Each server friend whose phoneHash is in localFriends takes the local name and phone and is
     * marked local. The entry is then removed, so the map ends up holding only contacts the server
     * did not return. A second server friend with the same hash finds no entry.
     */
    final void applyLocalContacts(HashMap<String, Friend> localFriends, List<Friend> friends) {
        for (Friend friend : friends) {
            if (localFriends.get(friend.phoneHash) != null) {
                friend.name = localFriends.get(friend.phoneHash).name;
                friend.phone = localFriends.get(friend.phoneHash).phone;
                friend.setLocalUser(true);
                localFriends.remove(friend.phoneHash);
            }
        }
    }

    /**
     * Friends that are active, self-confirmed or local are saved as given; all others are saved
     * with active set to 0.
     */
    void saveFriends(List<Friend> friends) {
        boolean newImport = false;
        AppDatabase.DB.getWritableDatabase().beginTransaction();
        for (Friend friend : friends) {
            if (friend.getActive() == 1 || friend.selfConfirmed == 1 || friend.isLocalUser) {
                // For an already stored active friend with a positive id, the stored name replaces
                // the incoming one.
                if (AppDatabase.DB.hasActiveFriend(friend.getUserID()) && friend.getUserID() > 0) {
                    friend.setName(AppDatabase.DB.getActiveFriendByCustomerId(Integer.toString(friend.getUserID())).getName());
                }

                AppDatabase.DB.saveFriend(friend);
                newImport = true;
            } else {
                friend.setActive(0);
                AppDatabase.DB.saveFriend(friend);
            }
        }

        // ImportEvent is posted at most once, and only when at least one friend was kept. It is
        // posted before the transaction is committed.
        if (newImport) {
            EventBus.getDefault().post(new ImportEvent());
        }

        AppDatabase.DB.getWritableDatabase().setTransactionSuccessful();
        AppDatabase.DB.getWritableDatabase().endTransaction();
    }


}
