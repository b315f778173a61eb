/*
 * A user record that is read from JSON, written back with toJSON, and turned into display strings.
 * The JSON constructor and toJSON use the same key names. getFullLocation builds on getLocation
 * and appends the zip only in the cases where getLocation left it out.
 */
package com.valnevex.zaka.model;

import android.text.TextUtils;

import com.valnevex.zaka.utils.DateUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class User {

	public final static String USER_TYPE_FACEBOOK = "facebook";
	
	public final static String PRIVACY_PRIVATE = "PRIVATE";
	public final static String PRIVACY_FRIEND = "FRIENDS";
	public final static String PRIVACY_FOF = "FRIENDS_OF_FRIENDS";
	
	/**
	 * The constant names differ from the strings they hold: SOMETIMES holds INFREQUENTLY and
	 * ALWAYS holds INSTANT.
	 */
	public final static String NEVER = "NEVER";
	public final static String SOMETIMES = "INFREQUENTLY";
	public final static String WEEKLY = "WEEKLY";
	public final static String ALWAYS = "INSTANT";
	
	private int userId;
	private int roleId;
	private int imageId;
	private String hashedPassword;
	private String address1;
	private String address2;
	private String city;
	private String name;
	private String loginID;
	private String phoneBusiness;
	private String phoneCell;
	private String provider;
	private String state;
	private String zipcode;
	
	/**
	 * Epoch milliseconds. toJSON wraps them in new Date(long), so 0 means unset.
	 */
	private long createdAt;
	private long updatedAt;
	private int emailVerified;
	private String friendPrivacySetting;
	private String vendorPrivacySetting;
	/**
	 * Read from and written to ReferralEmailSetting; emailPublicSetting uses
	 * PublicReferralEmailSetting.
	 */
	private String emailSetting;
	private String emailPublicSetting;
	
	/**
	 * Ids start at -1 here. A User built from JSON that lacks an id key keeps 0 for that id
	 * instead.
	 */
	public User() {
		userId = -1;
		roleId = -1;
		imageId = -1;
	}
	
	/**
	 * Copies each key only when isNull is false, which covers both a missing key and JSON null, so
	 * absent fields keep Java defaults of 0 or null. A JSONException, such as a non-numeric
	 * UserID, is swallowed and ends parsing there: fields read earlier keep their values, and
	 * later ones stay at their defaults.
	 */
	public User(JSONObject json) {
		try {
			if (!json.isNull("UserID")) {
				userId = json.getInt("UserID");
			}
			if (!json.isNull("RoleID")) {
				roleId = json.getInt("RoleID");			
			}
			if (!json.isNull("ImageID")) {
				imageId = json.getInt("ImageID");			
			}
			if (!json.isNull("HashedPassword")) {
				hashedPassword = json.getString("HashedPassword");			
			}
			if (!json.isNull("Address1")) {
				address1 = json.getString("Address1");			
			}
			if (!json.isNull("Address2")) {
				address2 = json.getString("Address2");			
			}
			if (!json.isNull("City")) {
				city = json.getString("City");			
			}
			if (!json.isNull("Name")) {
				name = json.getString("Name");			
			}
			if (!json.isNull("LoginID")) {
				loginID = json.getString("LoginID");			
			}
			if (!json.isNull("PhoneBus")) {
				phoneBusiness = json.getString("PhoneBus");			
			}
			// A cell value containing noPhone is treated as absent and leaves phoneCell null.
			if (!json.isNull("PhoneCell") && !json.optString("PhoneCell").contains("noPhone")) {
				phoneCell = json.getString("PhoneCell");			
			}
			if (!json.isNull("Provider")) {
				provider = json.getString("Provider");			
			}
			if (!json.isNull("State")) {
				state = json.getString("State");			
			}
			if (!json.isNull("Zip")) {
				zipcode = json.getString("Zip");			
			}

			if (!json.isNull("createdAt")) {
				createdAt = DateUtils.parseIsoTimestamp(json.getString("createdAt"));
			}
			if (!json.isNull("updatedAt")) {
				updatedAt = DateUtils.parseIsoTimestamp(json.getString("updatedAt"));			
			}
			if (!json.isNull("EmailVerified")) {
				emailVerified = json.getInt("EmailVerified");
			}
			if (!json.isNull("FriendPrivacySetting")) {
				friendPrivacySetting = json.getString("FriendPrivacySetting");			
			}
			if (!json.isNull("VendorPrivacySetting")) {
				vendorPrivacySetting = json.getString("VendorPrivacySetting");			
			}
			if (!json.isNull("ReferralEmailSetting")) {
				emailSetting = json.getString("ReferralEmailSetting");			
			}
			if (!json.isNull("PublicReferralEmailSetting")) {
				emailPublicSetting = json.getString("PublicReferralEmailSetting");			
			}
		} catch (JSONException e) { }
	}
	
	public String getAddress1() {
		return address1;
	}
	public String getAddress2() {
		return address2;
	}
	public String getCity() {
		return city;
	}
	public long getCreatedAt() {
		return createdAt;
	}
	public String getEmailPublicSetting() {
		return emailPublicSetting;
	}
	public String getEmailSetting() {
		return emailSetting;
	}
	public int getEmailVerified() {
		return emailVerified;
	}
	public String getFriendPrivacySetting() {
		return friendPrivacySetting;
	}
	
	/**
	 * Joins address1, then getLocation after a comma, then the zip after a space. Example: with
	 * address1 12 Main, no city, state IL and zip 62701, location is IL and the result is 12 Main,
	 * IL 62701. With Springfield as the city, getLocation already ends in the zip, giving 12 Main,
	 * Springfield, IL 62701. address2 is not used, and all fields empty gives an empty string.
	 */
	public String getFullLocation() {
		StringBuilder sb = new StringBuilder();
		
		String location = this.getLocation();
		
		if (!TextUtils.isEmpty(address1)) {
			sb.append(address1);
		}
		
		if (!TextUtils.isEmpty(location)) {
			if (sb.length() > 0) {
				sb.append(", ");
			}
			sb.append(location);
		}
		
		// getLocation already ends with the zip when both city and state are set.
		if (!TextUtils.isEmpty(zipcode) && (TextUtils.isEmpty(city) || TextUtils.isEmpty(state))) {
			if (sb.length() > 0) {
				sb.append(" ");
			}
			sb.append(zipcode);
		}
		
		return sb.toString();
	}
	
	/**
	 * Returns an empty string instead of null when name is null or empty.
	 */
	public String getFullName() {
		if (!TextUtils.isEmpty(name)) {
			return name;
		} else {
			return "";
		}
	}
	public String getHashedPassword() {
		return hashedPassword;
	}
	public int getImageId() {
		return imageId;
	}
	/**
	 * Gives state alone, city alone, or city, state and the zip; the zip is added only when both
	 * city and state are set. With neither set, the result is an empty string. Example:
	 * Springfield, IL and 62701 give Springfield, IL 62701.
	 */
	public String getLocation() {
		String location = "";
		
		if (TextUtils.isEmpty(city)) {
			if (!TextUtils.isEmpty(state)) {
				location = state;
			}
		} else {
			if (TextUtils.isEmpty(state)) {
				location = city;
			} else {
				String zipcodeStr = "";
				if (!TextUtils.isEmpty(zipcode)) {
					zipcodeStr = " " + zipcode;
				}
				location = city + ", " + state + zipcodeStr;
			}
		}		
		return location;
	}
	public String getLoginID() {
		return loginID;
	}
	public String getName() {
		return name;
	}
	public String getPhoneBusiness() {
		return phoneBusiness;
	}
	public String getPhoneCell() {
		return phoneCell;
	}
	public String getProvider() {
		return provider;
	}
	public int getRoleId() {
		return roleId;
	}
	public String getState() {
		return state;
	}
	public long getUpdatedAt() {
		return updatedAt;
	}
	public int getUserId() {
		return userId;
	}
	public String getVendorPrivacySetting() {
		return vendorPrivacySetting;
	}
	public String getZipcode() {
		return zipcode;
	}
	
	public void setAddress1(String address1) {
		this.address1 = address1;
	}
	public void setAddress2(String address2) {
		this.address2 = address2;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}
	public void setEmailPublicSetting(String emailPublicSetting) {
		this.emailPublicSetting = emailPublicSetting;
	}
	public void setEmailSetting(String emailSetting) {
		this.emailSetting = emailSetting;
	}
	public void setEmailVerified(int emailVerified) {
		this.emailVerified = emailVerified;
	}
	public void setFriendPrivacySetting(String friendPrivacySetting) {
		this.friendPrivacySetting = friendPrivacySetting;
	}
	public void setHashedPassword(String hashedPassword) {
		this.hashedPassword = hashedPassword;
	}
	public void setImageId(int imageId) {
		this.imageId = imageId;
	}
	public void setLoginID(String loginID) {
		this.loginID = loginID;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhoneBusiness(String phoneBusiness) {
		this.phoneBusiness = phoneBusiness;
	}
	public void setPhoneCell(String phoneCell) {
		this.phoneCell = phoneCell;
	}
	public void setProvider(String provider) {
		this.provider = provider;
	}
	public void setRoleId(int roleId) {
		this.roleId = roleId;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setUpdatedAt(long updatedAt) {
		this.updatedAt = updatedAt;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setVendorPrivacySetting(String vendorPrivacySetting) {
		this.vendorPrivacySetting = vendorPrivacySetting;
	}
	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}

	/**
	 * org.json put removes the key when the value is null, so unset string fields are left out.
	 * Int fields are always written, as -1 for ids from the no-arg constructor. A JSONException is
	 * swallowed and the partly filled object is returned.
	 */
	public JSONObject toJSON() {
		JSONObject json = new JSONObject();
		try {
			json.put("UserID", userId);
			json.put("RoleID", roleId);
			json.put("ImageID", imageId);
			json.put("HashedPassword", hashedPassword);
			json.put("Address1", address1);
			json.put("Address2", address2);
			json.put("City", city);
			json.put("Name", name);
			json.put("LoginID", loginID);
			json.put("PhoneBus", phoneBusiness);
			json.put("PhoneCell", phoneCell);
			json.put("Provider", provider);
			json.put("State", state);
			json.put("Zip", zipcode);
		
			// An unset timestamp of 0 becomes new Date(0), so it is written as the epoch rather
			// than left out.
			json.put("createdAt", DateUtils.isoOffsetFormat.format(new Date(createdAt)));
			json.put("updatedAt", DateUtils.isoOffsetFormat.format(new Date(updatedAt)));
			
			json.put("EmailVerified", emailVerified);
			json.put("FriendPrivacySetting", friendPrivacySetting);
			json.put("VendorPrivacySetting", vendorPrivacySetting);
			json.put("ReferralEmailSetting", emailSetting);
			json.put("PublicReferralEmailSetting", emailPublicSetting);
		
		} catch (JSONException e) { }		
		return json;
	}
	
}
