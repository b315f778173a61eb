/*
 * Represents one newsfeed entry parsed from JSON by Gson, where the NewsfeedType string selects
 * which payload is meaningful: friend image, place image, bulletin board, text recommendation,
 * campaign id or referral id. getItemViewType turns that string into one of six int constants.
 * loadCacheData switches on that constant and copies the related friend, merchant, campaign or
 * referral from AppDatabase.DB into public fields. Within this class nothing else fills merchant,
 * campaign, baseMerchant, referral, friend or isExist, so they stay at their defaults until
 * loadCacheData runs.
 */
package com.valnevex.zaka.model;

import com.google.gson.annotations.SerializedName;
import com.valnevex.zaka.VendorType;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.core.CurrentSession;

import java.util.List;

public class NewsfeedObject extends Parse {

    //Type Constants
    public static final int FRIEND_IMAGE = 1;

    public static final int PLACE_IMAGE = 2;

    public static final int GOODIES = 3;

    public static final int REFERRAL = 4;

    public static final int BULLETIN_BOARD = 5;

    public static final int TEXT_RECOMMEND = 6;

    /**
     * Set by loadCacheData for place images whose vendor type is "Merchant", for campaigns that
     * name a merchant, and for bulletin boards.
     */
    public Merchant merchant;

    public Campaign campaign;

    /**
     * Vendor resolved for friend image, place image and text recommendation entries. It may be a
     * merchant or an import-based vendor, so it is typed as the shared base class.
     */
    public BaseMerchant baseMerchant;

    public Referral referral;

    public Friend friend;

    public boolean vendorImageIDLoaded;

    /**
     * Set only by the referral branch of loadCacheData: true when the referral's vendor is found
     * locally.
     */
    public boolean isExist = false;

    public boolean isLoadedPhotoMerchant = false;

    /**
     * NewsfeedType must be set, since equals is called on it directly. Each of the six known
     * strings maps to its constant.
     */
    public int getItemViewType(){
        if(NewsfeedType.equals("MerchantImage")){
            return PLACE_IMAGE;
        } else if(NewsfeedType.equals("Campaign")){
            return GOODIES;
        } else if(NewsfeedType.equals("FriendImage")){
            return FRIEND_IMAGE;

        } else if(NewsfeedType.equals("Referral")){
            return REFERRAL;

        } else if(NewsfeedType.equals("BulletinBoard")){
            return BULLETIN_BOARD;
        } else if(NewsfeedType.equals("TextRecommend")){
            return TEXT_RECOMMEND;
        }
        // Any unrecognised type string is shown as a friend image.
        return FRIEND_IMAGE;
    }

    @SerializedName("ImageCount")
    private int ImageCount;

    @SerializedName("NewsfeedType")
    private String NewsfeedType;

    @SerializedName("CampaignID")
    private int CampaignID;

    @SerializedName("FriendImage")
    private FriendImage friendImage;

    @SerializedName("MerchantImage")
    private PlaceImage placeImage;

    @SerializedName("BulletinBoard")
    private BulletinBoard bulletinBoard;

    @SerializedName("TextRecommend")
    private TextRecommend textRecommend;

    /**
     * Has no SerializedName, so Gson uses the field name itself as the JSON key.
     */
    private List<Integer> listVendorImageID;

    @SerializedName("ReferralID")
    private int ReferralID;

    public BulletinBoard getBulletinBoard() {
        return bulletinBoard;
    }

    public void setBulletinBoard(BulletinBoard bulletinBoard) {
        this.bulletinBoard = bulletinBoard;
    }

    public FriendImage getFriendImage() {
        return friendImage;
    }

    public void setFriendImage(FriendImage friendImage) {
        this.friendImage = friendImage;
    }

    public int getImageCount() {
        return ImageCount;
    }

    public List<Integer> getListVendorImageID() {
        return listVendorImageID;
    }

    public String getNewsfeedType() {
        return NewsfeedType;
    }

    public PlaceImage getPlaceImage() {
        return placeImage;
    }

    public int getReferralID(){
        return ReferralID;
    }

    public TextRecommend getTextRecommend() {
        return textRecommend;
    }

    public int getCampaignID() {
        return CampaignID;
    }

    public void setCampaignID(int CampaignID) {
        this.CampaignID = CampaignID;
    }

    public void setImageCount(int imageCount) {
        ImageCount = imageCount;
    }

    public void setListVendorImageID(List<Integer> listVendorImageID) {
        this.listVendorImageID = listVendorImageID;
    }

    public void setNewsfeedType(String newsfeedType) {
        NewsfeedType = newsfeedType;
    }

    public void setPlaceImage(PlaceImage placeImage) {
        this.placeImage = placeImage;
    }

    public void setReferralID(int referralID){
        ReferralID = referralID;
    }

    public void setTextRecommend(TextRecommend textRecommend) {
        this.textRecommend = textRecommend;
    }

    /**
     * Which lookups run depends on getItemViewType. Each branch first checks that its payload or
     * id is present, so an entry with a missing payload leaves the related fields unchanged, apart
     * from the referral branch resetting isExist.
     */
    public void loadCacheData(){

        switch (getItemViewType()){
            case NewsfeedObject.FRIEND_IMAGE:
                if(friendImage != null){
                    // Skips the lookup when the image belongs to the signed-in user, so friend is
                    // left as it was in that case.
                    if(friendImage.getFriendUserID() != CurrentSession.CURRENT.getUser().getUserId()){
                        friend = AppDatabase.DB.getFriendByUserId(friendImage.getFriendUserID());
                    }

                    // Cleared first so that a vendor type other than "Merchant" or "Import" leaves
                    // baseMerchant null rather than holding a result from an earlier call.
                    baseMerchant = null;
                    if("Merchant".equals(friendImage.getVendorType())){
                        baseMerchant = AppDatabase.DB.getMerchantById(friendImage.getVendorID());
                    } else if("Import".equals(friendImage.getVendorType())){
                        baseMerchant = AppDatabase.DB.getNonMerchantByImportId(friendImage.getVendorID());
                    }
                }

                break;
            case NewsfeedObject.PLACE_IMAGE:
                if(placeImage != null){

                    baseMerchant = null;
                    if("Merchant".equals(placeImage.getVendorType())){
                        // The chained assignment fills both merchant and baseMerchant with the
                        // same looked-up object.
                        baseMerchant = merchant = AppDatabase.DB.getMerchantById(placeImage.getVendorID());
                    } else if("Import".equals(placeImage.getVendorType())){
                        baseMerchant = AppDatabase.DB.getNonMerchantByImportId(placeImage.getVendorID());
                    }
                }

                break;
            case NewsfeedObject.GOODIES:
                // Only a positive CampaignID is looked up. merchant is then filled only when the
                // campaign is found and names a positive MerchantID.
                if(CampaignID > 0){
                    campaign = AppDatabase.DB.getCampaignById(CampaignID);
                    if(campaign != null && campaign.getMerchantID() > 0){
                        merchant = AppDatabase.DB.getMerchantById(campaign.getMerchantID());
                    }

                }

                break;
            case NewsfeedObject.REFERRAL:
                // Reset before the checks so a referral that is missing or has an unknown vendor
                // reads as not existing.
                isExist = false;
                if(ReferralID > 0){
                    referral = AppDatabase.DB.getReferralById(ReferralID);
                    if(referral != null){

                            if(referral.getRefererCustomerID() > 0){
                                friend = AppDatabase.DB.getFriendByUserId(referral.getRefererCustomerID());
                            }

                            // Vendor types are compared against the VendorType enum names. An
                            // "Import" vendor is checked in the non-merchant data, and a
                            // "Merchant" vendor in the merchant data. getVendorType must not be
                            // null here.
                            if(referral.getVendorType().equals(VendorType.Import.toString())){
                                if(AppDatabase.DB.hasNonMerchant(referral.getVendorID())){
                                    isExist = true;
                                }

                            }

                            if(referral.getVendorType().equals(VendorType.Merchant.toString())){
                                if(AppDatabase.DB.hasMerchant(referral.getVendorID())){
                                    isExist = true;
                                }

                            }

                    }
                }
                break;
            case NewsfeedObject.BULLETIN_BOARD:
                if(bulletinBoard != null){
                    // Looked up without checking the id first, so whatever getMerchantById returns
                    // for that id is stored.
                    merchant = AppDatabase.DB.getMerchantById(bulletinBoard.getMerchantID());
                }
                break;
            case NewsfeedObject.TEXT_RECOMMEND:
                if(textRecommend != null){
                    // Same pattern as the friend image branch: skip the signed-in user's own
                    // friend lookup, clear baseMerchant, then resolve it by vendor type.
                    if(textRecommend.getFriendUserID() != CurrentSession.CURRENT.getUser().getUserId()){
                        friend = AppDatabase.DB.getFriendByUserId(textRecommend.getFriendUserID());
                    }

                    baseMerchant = null;
                    if("Merchant".equals(textRecommend.getVendorType())){
                        baseMerchant = AppDatabase.DB.getMerchantById(textRecommend.getVendorID());
                    } else if("Import".equals(textRecommend.getVendorType())){
                        baseMerchant = AppDatabase.DB.getNonMerchantByImportId(textRecommend.getVendorID());
                    }
                }

                break;
        }
    }
}
