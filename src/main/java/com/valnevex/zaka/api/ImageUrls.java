package com.valnevex.zaka.api;

import android.text.TextUtils;

import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.LoginInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the API classes: the parameters that identify the session to the server, and the
 * addresses of images, all on ApiClient's server address.
 */
public class ImageUrls {

    /**
     * A new mutable map on every call, holding UserTokenID and TokenValue of the logged-in user.
     * Logged out, the map is empty.
     */
    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        LoginInfo info = CurrentSession.CURRENT.getLoginInfo();
        if (info != null && !TextUtils.isEmpty(info.getTokenValue())) {
            params.put("UserTokenID", String.valueOf(info.getUserTokenId()));
            params.put("TokenValue", info.getTokenValue());
        }
        return params;
    }

    private static String base() {
        return ApiClient.getInstance().getBaseUrl();
    }

    public static String getImageUrl(long imageId) {
        return base() + "/image/" + imageId;
    }

    public static String getThumbUrl(long imageId) {
        return base() + "/image/" + imageId + "/thumb";
    }

    public static String getThumbnailUrl(long imageId) {
        return getThumbUrl(imageId);
    }

    /**
     * The profile picture of a user (a merchant is a user too).
     */
    public static String getProfileUrl(int userId) {
        return base() + "/image/user/" + userId;
    }

    /**
     * The index-th recent photo of a place (indexes start at 1).
     */
    public static String getMerchantRecentUrl(int vendorId, boolean isMerchant, int index) {
        return base() + "/image/" + (isMerchant ? "merchant/" : "import/") + vendorId + "/" + index;
    }
}
