/*
 * Builds the app's server requests and sends them. Each static method turns its arguments, and
 * sometimes values read from CurrentSession, into a string map. It then hands that map and a path
 * to the ApiClient singleton through get, post or upload. Most methods start from
 * getCommonParams(), serialize their own fields into a JSONObject and store that text under the
 * key "params"; a few add flat string entries instead, and the two login calls start from an empty
 * HashMap. Every method returns void, so the reply reaches the caller only through the
 * ResponseCallback passed along. Methods that read the session's user or login info need the
 * session populated before they are called.
 */
package com.valnevex.zaka.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.NewUser;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.utils.DeviceUtils2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ImageUrls; every method here is static, and the requests carry no per-instance data.
 */
public class ApiRequests extends ImageUrls {

    private static String logTag = ApiRequests.class.getName();

    /**
     * All four arguments go into the JSON body as given, with no range check, so a negative limit
     * or offset reaches the server unchanged. The order string is likewise passed through without
     * validation.
     */
    public static void listImageComments(int ImageID, int limit, int offset, String order, ResponseCallback responder) {
        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("ImageID",ImageID);
            reqParams.put("Limit",limit);
            reqParams.put("Offset",offset);
            reqParams.put("SortOrder",order);

        } catch (JSONException e) {}
        // If any put above threw, the empty catch leaves the object partly filled. It is still
        // serialized and sent, and every method below follows the same pattern.
        params.put("params",reqParams.toString());
        ApiClient.getInstance().post("/t/api/images/listcomments",null,params,responder);
    }


    /**
     * Shares its endpoint with getFacebookFriendSuggestions. The flag GetMutualFriends=1, rather
     * than GetFB=1, is the only difference in the body, and sorting is fixed to NameAToZ instead
     * of coming from the caller.
     */
    public static void getMutualFriendSuggestions(int limit, int offset, ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("GetMutualFriends", 1);
            reqParams.put("Limit", limit);
            reqParams.put("Offset", offset);
            reqParams.put("SortOrder", "NameAToZ");
        } catch (JSONException e) {}
        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/friends/suggestedContacts", null, params, callback);
    }


    /**
     * Same body shape as listRecommendLikes and listReferralLikes, which differ only in the id key
     * and path. The order string is sent as given.
     */
    public static void listImageLikes (int imageID,int limit,String order,int offset,ResponseCallback callback){
        Map<String,String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try{
            reqParams.put("ImageID",imageID);
            reqParams.put("SortOrder",order);

        }catch(JSONException e){}

        params.put("params",reqParams.toString());
        ApiClient.getInstance().post("/t/api/images/listlikes",null,params,callback);
    }
    /**
     * JSONObject.toString escapes quotes and control characters, so comment text containing quotes
     * or newlines still yields valid JSON. A null comment makes put remove the key, so the body
     * then has no Comment field.
     */
    public static void postImageComment(int userID, int imageID, String comment, ResponseCallback callback)
    {
        Map<String, String> params = getCommonParams();
        JSONObject imgComment = new JSONObject();
        try {
            imgComment.put("UserID", userID);
            imgComment.put("ImageID", imageID);
            imgComment.put("Comment", comment);
        } catch (JSONException e) {

        }

        params.put("params", imgComment.toString());

        ApiClient.getInstance().post("/t/api/images/postcomment", null, params, callback);

    }

    /**
     * One body serves both directions: isLiked true posts to postlike and false posts to
     * postunlike. The boolean itself is never placed in the body.
     */
    public static void setImageLike(int userID, int imageID, boolean isLiked, ResponseCallback callback)
    {
        Map<String, String> params = getCommonParams();
        JSONObject imgLike = new JSONObject();
        try {
            imgLike.put("UserID", userID);
            imgLike.put("ImageID", imageID);
        } catch (JSONException e) {

        }

        params.put("params", imgLike.toString());

        String url = isLiked? "/t/api/images/postlike": "/t/api/images/postunlike";
        ApiClient.getInstance().post(url, null, params, callback);
    }

    /**
     * %s on an int prints its decimal form, so userId 42 gives /t/api/user/42/profile. For get,
     * the common map goes in the second argument with null in the third, the reverse of the slots
     * the post calls use.
     */
    public static void getUserProfile(int userId, ResponseCallback callback) {
        String url = String.format(Locale.getDefault(), "/t/api/user/%s/profile", userId);
        ApiClient.getInstance().get(url, getCommonParams(), null, callback);
    }

    /**
     * Carries no user id of its own; only the common parameters accompany the request.
     */
    public static void getPendingFriends(ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        ApiClient.getInstance().get("/t/api/user/friends/pending", params, null, callback);
    }


    /**
     * The callback comes first here, unlike getFriend. The friend's id is sent as UserID inside
     * the JSON body rather than as a flat FriendUserID entry.
     */
    public static void getFriendUserInfo(ResponseCallback callback,int friendUserId)
    {
        Map<String, String> params = getCommonParams();
        JSONObject postParams = new JSONObject();
        try
        {
            postParams.put("UserID", friendUserId);
        }
        catch(JSONException e)
        {

        }

        params.put("params", postParams.toString());
        ApiClient.getInstance().post("/t/api/friends/getUserInfo", null, params, callback);
    }

    /**
     * Both ids travel in the path: userId 5 and newPhotoId 9 give /t/api/user/5/update/photo/9.
     * Locale.US keeps %d from formatting with locale-specific digits, and the change is requested
     * with get rather than post.
     */
    public static void updateUserPhoto(ResponseCallback callback, int userId, int newPhotoId) {
        String url = String.format(Locale.US, "/t/api/user/%d/update/photo/%d", userId, newPhotoId);
        Map<String, String> params = getCommonParams();
        ApiClient.getInstance().get(url, params, null, callback);
    }

    /**
     * isMerchant picks the VendorType label, MERCHANT when true and IMPORT when false. The long
     * offset and limit are stored as JSON numbers.
     */
    public static void listPrivateVendorList(ResponseCallback callback, int albumId, int vendorId, boolean isMerchant, long offset, long limit)
    {
        Map<String, String> params = getCommonParams();
        String vendorType = (isMerchant? "MERCHANT":"IMPORT");
        JSONObject params2 = new JSONObject();
        try
        {
            params2.put("VendorID", vendorId);
            params2.put("VendorType", vendorType);
            params2.put("AlbumID", albumId);
            params2.put("Offset", offset);
            params2.put("Limit", limit);
        }
        catch(JSONException e)
        {

        }

        params.put("params", params2.toString());
        ApiClient.getInstance().post("/t/api/customer/album/privatevendorlist", null, params, callback);
    }

    /**
     * Unlike listPrivateVendorList, this takes no album or vendor filter; the list is scoped by
     * UserID alone and paged by Offset and Limit.
     */
    public static void listAllPrivateVendors(ResponseCallback callback, int userId, long offset, long limit)
    {
        Map<String, String> params = getCommonParams();

        JSONObject params2 = new JSONObject();
        try
        {
            params2.put("UserID", userId);
            params2.put("Offset", offset);
            params2.put("Limit", limit);
        }
        catch(JSONException e)
        {

        }

        params.put("params", params2.toString());
        ApiClient.getInstance().post("/t/api/customer/album/privatevendorlistall", null, params, callback);
    }



    /**
     * Sends the file at filePath through ApiClient.upload with the part name "image". The metadata
     * travels as flat map entries instead of a JSON params string, and the album id goes in the
     * path, so albumId 8 gives /t/api/albums/8/upload.
     */
    public static void uploadAlbumImage(final ResponseCallback callback, final int userId, final String filePath, final int albumId, final String imgDescription, final boolean isFb)
    {
        String url = String.format(Locale.US, "/t/api/albums/%d/upload", albumId);

        Map<String, String> headers = getCommonParams();
        headers.put("UserID", String.valueOf(userId));
        // TextUtils.isEmpty treats null and "" alike, so a blank description leaves the
        // Description key out entirely.
        if(!TextUtils.isEmpty(imgDescription)) {
            headers.put("Description", imgDescription);
        }
        // Facebook sharing adds the session's IdentityID and PostFB=1. This branch needs
        // CurrentSession to hold login info, which the non-Facebook path never reads.
        if(isFb)
        {
            headers.put("IdentityID", String.valueOf(CurrentSession.CURRENT.getLoginInfo().getIdentityID()));
            headers.put("PostFB", "1");
        }


        ApiClient.getInstance().upload(url, headers, filePath, "image", callback);
    }

    /**
     * isUser chooses between the user and import album paths. With id 12, true gives
     * /t/api/user/12/albums and false gives /t/api/import/12/albums; getUserAlbums builds the same
     * user path.
     */
    public static void getAlbums(ResponseCallback callback, final int id, boolean isUser) {
        String url = isUser
                ? String.format(Locale.US, "/t/api/user/%d/albums", id)
                : String.format(Locale.US, "/t/api/import/%d/albums", id);
        Map<String, String> headers = getCommonParams();
        ApiClient.getInstance().get(url, headers, null, callback);
    }

    /**
     * Exactly one id key is written, MerchantID when isMerchant is true and ImportID otherwise.
     * The lowercase offset key matches the spelling used by getPublicUserImagesAndRecs and
     * getAllUserImagesAndRecs.
     */
    public static void getVendorImagesAndRecs(ResponseCallback callback, int id, boolean isMerchant, long offset, long limit)
    {
        Map<String, String> params = getCommonParams();

        JSONObject params2 = new JSONObject();
        try
        {
            if(isMerchant)
            {
                params2.put("MerchantID", id);
            }
            else
            {
                params2.put("ImportID", id);
            }
            params2.put("offset", offset);
            params2.put("Limit", limit);
        }
        catch(JSONException e)
        {

        }

        params.put("params", params2.toString());
        ApiClient.getInstance().post("/t/api/user/imagesandrecsforvendor", null, params, callback);
    }

    /**
     * The body is whatever NewUser.toJson produces, so user must be non-null. This path lacks the
     * /t prefix, as do the other account creation, login, recovery and password calls.
     */
    public static void createLocalCustomer(ResponseCallback callback, NewUser user) {

        Map<String, String> params = getCommonParams();
        params.put("params", user.toJson().toString());
        ApiClient.getInstance().post("/api/user/create/customer/local", null, params, callback);
    }






    /**
     * Normalizes the phone numbers by calling setters on the caller's User object before reading
     * any field, so the JSON below carries the adjusted values.
     */
    public static void updateUserProfile(final ResponseCallback callback, final User user) {
        // prepend a leading 1 to ten-digit phone numbers
        if(user.getPhoneCell() != null && user.getPhoneCell().length() == 10)
            user.setPhoneCell("1" + user.getPhoneCell());
        // The business phone follows the same rule as the cell number. A ten-digit value such as
        // 5551234567 becomes 15551234567, while an eleven-digit value is left alone, so calling
        // this twice never adds a second 1. Any other length, including empty, passes through
        // unchanged.
        if(user.getPhoneBusiness() != null && user.getPhoneBusiness().length() == 10)
            user.setPhoneBusiness("1" + user.getPhoneBusiness());

        Map<String, String> params = getCommonParams();

        JSONObject params2 = new JSONObject();
        try {
            params2.put("UserID", user.getUserId());
            params2.put("LoginID", user.getLoginID());
            // IdentityID comes from the session, not from the User argument, so it reflects
            // whoever is logged in.
            params2.put("IdentityID", CurrentSession.CURRENT.getLoginInfo().getIdentityID());

            // Name, City, State and Zip are omitted when null or empty rather than sent as blanks.
            if (!TextUtils.isEmpty(user.getName()))
                params2.put("Name", user.getName());
            // Address1 and PhoneBus are put without a check. org.json's put removes the key when
            // the value is null, so a null leaves the key absent, while an empty string is sent as
            // empty.
            params2.put("Address1", user.getAddress1());
            if (!TextUtils.isEmpty(user.getCity()))
                params2.put("City", user.getCity());
            if (!TextUtils.isEmpty(user.getState()))
                params2.put("State", user.getState());
            if (!TextUtils.isEmpty(user.getZipcode()))
                params2.put("Zip", user.getZipcode());
            params2.put("PhoneBus", user.getPhoneBusiness());
            // PhoneCell is always present: a null or empty cell number is sent explicitly as an
            // empty string.
            if (!TextUtils.isEmpty(user.getPhoneCell()))
                params2.put("PhoneCell", user.getPhoneCell());
            else
                params2.put("PhoneCell", "");

        } catch (JSONException e) {

        }

        params.put("params", params2.toString());
        ApiClient.getInstance().post("/t/api/user/update/profile", null, params, callback);
    }



    /**
     * The email argument is sent as LoginID. The callback must be non-null, because the last line
     * calls its toString after the post.
     */
    public static void requestRecoveryPin(ResponseCallback callback, String Email) {
        Map<String, String> params = getCommonParams();
        JSONObject param2 = new JSONObject();

        try {
            param2.put("LoginID", Email);
        }catch (JSONException e){



        }
        params.put("params",param2.toString());
        Log.d("emal obj",param2.toString());
        Log.d("email stuff", params.toString());
        ApiClient.getInstance().post("/api/customer/genrecoverypin", null, params, callback);
        Log.d("responder", callback.toString());
    }

    /**
     * Starts from an empty HashMap rather than getCommonParams, so only FBUserID and FBAccessToken
     * are sent, and as flat entries rather than a JSON params string.
     */
    public static void loginWithFacebook(ResponseCallback callback, String userId, String accessToken) {

        Map<String, String> params = new HashMap<>();
        params.put("FBUserID", userId);
        params.put("FBAccessToken", accessToken);
        ApiClient.getInstance().post("/api/user/login/facebook", null, params, callback);
    }

    /**
     * Shares the update/password path with changePassword. This body carries RecoveryPin where
     * changePassword carries OldPassword.
     */
    public static void updatePasswordWithRecoveryPin(ResponseCallback callback, String RecoveryPin, String LoginID, String NewPassword) {
        Map<String, String> params = getCommonParams();
        JSONObject param2 = new JSONObject();
        try {
            param2.put("RecoveryPin", RecoveryPin);
            param2.put("LoginID", LoginID);
            param2.put("NewPassword", NewPassword);
        } catch (JSONException e) {

        }

        params.put("params", param2.toString());

        ApiClient.getInstance().post("/api/customer/update/password", null, params, callback);

    }


    /**
     * The parameter order differs from uploadAlbumImage, with the file path first and the callback
     * last. Each id becomes a string via String.valueOf and, together with the MERCHANT or IMPORT
     * label, travels as a flat map entry beside the uploaded "image" part.
     */
    public static void uploadPrivateVendorImage(String filePath, int albumId, int userId, int vendorId, boolean isMerchant, String description, boolean isFb, ResponseCallback callback)
    {
        Map<String, String> params = getCommonParams();
        String vendorType = (isMerchant? "MERCHANT":"IMPORT");
        params.put("VendorID", String.valueOf(vendorId));
        params.put("UserID", String.valueOf(userId));
        params.put("VendorType", vendorType);
        params.put("AlbumID", String.valueOf(albumId));
        params.put("Description", description);

        // As in uploadAlbumImage, the Facebook flag needs the session's login info to supply
        // IdentityID.
        if(isFb)
        {
            params.put("IdentityID", String.valueOf(CurrentSession.CURRENT.getLoginInfo().getIdentityID()));
            params.put("PostFB", "1");
        }

        ApiClient.getInstance().upload("/t/api/customer/album/privatevendorupload", params, filePath, "image", callback);
    }
    /**
     * DeviceType is fixed to ANDROID, and DeviceUniqueID comes from DeviceUtils2.getDeviceUuid
     * called with null. The user id goes into the path, so 42 gives
     * /t/api/user/42/devices/register, and the request is sent with get.
     */
    public static void registerDevice(String deviceToken, int userId, ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();

        headers.put("DeviceToken", deviceToken);
        headers.put("DeviceType", "ANDROID");
        headers.put("DeviceUniqueID", DeviceUtils2.getDeviceUuid(null));

        String url = String.format("/t/api/user/%s/devices/register", userId);
        ApiClient.getInstance().get(url, headers, null, callback);
    }
    /**
     * Nests the query as Data with SearchString and Location under Type cityautocomplete. With a
     * null currentLocation the Location object is still sent, just empty, so the request keeps the
     * same shape with or without a position.
     */
    public static void searchCityAutocomplete(String searchText, LatLng currentLocation, ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();

        JSONObject params = new JSONObject();
        JSONObject location;

        try {
            params.put("Type", "cityautocomplete");
            location = new JSONObject();
            if (currentLocation != null) {
                // put with a double throws JSONException for a NaN or infinite coordinate. The
                // catch would then skip the rest of the block, leaving Data unset while Type is
                // still sent.
                location.put("Lat", currentLocation.latitude);
                location.put("Long", currentLocation.longitude);
            }
            JSONObject data = new JSONObject();
            data.put("SearchString", searchText);
            data.put("Location", location);
            params.put("Data", data);
        } catch (JSONException e) {
        }

        headers.put("params", params.toString());
        ApiClient.getInstance().post("/t/api/search", null, headers, callback);
    }

    /**
     * Posts to the same /t/api/search path as both autocomplete calls; Type tells them apart. Here
     * Data is the raw search string rather than a nested object, and a Field value citystatezip is
     * added.
     */
    public static void searchLocation(String searchText, ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();

        JSONObject params = new JSONObject();
        try {
            params.put("Type", "Location");
            params.put("Field", "citystatezip");
            params.put("Data", searchText);
        } catch (JSONException e) {
        }

        headers.put("params", params.toString());
        ApiClient.getInstance().post("/t/api/search", null, headers, callback);
    }

    /**
     * Like loginWithFacebook, sends the credentials as flat entries in a fresh HashMap, without
     * the common parameters.
     */
    public static void loginLocalCustomer(String loginId, String password, ResponseCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("LoginID", loginId);
        params.put("Password", password);
        ApiClient.getInstance().post("/api/user/login/localCustomer", null, params, callback);
    }

    /**
     * Identical to getMutualFriendSuggestions except for the GetFB flag.
     */
    public static void getFacebookFriendSuggestions(int limit, int offset, ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("GetFB", 1);
            reqParams.put("Limit", limit);
            reqParams.put("Offset", offset);
            reqParams.put("SortOrder", "NameAToZ");
        } catch (JSONException e) {}
        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/friends/suggestedContacts", null, params, callback);
    }


    /**
     * The id is sent as TextRecommendID. listReferralLikes posts to the same recommend/listlikes
     * path with ReferralID instead.
     */
    public static void listRecommendLikes (int recommendID,int limit,String order,int offset,ResponseCallback callback){
        Map<String,String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try{
            reqParams.put("TextRecommendID",recommendID);
            reqParams.put("SortOrder",order);

        }catch(JSONException e){}

        params.put("params",reqParams.toString());
        ApiClient.getInstance().post("/t/api/recommend/listlikes",null,params,callback);
    }

    /**
     * friendID 7 gives /t/api/user/7/publicprofile. String.format is called without a locale, but
     * %s on an Integer uses its toString, so the result is plain digits either way.
     */
    public static void getPublicUserProfile(int friendID, ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        String url = String.format("/t/api/user/%s/publicprofile", friendID);
        ApiClient.getInstance().get(url, params, null, callback);
    }
    /**
     * Carries only the common parameters; nothing from the session is read.
     */
    public static void getAppUri(ResponseCallback callback)
    {
        Map<String, String> params = getCommonParams();
        ApiClient.getInstance().get("/t/api/versions/appuri", params, null, callback);
    }



    /**
     * Chooses the counting endpoint by comparing the id with the session user. If the current user
     * id is 42, albumUserId 42 posts to countall and 7 posts to countpublic, so CurrentSession
     * must hold a user.
     */
    public static void getUserImageCount(ResponseCallback callback, int albumUserId)
    {

        Map<String, String> params = getCommonParams();
        JSONObject params2 = new JSONObject();

        try
        {
            params2.put("UserID", albumUserId);

        }
        catch(JSONException e)
        {

        }

        params.put("params", params2.toString());

        if(albumUserId == CurrentSession.CURRENT.getUser().getUserId())
        {
            ApiClient.getInstance().post("/t/api/user/imagesandrecsfromthisuser/countall", null, params, callback);
        }
        else
            ApiClient.getInstance().post("/t/api/user/imagesandrecsfromthisuser/countpublic", null, params, callback);
    }


    /**
     * Public counterpart of getAllUserImagesAndRecs: the same body goes to the public path instead
     * of all.
     */
    public static void getPublicUserImagesAndRecs(ResponseCallback callback, int userId, long offset, long limit)
    {
        Map<String, String> params = getCommonParams();

        JSONObject params2 = new JSONObject();
        try
        {
            params2.put("UserID", userId);
            params2.put("offset", offset);
            params2.put("Limit", limit);
        }
        catch(JSONException e)
        {

        }

        params.put("params", params2.toString());
        ApiClient.getInstance().post("/t/api/user/imagesandrecsfromthisuser/public", null, params, callback);
    }



    /**
     * Posts to the same count path as countVendorImagesAndRecs but also adds CustomerID from the
     * session user. That makes this call depend on a logged-in user, while the other one does not.
     */
    public static void getVendorImageCount(ResponseCallback callback, int id, boolean isMerchant)
    {
        Map<String, String> params = getCommonParams();

        JSONObject params2 = new JSONObject();
        try
        {
            if(isMerchant)
            {
                params2.put("MerchantID", id);
            }
            else
            {
                params2.put("ImportID", id);
            }
            params2.put("CustomerID", CurrentSession.CURRENT.getUser().getUserId());
        }
        catch(JSONException e)
        {

        }

        params.put("params", params2.toString());
        ApiClient.getInstance().post("/t/api/user/imagesandrecsforvendor/count", null, params, callback);
    }




    /**
     * The setting, passed as networkUserId, is checked before any request is built; only PRIVATE,
     * FRIENDS and FRIENDS_OF_FRIENDS pass. Any other value, null included, throws
     * IllegalArgumentException, and the callback is never called.
     */
    public static void setFriendPrivacy(ResponseCallback callback, String networkUserId)
    {
        if(!("PRIVATE".equals(networkUserId) || "FRIENDS".equals(networkUserId) || "FRIENDS_OF_FRIENDS".equals(networkUserId)))
            throw new IllegalArgumentException("Illegal privacy value: " + networkUserId);

        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try
        {
            reqParams.put("FriendPrivacySetting", networkUserId);
            // UserID is taken from the session user, not from a parameter.
            reqParams.put("UserID", CurrentSession.CURRENT.getUser().getUserId());

        } catch (JSONException e)
        {

        }

        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/friends/setprivacyall", null, params, callback);
    }
    /**
     * Sends the new email as NewLoginID together with NewPassword, tied to the session's
     * IdentityID.
     */
    public static void addLoginAccount(ResponseCallback callback, String newEmail, String newPassword)
    {
        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try
        {
            reqParams.put("IdentityID", CurrentSession.CURRENT.getLoginInfo().getIdentityID());
            reqParams.put("NewLoginID", newEmail);
            reqParams.put("NewPassword", newPassword);

        }
        catch(JSONException e)
        {

        }

        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/customer/profile/addLoginAccount", null, params, callback);
    }
    /**
     * Requires the old password as well as the login id. The path is shared with
     * updatePasswordWithRecoveryPin, whose body differs.
     */
    public static void changePassword(ResponseCallback callback, String oldPasswrod, String newPassword, String loginID)
    {
        Map<String, String> params = getCommonParams();
        JSONObject params2 = new JSONObject();
        try
        {
            params2.put("OldPassword", oldPasswrod);
            params2.put("LoginID", loginID);
            params2.put("NewPassword", newPassword);
        }
        catch(JSONException e)
        {

        }

        params.put("params", params2.toString());
        ApiClient.getInstance().post("/api/customer/update/password", null, params, callback);
    }
    /**
     * Only DeviceToken is added to the common map, which is sent with get to the logout path.
     */
    public static void logoutUser(String deviceToken, int userId, ResponseCallback callback) {
        Map<String, String> headers = getCommonParams();
        headers.put("DeviceToken", deviceToken);
        ApiClient.getInstance().get("/t/api/user/logout", headers, null, callback);
    }
    /**
     * Pairs the new FBAccessToken with the session's IdentityID, the same pairing
     * linkFacebookAccount sends to a different path.
     */
    public static void refreshFacebookToken(String accessToken, ResponseCallback callback)
    {
        Map<String, String> params = getCommonParams();

        JSONObject params2 = new JSONObject();
        try
        {
            params2.put("IdentityID", CurrentSession.CURRENT.getLoginInfo().getIdentityID());
            params2.put("FBAccessToken", accessToken);
        }
        catch(JSONException e)
        {
        }

        params.put("params", params2.toString());
        ApiClient.getInstance().post("/t/api/user/refreshFBAccessToken", null, params, callback);
    }
    /**
     * The pin key is PasswordRecoveryPin here but RecoveryPin in updatePasswordWithRecoveryPin, so
     * the two bodies are not interchangeable.
     */
    public static void checkRecoveryPin(String emailOrString, String recoveryPin, ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        JSONObject param = new JSONObject();
        try {
            param.put("LoginID", emailOrString);
            param.put("PasswordRecoveryPin", recoveryPin);
        } catch (JSONException e) {

        }

        params.put("params", param.toString());
        ApiClient.getInstance().post("/api/customer/checkrecoverypin", null, params, callback);

    }

    /**
     * Sends both UserID and ImageID, whereas getImageLikeCount sends ImageID alone.
     */
    public static void getImageCommentCount(int userId, int imageId, ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("UserID", userId);
            reqParams.put("ImageID", imageId);
        } catch (JSONException e) {}

        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/images/commentcount", null, params, callback);
    }

    /**
     * Differs from listRecommendLikes only in using the ReferralID key; both post to
     * recommend/listlikes.
     */
    public static void listReferralLikes (int referralID,int limit,String order,int offset,ResponseCallback callback){
        Map<String,String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try{
            reqParams.put("ReferralID",referralID);
            reqParams.put("SortOrder",order);

        }catch(JSONException e){}
        params.put("params",reqParams.toString());

        ApiClient.getInstance().post("/t/api/recommend/listlikes",null,params,callback);
    }

    /**
     * FriendUserID is turned into a string by concatenation and sent as a flat entry with get.
     * addFriend and removeFriend use the same shape on their own paths.
     */
    public static void getFriend(int friendUserID, ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        params.put("FriendUserID", friendUserID + "");
        ApiClient.getInstance().get("/t/api/user/friends", params, null, callback);
    }

    /**
     * The only input is the session's IdentityID, so the call depends on login info being present.
     */
    public static void unlinkFacebookAccount(ResponseCallback callback)
    {
        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try
        {
            reqParams.put("IdentityID", CurrentSession.CURRENT.getLoginInfo().getIdentityID());
        }
        catch(JSONException e)
        {

        }
        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/user/unlinkFacebookAccount", null, params, callback);
    }


    /**
     * The body holds just the session's IdentityID.
     */
    public static void verifyEmail(ResponseCallback callback, int userId)
    {
        Map<String, String> params = getCommonParams();
        JSONObject params2 = new JSONObject();
        try
        {
            params2.put("IdentityID", CurrentSession.CURRENT.getLoginInfo().getIdentityID());
        }
        catch(JSONException e)
        {

        }
        params.put("params", params2.toString());
        ApiClient.getInstance().post("/t/api/user/verifyemail", null, params, callback);
    }


    /**
     * Pages through a user's items using the lowercase offset key and Limit. The matching total
     * comes from the countall branch of getUserImageCount.
     */
    public static void getAllUserImagesAndRecs(ResponseCallback callback, int userId, long offset, long limit)
    {
        Map<String, String> params = getCommonParams();

        JSONObject params2 = new JSONObject();
        try
        {
            params2.put("UserID", userId);
            params2.put("offset", offset);
            params2.put("Limit", limit);
        }
        catch(JSONException e)
        {

        }

        params.put("params", params2.toString());
        ApiClient.getInstance().post("/t/api/user/imagesandrecsfromthisuser/all", null, params, callback);
    }


    /**
     * Makes the same MerchantID-or-ImportID choice as getVendorImagesAndRecs, without paging keys
     * or a CustomerID.
     */
    public static void countVendorImagesAndRecs(ResponseCallback callback, int id, boolean isMerchant)
    {
        Map<String, String> params = getCommonParams();

        JSONObject params2 = new JSONObject();
        try
        {
            if(isMerchant)
            {
                params2.put("MerchantID", id);
            }
            else
            {
                params2.put("ImportID", id);
            }
        }
        catch(JSONException e)
        {

        }

        params.put("params", params2.toString());
        ApiClient.getInstance().post("/t/api/user/imagesandrecsforvendor/count", null, params, callback);
    }
    /**
     * Accepts the same three values as setFriendPrivacy and throws IllegalArgumentException before
     * any request for anything else. The value goes under VendorPrivacySetting to the vendors
     * path.
     */
    public static void setVendorPrivacy(ResponseCallback callback, String vendorPrivacy)
    {
        if(!("PRIVATE".equals(vendorPrivacy) || "FRIENDS".equals(vendorPrivacy) || "FRIENDS_OF_FRIENDS".equals(vendorPrivacy)))
            throw new IllegalArgumentException("Illegal privacy value: " + vendorPrivacy);

        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try
        {
            reqParams.put("VendorPrivacySetting", vendorPrivacy);
            reqParams.put("UserID", CurrentSession.CURRENT.getUser().getUserId());

        } catch (JSONException e)
        {

        }

        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/customer/vendors/setprivacyall", null, params, callback);
    }


    /**
     * Like searchCityAutocomplete, but Data holds only SearchString, with no Location.
     */
    public static void searchKeywordAutocomplete(String searchText, ResponseCallback callback) {
        final Map<String, String> headers = getCommonParams();

        final JSONObject params = new JSONObject();
        try {
            params.put("Type", "keywordautocomplete");
            final JSONObject data = new JSONObject();
            data.put("SearchString", searchText);
            params.put("Data", data);
        } catch (JSONException e) {
        }

        headers.put("params", params.toString());
        ApiClient.getInstance().post("/t/api/search", null, headers, callback);
    }

    /**
     * Asks for one user's like state on one image, the state that setImageLike changes.
     */
    public static void isImageLiked(int userId, int imageId, ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("UserID", userId);
            reqParams.put("ImageID", imageId);
        } catch (JSONException e) {}

        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/images/isliked", null, params, callback);
    }
    /**
     * Same flat FriendUserID shape as getFriend, sent with get to the add path.
     */
    public static void addFriend(int friendUserID, ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        params.put("FriendUserID", friendUserID + "");
        ApiClient.getInstance().get("/t/api/user/friends/add", params, null, callback);
    }

    /**
     * Sends only the session IdentityID.
     */
    public static void getLinkStatus(ResponseCallback callback)
    {
        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try
        {
            reqParams.put("IdentityID", CurrentSession.CURRENT.getLoginInfo().getIdentityID());
        }
        catch(JSONException e)
        {

        }
        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/user/getLinkStatus", null, params, callback);
    }

    /**
     * Builds the same path that getAlbums builds when isUser is true.
     */
    public static void getUserAlbums(ResponseCallback callback, int userId)
    {
        String url = String.format(Locale.US, "/t/api/user/%d/albums", userId);
        Map<String, String> params = getCommonParams();
        ApiClient.getInstance().get(url, params, null, callback);
    }



    /**
     * CustomerID comes from the argument, not the session, and Offset and Limit page the list.
     */
    public static void getCustomerNotifications(final ResponseCallback callback, int customerId, long offset, long limit)
    {
        Map<String, String> params = getCommonParams();
        JSONObject params2 = new JSONObject();
        try
        {
            params2.put("CustomerID", customerId);
            params2.put("Offset", offset);
            params2.put("Limit", limit);

        }
        catch(JSONException e)
        {

        }

        params.put("params", params2.toString());
        ApiClient.getInstance().post("/t/api/customer/notifications", null, params, callback);
    }




    /**
     * Unlike loginWithFacebook, this starts from the common parameters and wraps the token in the
     * JSON params string.
     */
    public static void createFacebookCustomer(final ResponseCallback callback, String accessToken)
    {
        Map<String, String> params = getCommonParams();
        JSONObject params2 = new JSONObject();
        try
        {
            params2.put("FBAccessToken", accessToken);

        }
        catch(JSONException e)
        {

        }

        params.put("params", params2.toString());

        ApiClient.getInstance().post("/api/user/create/customer/facebook", null, params, callback);
    }

    /**
     * Identifies the comment by ImageCommentID alone.
     */
    public static void deactivateComment(int imageCommentId, ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        JSONObject param = new JSONObject();
        try {
            param.put("ImageCommentID", imageCommentId);
        } catch (JSONException e) {
        }
        params.put("params", param.toString());
        ApiClient.getInstance().post("/t/api/images/deactivateComment", null, params, callback);
    }

    /**
     * Requests thirteen tutorial text keys in one call, sent as a JSON array under StringKeys.
     * Adding a key means adding another key.put line before the array is stored in param.
     */
    public static void getClientStringKeys(ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        JSONObject param = new JSONObject();
        JSONArray key = new JSONArray();

        try {
            key.put("Mobile_TutorialWalkthrough_Place_Search");
            key.put("Mobile_TutorialWalkthrough_Place_Select");
            key.put("Mobile_TutorialWalkthrough_Place_Favorite");
            key.put("Mobile_TutorialWalkthrough_Place_Recommend");
            key.put("Mobile_TutorialWalkthrough_Place_SharePublic");
            key.put("Mobile_TutorialWalkthrough_Place_EditRecommendation");
            key.put("Mobile_TutorialWalkthrough_Place_SendRecommendation");
            key.put("Mobile_TutorialWalkthrough_Finished_Title");
            key.put("Mobile_TutorialWalkthrough_Finished_Message1");
            key.put("Mobile_TutorialWalkthrough_Finished_Message2");
            key.put("Mobile_TutorialWalkthrough_Finished_ButtonText");
            key.put("Mobile_TutorialWalkthrough_Friend_FindAdd");
            key.put("Mobile_TutorialWalkthrough_Friend_FindMore");
            param.put("StringKeys",key);
        } catch (JSONException e) {
        }
        params.put("params", param.toString());
        ApiClient.getInstance().post("/t/api/configs/clientkeys", null, params, callback);
    }

    /**
     * The id is appended by concatenation, so 3 gives /t/api/albums/3.
     */
    public static void getAlbum(ResponseCallback callback, int albumID)
    {
        Map<String, String> params = getCommonParams();
        ApiClient.getInstance().get("/t/api/albums/" + albumID, params, null, callback);
    }
    /**
     * Sends the token together with the session's IdentityID, so login info must be present.
     */
    public static void linkFacebookAccount(ResponseCallback callback, String accessToken)
    {
        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try
        {
            reqParams.put("FBAccessToken", accessToken);
            reqParams.put("IdentityID", CurrentSession.CURRENT.getLoginInfo().getIdentityID());
        }
        catch(JSONException e)
        {
        }
        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/customer/linkFacebookAccount", null, params, callback);
    }

    /**
     * Sends only ImageID.
     */
    public static void getImageLikeCount(int imageId, ResponseCallback callback) {
        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("ImageID", imageId);
        } catch (JSONException e) {}

        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/images/likecount", null, params, callback);
    }
    /**
     * Sends only ImageID.
     */
    public static void removeImageEverything(ResponseCallback callback, int imageID)
    {
        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("ImageID", imageID);
        } catch (JSONException e) {}

        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/images/removeEverything", null, params, callback);
    }

    /**
     * Allowed values are INSTANT, INFREQUENTLY and NEVER; anything else, null included, throws
     * IllegalArgumentException. This shares the setemailprivacy path with
     * setPublicReferralEmailPrivacy, which uses a different key.
     */
    public static void setReferralEmailPrivacy(ResponseCallback callback, String privacySetting) {
        if (!("INSTANT".equals(privacySetting) || "INFREQUENTLY".equals(privacySetting) || "NEVER".equals(privacySetting)))
            throw new IllegalArgumentException("Illegal privacy value: " + privacySetting);

        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("ReferralEmailSetting", privacySetting);
        } catch (JSONException e) {
        }

        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/customer/setemailprivacy", null, params, callback);
    }


    /**
     * Same flat FriendUserID shape as getFriend, sent with get to the remove path.
     */
    public static void removeFriend(ResponseCallback callback, int friendUserID)
    {

        Map<String, String> params = getCommonParams();
        params.put("FriendUserID", friendUserID + "");
        ApiClient.getInstance().get("/t/api/user/friends/remove", params, null, callback);
    }

    /**
     * Accepts only WEEKLY or NEVER and sends the value as PublicReferralEmailSetting. Each call's
     * body therefore carries just one of the two setting keys used on the shared path.
     */
    public static void setPublicReferralEmailPrivacy(ResponseCallback callback, String privacySetting) {
        if (!("WEEKLY".equals(privacySetting) || "NEVER".equals(privacySetting)))
            throw new IllegalArgumentException("Illegal privacy value: " + privacySetting);

        Map<String, String> params = getCommonParams();
        JSONObject reqParams = new JSONObject();
        try {
            reqParams.put("PublicReferralEmailSetting", privacySetting);
        } catch (JSONException e) {
        }

        params.put("params", reqParams.toString());
        ApiClient.getInstance().post("/t/api/customer/setemailprivacy", null, params, callback);
    }


}
