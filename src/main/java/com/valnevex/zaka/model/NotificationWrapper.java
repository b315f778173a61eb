/*
 * Turns a stored Notification into display-ready fields by parsing its JSON payload and filling
 * the gaps from the local database. The constructor picks payload keys by notification type ID. It
 * then resolves the sender's name and image through the friend table, falling back to the merchant
 * table. For every type except 7, 8, 11 and 12 it also resolves a vendor through the merchant or
 * non-merchant table. A payload that is not valid JSON, or a wrapper left without a name, is
 * flagged through ignoreNotification instead of throwing. buildMessage later reuses the parsed
 * sender, message id, payload and time to create a Message.
 */
package com.valnevex.zaka.model;

import android.text.TextUtils;

import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.utils.GsonProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationWrapper {

    public final Notification notification;
    public String campaignTitle;
    public int campaignID;
    private String referralName;
    private String fullName;
    public String commentBody;
    private int imageId;
    private int messageId;
    private int fromUserId;
    private int referralId;
    private int referralImageId;
    public int referralCount;
    private boolean isReferralAccepted;
    private long createdAt;
    private boolean isZakaMerchant;
    public int feedPhotoID;
    public int textRecommendID;
    private int roleID;
    /**
     * Volatile and read and written through synchronized accessors, so a value set on one thread
     * is seen by the others. The constructor sets it true only when the vendor lookup misses and
     * referralName is still empty.
     */
    private volatile boolean needFetchReferralInfo;
    private JSONObject payload;
    private int vendorId;
    /**
     * Public and writable, so its value can change after construction; the constructor sets it
     * true for a payload that fails to parse or an empty name.
     */
    public boolean ignoreNotification;

    /**
     * Wraps an empty Notification and leaves payload null; buildMessage then gets empty Title and
     * Body because Parse.getStringValue returns an empty string for a null root.
     */
    public NotificationWrapper() {
        notification = new Notification();
    }

    public NotificationWrapper(Notification n) {

        this.notification = n;
        this.ignoreNotification = false;
        try {
            // If the payload is not valid JSON, the constructor stops here. payload stays null,
            // createdAt stays 0, fullName stays null and ignoreNotification is set to true.
            payload = new JSONObject(n.getPayload());
        } catch (JSONException e) {
            ignoreNotification = true;
            return;
        }
        // Types 4 and 3 read the referral row by ReferralID. A missing row leaves referralName
        // null, which the vendor step below may still fill.
        if (n.getNotificationTypeID() == 4) {
            fromUserId = Parse.getIntergerValue(payload, "RefereeCustomerID");
            referralId = Parse.getIntergerValue(payload, "ReferralID");
            Referral r = AppDatabase.DB.getReferralById(referralId);
            if (r != null) {
                referralName = r.getVendorName();
            }
        } else if (n.getNotificationTypeID() == 3) {
            referralCount = Parse.getIntergerValue(payload, "Count");
            fromUserId = Parse.getIntergerValue(payload, "RefererCustomerID");
            referralId = Parse.getIntergerValue(payload, "ReferralID");
            Referral r = AppDatabase.DB.getReferralById(referralId);
            if (r != null) {
                referralName = r.getVendorName();
                if (r.getVendorProfileImageID() > 0) {
                    referralImageId = r.getVendorProfileImageID();
                }
                // The referral counts as accepted when its status list holds "ACCEPTED".
                isReferralAccepted = r.getStatus().contains("ACCEPTED");
            }
        } else if (n.getNotificationTypeID() == 7) {//New Comment

            // For comment and like types the name comes straight from the payload, but the friend
            // or merchant lookup below overwrites it when the sender is known locally.
            fromUserId = Parse.getIntergerValue(payload, "CommenterID");
            fullName = Parse.getStringValue(payload, "CommenterName");
            feedPhotoID = Parse.getIntergerValue(payload, "ImageID");
            commentBody = Parse.getStringValue(payload, "CommentBody");
            roleID = Parse.getIntergerValue(payload, "CommenterRoleID");

        } else if (n.getNotificationTypeID() == 8) {//New Like

            fromUserId = Parse.getIntergerValue(payload, "LikerID");
            fullName = Parse.getStringValue(payload, "LikerName");
            feedPhotoID = Parse.getIntergerValue(payload, "ImageID");
            roleID = Parse.getIntergerValue(payload, "LikerRoleID");

        } else if (notification.getNotificationTypeID() == 11) {//New text recommend comment

            fromUserId = Parse.getIntergerValue(payload, "CommenterID");
            fullName = Parse.getStringValue(payload, "CommenterName");
            feedPhotoID = Parse.getIntergerValue(payload, "ImageID");
            commentBody = Parse.getStringValue(payload, "CommentBody");
            roleID = Parse.getIntergerValue(payload, "CommenterRoleID");
            textRecommendID = Parse.getIntergerValue(payload, "TextRecommendID");
            referralId = Parse.getIntergerValue(payload, "ReferralID");

        } else if (notification.getNotificationTypeID() == 12) {//New text recommend like

            fromUserId = Parse.getIntergerValue(payload, "LikerID");
            fullName = Parse.getStringValue(payload, "LikerName");
            feedPhotoID = Parse.getIntergerValue(payload, "ImageID");
            roleID = Parse.getIntergerValue(payload, "LikerRoleID");
            textRecommendID = Parse.getIntergerValue(payload, "TextRecommendID");
            referralId = Parse.getIntergerValue(payload, "ReferralID");

        } else if (n.getNotificationTypeID() == 6) {
            // Falls back from FromUserID to UserID because Parse returns 0 for an absent or null
            // key. For example, a payload holding only "UserID":42 gives fromUserId 42.
            fromUserId = Parse.getIntergerValue(payload, "FromUserID");
            if (fromUserId == 0) {
                fromUserId = Parse.getIntergerValue(payload, "UserID");
            }
            fullName = Parse.getStringValue(payload, "Name");
        } else if (n.getNotificationTypeID() == 2) { // New Message

            // This type sets no name from the payload, so unless the sender is a friend or a
            // merchant, fullName stays null and the wrapper is marked ignorable.
            messageId = Parse.getIntergerValue(payload, "MessageID");
            fromUserId = Parse.getIntergerValue(payload, "FromUserID");
            if (fromUserId == 0) {
                fromUserId = Parse.getIntergerValue(payload, "UserID");
            }
            roleID = Parse.getIntergerValue(payload, "RoleID");
        } else if (n.getNotificationTypeID() == 9) { // New Campaign
            campaignID = Parse.getIntergerValue(payload, "CampaignID");
            campaignTitle = Parse.getStringValue(payload, "CampaignTitle");
            fromUserId = Parse.getIntergerValue(payload, "FromUserID");
            if (fromUserId == 0) {
                fromUserId = Parse.getIntergerValue(payload, "UserID");
            }
        } else {
            fromUserId = Parse.getIntergerValue(payload, "FromUserID");
            if (fromUserId == 0) {
                fromUserId = Parse.getIntergerValue(payload, "UserID");
            }
        }
        // The friend table wins over the merchant table. A fromUserId of 0 runs no lookup, so
        // fullName keeps whatever the payload gave.
        if (fromUserId != 0) {
            Friend f = AppDatabase.DB.getFriendByUserId(fromUserId);
            if (f == null) {
                Merchant m = AppDatabase.DB.getMerchantById(fromUserId);
                if (m != null) {
                    fullName = m.getFullName();
                    imageId = m.getImageID();
                }
            } else {
                fullName = f.getFullName();
                imageId = f.getImageID();
            }
        }

        // Vendor resolution is skipped for types 7, 8, 11 and 12, so those keep vendorId 0,
        // isZakaMerchant false and needFetchReferralInfo false.
        if ((n.getNotificationTypeID() != 7) && (n.getNotificationTypeID() != 8)
                && (n.getNotificationTypeID() != 11) && (n.getNotificationTypeID() != 12)) {
            isZakaMerchant = false;
            needFetchReferralInfo = false;
            // A nonzero MerchantID marks a merchant vendor even when the local row is missing.
            // When the row is found, its name and image replace any referral name taken in the
            // type 3 or 4 branch.
            vendorId = Parse.getIntergerValue(payload, "MerchantID");
            if (vendorId != 0) {
                isZakaMerchant = true;
                Merchant vendor = AppDatabase.DB.getMerchantById(vendorId);
                if (vendor != null) {
                    referralName = vendor.getFullName();
                    referralImageId = vendor.getImageID();
                    needFetchReferralInfo = false;
                } else if (TextUtils.isEmpty(referralName)) {
                    needFetchReferralInfo = true;
                }
            } else {
                // Without a MerchantID, vendorId becomes ImportID, which may be 0, and is looked
                // up in the non-merchant table. Only the name is taken from that table, so
                // referralImageId keeps any value set earlier.
                vendorId = Parse.getIntergerValue(payload, "ImportID");
                NonMerchant vendorNon = AppDatabase.DB.getNonMerchantByImportId(vendorId);
                if (vendorNon != null) {
                    referralName = vendorNon.getFullName();
                    needFetchReferralInfo = false;
                } else if (TextUtils.isEmpty(referralName)) {
                    needFetchReferralInfo = true;
                }
            }
        }

        // The time comes from the Notification record, not from the payload.
        createdAt = n.createdAt.getTime();
        // An empty or null name makes the wrapper ignorable even though its other fields are
        // filled.
        if (TextUtils.isEmpty(fullName)) {
            ignoreNotification = true;
        }
    }


    /**
     * Writes the wrapper's fields as JSON keys and lets Gson map them onto Message, so each key
     * must match a serialized name in Message. The current session user becomes the recipient,
     * ToUserRead 1 marks the message as read, and Title and Body are copied from the payload or
     * left empty. The creation time is set after mapping, from createdAt.
     */
    public Message buildMessage() {
        JSONObject j = new JSONObject();
        try {
            j.put("MessageID", messageId);
            j.put("ToUserID", CurrentSession.CURRENT.getUser().getUserId());
            j.put("ToUserName", "");
            j.put("FromUserID", fromUserId);
            j.put("FromUserName", fullName);
            j.put("Title", Parse.getStringValue(payload, "Title"));
            j.put("Body", Parse.getStringValue(payload, "Body"));
            j.put("ToUserRead", 1);
        } catch (JSONException e) {
        }
        Message m = GsonProvider.getGson().fromJson(j.toString(), Message.class);
        UnixTime time = new UnixTime(createdAt);
        m.setCreatedAt(time);
        return m;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getFromUserId() {
        return fromUserId;
    }

    public String getFullName() {
        return fullName;
    }

    public int getImageId() {
        return imageId;
    }

    public int getMessageId() {
        return messageId;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public int getReferralId() {
        return referralId;
    }

    public int getReferralImageId() {
        return referralImageId;
    }

    public String getReferralName() {
        return referralName;
    }

    public int getVendorId() {
        return vendorId;
    }

    public boolean isReferralAccepted() {
        return isReferralAccepted;
    }

    public boolean isZakaMerchant() {
        return isZakaMerchant;
    }

    public synchronized boolean isNeedFetchReferralInfo() {
        return needFetchReferralInfo;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setFromUserId(int fromUserid) {
        this.fromUserId = fromUserid;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void setReferralAccepted(boolean isReferralAccepted) {
        this.isReferralAccepted = isReferralAccepted;
    }

    public void setReferralId(int referralId) {
        this.referralId = referralId;
    }

    public void setReferralImageId(int referralImageId) {
        this.referralImageId = referralImageId;
    }

    public void setReferralName(String referralname) {
        this.referralName = referralname;
    }

    public void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    public void setZakaMerchant(boolean isZakaMerchant) {
        this.isZakaMerchant = isZakaMerchant;
    }

    public synchronized void setNeedFetchReferralInfo(boolean needFetchReferralInfo) {
        this.needFetchReferralInfo = needFetchReferralInfo;
    }

    public int getRoleID() {
        return roleID;
    }

    public void setRoleID(int roleID) {
        this.roleID = roleID;
    }

    public int getTextRecommendID() {
        return textRecommendID;
    }

    public void setTextRecommendID(int textRecommendID) {
        this.textRecommendID = textRecommendID;
    }
}
