package com.valnevex.zaka.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Application preferences object is singleton shared between app components.
 * Use in order to get/set app preferences.
 */
public enum AppPreferences {
	/**
	 * Single shared instance. Its store stays null until initialize runs, so every other method
	 * throws NullPointerException before that call.
	 */
	INSTANCE;

	private SharedPreferences preferences;

	/**
	 * Initialize shared preferences on beginning of application lifecycle.
	 * 
	 * @param context context of application/service/activity
	 */
	public static void initialize(Context context) {
		// Must run before any getter or setter. Calling it again replaces the store with the
		// default preferences of the given context.
		INSTANCE.preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public void setCount(String id, int count) {
		// Keys are built as id + ".count". For example, id "upload" stores under "upload.count",
		// so different ids never share a counter.
		preferences.edit().putInt(id + ".count", count).commit();
	}

	public void setTime(String id, long time) {
		preferences.edit().putLong(id + ".time", time).commit();
	}

	public int getCount(String id) {
		// Returns 0 for an id with no recorded attempts.
		return preferences.getInt(id + ".count", 0);
	}

	public long getTime(String id) {
		// Returns 0 when no attempt time is stored. resetAttempt also writes 0, so both cases read
		// the same.
		return preferences.getLong(id + ".time", 0);
	}

	/**
	 * Two separate commits, count first and then time. For example, a count of 2 becomes 3 and the
	 * time becomes the current epoch milliseconds.
	 */
	public void recordAttempt(String id) {
		setCount(id, getCount(id) + 1);
		setTime(id, System.currentTimeMillis());
	}

	/**
	 * Writes zeros instead of removing the keys. The getters then return the same values as for a
	 * never-used id.
	 */
	public void resetAttempt(String id) {
		setCount(id, 0);
		setTime(id, 0);
	}

	/**
	 * @return whether the current user is a new user
	 */
	public boolean isNewUser() {
		return preferences.getBoolean("is.new.user", false);
	}

	/**
	 * @param newUser whether the current user is a new user; popup flags are cleared when 'true'
	 */
	public void setNewUser(boolean newUser) {
		// Popup flags are cleared before the new-user flag is written, so every popup falls back
		// to its default of showing.
		if (newUser) {
			clearPopups();
		}

		preferences.edit().putBoolean("is.new.user", newUser).commit();
	}

	/**
	 * Sets first time login flag.
	 */
	public void setLoginFirstTime() {
		// The key spelling "login.fist.time" must match exactly in set, clear and read, or the
		// stored value is lost.
		preferences.edit().putBoolean("login.fist.time", true).commit();
	}

	/**
	 * Clears first time login flag.
	 */
	public void clearLoginFirstTime() {
		preferences.edit().remove("login.fist.time").commit();
	}

	/**
	 * @return first time login flag.
	 */
	public boolean isLoginFirstTime() {
		return preferences.getBoolean("login.fist.time", false);
	}

	/**
	 * Clear the popups. Triggered when the user is detected as a new user
	 */
	public void clearPopups() {
		// This list must contain every popup key read by the shouldShow methods. A key left out
		// keeps its dismissed state for a new user.
		preferences.edit().remove("popup.add.place").remove("popup.landing").remove("popup.recommend.place").remove("popup.recommend.public.private.place")
				.remove("popup.recommend.photo.description.place").remove("popup.recommend.send.place").remove("popup.recommend.search.place")
				.remove("popup.find.add.friend").remove("popup.recommend.send.successful").remove("popup.add.friend").commit();
	}

	public boolean shouldShowLandingPopup() {
		// Each popup shows only while the gate holds and its own flag is not false. A missing flag
		// counts as not dismissed.
		return (isVersionCode(31) || isNewUser()) && preferences.getBoolean("popup.landing", true);
	}

	public void dismissLandingPopup() {
		preferences.edit().putBoolean("popup.landing", false).commit();
	}

	public boolean shouldShowAddPlacePopup() {
		return (isVersionCode(31) || isNewUser()) && preferences.getBoolean("popup.add.place", true);
	}

	public void dismissAddPlacePopup() {
		preferences.edit().putBoolean("popup.add.place", false).commit();
	}

	public boolean shouldShowRecommendPlacePopup() {
		return (isVersionCode(31) || isNewUser()) && preferences.getBoolean("popup.recommend.place", true);
	}

	public void dismissRecommendPlacePopup() {
		preferences.edit().putBoolean("popup.recommend.place", false).commit();
	}

	public boolean shouldShowPublicPrivatePopup() {
		return (isVersionCode(31) || isNewUser()) && preferences.getBoolean("popup.recommend.public.private.place", true);
	}

	public void dismissPublicPrivatePopup() {
		preferences.edit().putBoolean("popup.recommend.public.private.place", false).commit();
	}

	public boolean shouldShowPhotoDescriptionPopup() {
		return (isVersionCode(31) || isNewUser()) && preferences.getBoolean("popup.recommend.photo.description.place", true);
	}

	public void dismissPhotoDescriptionPopup() {
		preferences.edit().putBoolean("popup.recommend.photo.description.place", false).commit();
	}

	public boolean shouldShowSendPopup() {
		return (isVersionCode(31) || isNewUser()) && preferences.getBoolean("popup.recommend.send.place", true);
	}

	public void dismissSendPopup() {
		preferences.edit().putBoolean("popup.recommend.send.place", false).commit();
	}

	public boolean shouldShowSearchPopup() {
		return (isVersionCode(31) || isNewUser()) && preferences.getBoolean("popup.recommend.search.place", true);
	}

	public void dismissSearchPopup() {
		preferences.edit().putBoolean("popup.recommend.search.place", false).commit();
	}

	public boolean shouldShowAddFriendPopup() {
		return (isVersionCode(31) || isNewUser()) && preferences.getBoolean("popup.find.add.friend", true);
	}

	public void dismissAddFriendPopup() {
		preferences.edit().putBoolean("popup.find.add.friend", false).commit();
	}

	public boolean shouldShowSendSuccessfulPopup() {
		return (isVersionCode(31) || isNewUser()) && preferences.getBoolean("popup.recommend.send.successful", true);
	}

	public void dismissSendSuccessfulPopup() {
		preferences.edit().putBoolean("popup.recommend.send.successful", false).commit();
	}

	public boolean shouldShowAddFriendRequestPopup() {
		return (isVersionCode(31) || isNewUser()) && preferences.getBoolean("popup.add.friend", true);
	}

	public void dismissAddFriendRequestPopup() {
		preferences.edit().putBoolean("popup.add.friend", false).commit();
	}

	/**
	 * @return true if it's 1st start of application.
	 */
	public boolean isFirstStart() {
		// Reports true until setFirstStart(false) has been saved.
		return preferences.getBoolean("app.first.start", true);
	}

	/**
	 * @param id id of previously logged in user that should be saved.
	 * @return 'true' if value has been saved successfully, 'false' otherwise.
	 */
	public boolean saveLastLoginUserId(int id) {
		// commit writes synchronously and returns false when the write fails.
		return preferences.edit().putInt("login.user.last", id).commit();
	}

	public boolean saveLastPulseDate(long date) {
		return preferences.edit().putLong("service.last.pulse.date", date).commit();
	}

	/**
	 * @param info login information in JSON format.
	 * @return 'true' if value has been saved successfully, 'false' otherwise.
	 */
	public boolean saveLoginInfo(String info) {
		return preferences.edit().putString("login.info", info).commit();
	}

	/**
	 * @param firstStart should be 'true' in case application was started for the first time.
	 * @return 'true' if value has been saved successfully, 'false' otherwise.
	 */
	public boolean setFirstStart(boolean firstStart) {
		return preferences.edit().putBoolean("app.first.start", firstStart).commit();
	}

	public long getLastPulseDate() {
		return preferences.getLong("service.last.pulse.date", 0);
	}

	public void setSavePhoto(boolean savePhoto) {
		preferences.edit().putBoolean("setting.save.photo", savePhoto).commit();
	}

	public boolean isVersionCode(int code) {
		return preferences.getInt("app.version.code", -1) == code;
	}

	/**
	 * @param user user information in JSON format.
	 * @return 'true' if value has been saved successfully, 'false' otherwise.
	 */
	public boolean saveLoginUser(String user) {
		return preferences.edit().putString("login.user", user).commit();
	}

	/**
	 * Removes the saved last pulse date.
	 */
	public void clearLastPulseDate() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("service.last.pulse.date");
		editor.commit();
	}

	public void setAppVersionCode(int code) {
		preferences.edit().putInt("app.version.code", code).commit();
	}

	public void setNotificationId(String id) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("notification.id", id);
		editor.commit();
	}

	public void setPeelWarningShown(boolean show) {
		preferences.edit().putBoolean("peel.warning.show", show).commit();
	}

	/**
	 * @return login information in JSON string format.
	 */
	public String getLoginInfo() {
		// Returns an empty string when no login info was saved.
		return preferences.getString("login.info", "");
	}

	public void setDeviceId(String deviceId) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("device.id", deviceId);
		editor.commit();
	}

	/**
	 * @return user information in JSON string format.
	 */
	public String getLoginUser() {
		return preferences.getString("login.user", "");
	}

	/**
	 * @return id of previously logged in user.
	 */
	public int getLastLoginUserId() {
		// -1 means no previous user id is stored.
		return preferences.getInt("login.user.last", -1);
	}

	/**
	 * Removes the saved id of the previously logged in user.
	 */
	public void clearLastLoginUser() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.remove("login.user.last");
		editor.commit();
	}

	/**
	 * @return notification id.
	 */
	public String getNotificationId() {
		return preferences.getString("notification.id", "");
	}

	/**
	 * @return device id.
	 */
	public String getDeviceId() {
		return preferences.getString("device.id", "");
	}

	public void setGalleryPhotoPath(String path) {
		preferences.edit().putString("gallery.photo.path", path).commit();
	}

	public boolean isSavePhoto() {
		// Photo saving is on unless it has been turned off explicitly.
		return preferences.getBoolean("setting.save.photo", true);
	}

	public String getGalleryPhotoPath() {
		// Returns null when no path has been saved.
		return preferences.getString("gallery.photo.path", null);
	}

	public boolean isPeelWarningShown() {
		// Reports true until a value is stored.
		return preferences.getBoolean("peel.warning.show", true);
	}
}
