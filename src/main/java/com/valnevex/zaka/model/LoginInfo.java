/*
 * Holds a signed-in user's credentials and token data, built either with unset defaults or from a
 * login JSON response. toJSON writes the same key names the JSON constructor reads, so a saved
 * object can be rebuilt from its output. Timestamps are kept as epoch milliseconds, parsed from
 * and formatted to ISO strings through DateUtils. Facebook state is tracked twice: a login flag,
 * and a Facebook user ID whose presence isLinkWithFacebook tests.
 */
package com.valnevex.zaka.model;

import android.text.TextUtils;

import com.valnevex.zaka.utils.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginInfo {

    private String email;
    private String password;
    private String userTokenId;
    private int userId;
    private String tokenValue;
    private long expirationDate;
    private long createdAt;
    private long updatedAt;
    private int identityID;
    private boolean isLoginWithFacebook;
    private String facebookUserID;

    /**
     * Empty strings and -1 mark each field as unset.
     */
    public LoginInfo() {
        email = "";
        password = "";
        userTokenId = "";
        userId = -1;
        tokenValue = "";
        expirationDate = -1;
        createdAt = -1;
        updatedAt = -1;
        identityID = -1;
        facebookUserID = "";
    }

    /**
     * Unlike the no-argument constructor, this sets no -1 defaults, so a key absent from the JSON
     * leaves Java defaults such as userId 0 and a null token.
     */
    public LoginInfo(JSONObject json, String email, String password, boolean isLoginWithFacebook) {
        // All token fields share one try, so the first JSONException, for example from a
        // non-numeric UserID, skips every field after it.
        try {
            if (!json.isNull("UserTokenID"))
                userTokenId = json.getString("UserTokenID");
            if (!json.isNull("UserID"))
                userId = json.getInt("UserID");
            if (!json.isNull("TokenValue"))
                tokenValue = json.getString("TokenValue");
            if (!json.isNull("ExpirationDate"))
                expirationDate = DateUtils.parseIsoTimestamp(json.getString("ExpirationDate"));
            if (!json.isNull("createdAt"))
                createdAt = DateUtils.parseIsoTimestamp(json.getString("createdAt"));
            if (!json.isNull("updatedAt"))
                updatedAt = DateUtils.parseIsoTimestamp(json.getString("updatedAt"));
            // optInt falls back to -1 when the value cannot be read as a number.
            if (!json.isNull("IdentityID"))
                identityID = json.optInt("IdentityID", -1);
            if (!json.isNull("FBUserID")) {
                facebookUserID = json.optString("FBUserID", "");
                // A literal "null" string is treated as no Facebook ID, so isLinkWithFacebook
                // stays false.
                if (facebookUserID.equalsIgnoreCase("null")) {
                    facebookUserID = "";
                }
            }
        } catch (JSONException ignored) {
        }

        // A non-empty email argument wins; otherwise the JSON Email is used, and if that is
        // missing too the field stays null.
        if (TextUtils.isEmpty(email)) {
            if (!json.isNull("Email")) {
                try {
                    this.email = json.getString("Email");
                } catch (JSONException ignored) {
                }
            }
        } else {
            this.email = email;
        }

        this.isLoginWithFacebook = isLoginWithFacebook;

        // A stored isLoginWithFacebook value overrides the argument, so reloading saved JSON
        // restores the flag.
        if (!json.isNull("isLoginWithFacebook")) {
            try {
                this.isLoginWithFacebook = json.getBoolean("isLoginWithFacebook");
            } catch (JSONException ignored) {
            }
        }
        // Runs after the JSON flag so it wins: the email "facebook" is cleared and forces Facebook
        // login to true.
        if ("facebook".equals(this.email)) {
            this.email = "";
            this.isLoginWithFacebook = true;
        }
        // Same rule as email: a non-empty argument wins over the JSON Password.
        if (TextUtils.isEmpty(password)) {
            if (!json.isNull("Password")) {
                try {
                    this.password = json.getString("Password");
                } catch (JSONException ignored) {
                }
            }
        } else {
            this.password = password;
        }
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public long getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(long expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getPassword() {
        return password;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserTokenId() {
        return userTokenId;
    }

    public void setUserTokenId(String userTokenId) {
        this.userTokenId = userTokenId;
    }

    public int getIdentityID() {
        return identityID;
    }

    public boolean isLoginWithFacebook() {
        return isLoginWithFacebook;
    }

    public void setIsLoginWithFacebook(boolean isLoginWithFacebook) {
        this.isLoginWithFacebook = isLoginWithFacebook;
    }

    public String getFacebookUserID() {
        return facebookUserID;
    }

    public void setFacebookUserID(String facebookUserID) {
        this.facebookUserID = facebookUserID;
    }

    /**
     * True only for a non-empty ID; null counts as not linked.
     */
    public boolean isLinkWithFacebook() {
        return !TextUtils.isEmpty(facebookUserID);
    }

    /**
     * Unset times of -1 are formatted as a date like any other value rather than left out. A
     * JSONException is swallowed, and whatever was put before it is returned.
     */
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        try {
            json.put("Email", email);
            json.put("Password", password);
            json.put("UserTokenID", userTokenId);
            json.put("UserID", userId);
            json.put("TokenValue", tokenValue);
            json.put("IdentityID", identityID);
            json.put("ExpirationDate", DateUtils.isoOffsetFormat.format(new Date(expirationDate)));
            json.put("createdAt", DateUtils.isoOffsetFormat.format(new Date(createdAt)));
            json.put("updatedAt", DateUtils.isoOffsetFormat.format(new Date(updatedAt)));
            json.put("isLoginWithFacebook", isLoginWithFacebook);
            json.put("FBUserID", facebookUserID);
        } catch (JSONException ignored) {
        }

        return json;
    }
}
