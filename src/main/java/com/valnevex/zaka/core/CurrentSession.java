package com.valnevex.zaka.core;

import com.facebook.login.LoginManager;
import com.valnevex.zaka.api.ApiClient;
import com.valnevex.zaka.notification.GcmRegistrar;
import com.valnevex.zaka.sync.SyncManager;
import com.valnevex.zaka.sync.TutorialWalkthrough;
import com.valnevex.zaka.model.LoginInfo;
import com.valnevex.zaka.model.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Current session object is singleton shared between app components.
 * Use in order to get/set current logged user and settings.
 */
public enum CurrentSession {
	/** Current session instance. */
	CURRENT;

	/**
	 * Initialize session on beginning of application lifecycle.
	 */
	public static void initialize() {
		// Reads from AppPreferences, so AppPreferences.initialize must run first.
		CURRENT.loadSession();
	}

	/** User assigned with current session. */
	private User user;
	/** Login info assigned with current session. */
	private LoginInfo loginInfo;

	public TutorialWalkthrough settings = new TutorialWalkthrough();

	/**
	 * Create or get recent session info.
	 */
	private void loadSession() {
		// Replaces the shared ApiClient every time a session is loaded.
		ApiClient.setInstance(new ApiClient("https://prod.backend.example:8443"));

		try {
			String savedLoginInfo = AppPreferences.INSTANCE.getLoginInfo();
			// A missing or unparsable saved value falls back to an empty LoginInfo, so loginInfo
			// is never null after loading.
			loginInfo = new LoginInfo(new JSONObject(savedLoginInfo), null, null, false);
		} catch (JSONException ex) {
			loginInfo = new LoginInfo();
		}

		try {
			String savedUser = AppPreferences.INSTANCE.getLoginUser();
			user = new User(new JSONObject(savedUser));
		} catch (JSONException ex) {
			user = new User();
		}
	}

	/**
	 * Set login information.
	 * 
	 * @param info login information of current session.
	 */
	public void setLoginInfo(LoginInfo info) {
		if (info == null) {
			loginInfo = new LoginInfo();
			// In SharedPreferences, putString with null removes the key.
			AppPreferences.INSTANCE.saveLoginInfo(null);
		} else {
			loginInfo = info;
			AppPreferences.INSTANCE.saveLoginInfo(info.toJSON().toString());
			// Push registration runs only when real login info is set, never on logout.
			GcmRegistrar.register();
		}
	}

	/**
	 * Set user information.
	 * 
	 * @param user information of user that has logged in.
	 */
	public void setUser(User user) {
		if (user == null) {
			this.user = new User();
			AppPreferences.INSTANCE.saveLoginUser(null);
		} else {
			// For the same user id, the emailVerified value already held is carried over onto the
			// incoming object.
			if (this.user != null && this.user.getUserId() == user.getUserId()) {
				user.setEmailVerified(this.user.getEmailVerified());
			}
			this.user = user;
			// The last login id is kept on logout, because setUser(null) does not clear it.
			AppPreferences.INSTANCE.saveLastLoginUserId(user.getUserId());
			AppPreferences.INSTANCE.saveLoginUser(user.toJSON().toString());
		}
	}

	/**
	 * @return login information.
	 */
	public LoginInfo getLoginInfo() {
		return loginInfo;
	}

	/**
	 * @return user information.
	 */
	public User getUser() {
		return user;
	}

	/**
	 * @return 'true' in case user is logged in, 'false' otherwise.
	 */
	public boolean isLoggedIn() {
		// Any user id of 0 or more counts as logged in.
		return loginInfo != null && loginInfo.getUserId() >= 0;
	}

	/**
	 * @return 'true' in case user has logged in to Facebook, 'false' otherwise.
	 */
	public boolean isLoggedInWithFacebook() {
		return loginInfo != null && loginInfo.isLoginWithFacebook();
	}

	/**
	 * Make 'logout' operation that clears session data.
	 */
	public void logout() {
		// Clears the user and login info first, then the pulse date, then stops sync.
		setUser(null);
		setLoginInfo(null);
		AppPreferences.INSTANCE.clearLastPulseDate();
		SyncManager.SHARED.shutdown();
	}

	/**
	 * Make 'logout' operation that clears session data and then logs out from Facebook.
	 */
	public void logoutFacebook() {
		// Unlike logout, this leaves the pulse date and the sync manager as they are.
		setUser(null);
		setLoginInfo(null);
		LoginManager.getInstance().logOut();
	}

	public boolean hasPendingPopups() {
		// True if at least one popup would still be shown.
		return AppPreferences.INSTANCE.shouldShowPhotoDescriptionPopup()
			|| AppPreferences.INSTANCE.shouldShowAddPlacePopup()
			|| AppPreferences.INSTANCE.shouldShowAddFriendPopup()
			|| AppPreferences.INSTANCE.shouldShowSearchPopup()
			|| AppPreferences.INSTANCE.shouldShowSendPopup()
			|| AppPreferences.INSTANCE.shouldShowLandingPopup()
			|| AppPreferences.INSTANCE.shouldShowPublicPrivatePopup()
			|| AppPreferences.INSTANCE.shouldShowRecommendPlacePopup()
			|| AppPreferences.INSTANCE.shouldShowSendSuccessfulPopup()
			|| AppPreferences.INSTANCE.shouldShowAddFriendRequestPopup()
		;
	}

	public TutorialWalkthrough getSettings() {
		return settings;
	}
}
