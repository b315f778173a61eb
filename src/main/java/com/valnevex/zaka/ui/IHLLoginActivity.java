/*
 * Hosts the email and Facebook sign-in screen. Each button-driven entry point (startEmailLogin,
 * startFacebookLogin, startForgotPassword) shows progress, records a LoginMode in pendingAction
 * and calls ServiceHostApi.requestServiceHost; the chosen action only runs when an EventBus
 * TitleEvent reaches onEventMainThread, while a ClickEvent or TextEvent drops it. The activity is
 * registered on EventBus only between onResume and onPause, so events posted while it is paused
 * are not delivered here. Server calls go through ApiRequests with callback objects built around
 * this activity, and Facebook results reach the library through callbackManager in
 * onActivityResult.
 */
package com.valnevex.zaka.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.valnevex.zaka.R;
import com.valnevex.zaka.ZakaApplication;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ServiceHostApi;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.event.ClickEvent;
import com.valnevex.zaka.event.TextEvent;
import com.valnevex.zaka.event.TitleEvent;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.utils.NetworkUtils;
import com.valnevex.zaka.utils.PhoneUtils;

import de.greenrobot.event.EventBus;

import java.util.Arrays;

public class IHLLoginActivity extends BaseActivity {
	private final String logTag = IHLLoginActivity.class.getName();
	RelativeLayout inputView;
	/**
	 * Set by setInputViewPosition to record whether the input block was last moved up or back
	 * down.
	 */
	boolean inputVisible = false;
	/**
	 * Distance the input block moved on the last upward shift; the downward animation reuses it so
	 * both moves cancel out.
	 */
	private int translationY = 0;
	EditText emailField;
	EditText passwordField;
	/**
	 * Only read here, by updateLoginButtonState; both flags start false, so the button starts
	 * disabled.
	 */
	boolean emailValid = false;
	boolean passwordValid = false;
	private CallbackManager callbackManager;
	private View loginButton;
	View rootView;

	private int pendingCount = 0;
	/**
	 * Action to run when the next TitleEvent arrives; NONE makes that event a no-op.
	 */
	private LoginMode pendingAction = LoginMode.NONE;

	/**
	 * Kept in a field so the very same listener instance can be removed in onDestroy.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardVisibilityListener(this);

	/**
	 * Moving up centres the input block vertically on screenHeight and fades out the top and
	 * bottom views. Example: screenHeight 1000 and an input height of 400 give topMargin 300; with
	 * a top_view 120 high, translationY is 180. Moving down animates by -translationY, so it
	 * depends on the value stored by the previous upward call; if no upward move came first,
	 * translationY is 0 and nothing moves.
	 */
	final void setInputViewPosition(boolean visible, int screenHeight) {
		inputVisible = visible;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputView.getLayoutParams();
		if (visible) {
			params.topMargin = (screenHeight - inputView.getHeight()) / 2;
			translationY = params.topMargin - findViewById(R.id.top_view).getHeight();
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, translationY);
			animation.setDuration(300L);
			// Fill-after keeps the block in its moved position after the animation ends; the
			// layout params are passed to the listener rather than applied here.
			animation.setFillAfter(true);
			animation.setAnimationListener(new HideTopBottomViewsListener(this, params));
			inputView.startAnimation(animation);

			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
			alpha.setDuration(200L);
			alpha.setFillAfter(true);
			findViewById(R.id.top_view).startAnimation(alpha);
			findViewById(R.id.bottom_view).startAnimation(alpha);

		} else {

			// Moves focus onto the hidden field so neither visible input keeps focus after the
			// block returns.
			findViewById(R.id.hidden_edittext).requestFocus();

			params.topMargin = 0;
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -translationY);
			animation.setDuration(200L);
			animation.setFillAfter(true);
			animation.setAnimationListener(new ShowTopBottomViewsListener(this, params));
			inputView.startAnimation(animation);
		}
	}

	/**
	 * Only the email is checked: a null or empty email shows an error and sends nothing; otherwise
	 * the token and email go to the server and the callback receives isRegistered, the email and
	 * the token.
	 */
	final void loginWithFacebookToken(final boolean isRegistered, String email, String accessToken) {
		if (TextUtils.isEmpty(email)) {
			showErrorMessage(getString(R.string.error_title), "Access Token is null");
		} else {
			showProgressResource(R.string.loading);
			ApiRequests.loginWithFacebook(new FacebookTokenLoginCallback(this, isRegistered, email, accessToken), accessToken, email);
		}
	}

	final void loadCurrentUser(final boolean forceUpdate, final boolean isNotRegistered) {
		// Relies on CurrentSession already holding login info from a successful login to supply
		// the user id.
		ApiRequests.getUserProfile(CurrentSession.CURRENT.getLoginInfo().getUserId(), new AccountLoginCallback(this, forceUpdate, isNotRegistered));
	}

	/* package */final void startEmailLogin(final String email) {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showErrorResource(R.string.error_title, R.string.error_no_network);
		} else {
			// after five failed attempts, logins for this email are blocked for an hour
			if (AppPreferences.INSTANCE.getCount(email) >= 5) {
				// Time left in the one-hour block, counted from the stored time for this email.
				// Example: a stored time 20 minutes ago gives 3600000 - 1200000 = 2400000 ms.
				long remaining = 3600000L - (System.currentTimeMillis() - AppPreferences.INSTANCE.getTime(email));
				if (remaining > 0) {
					// Integer division rounds down, so 1 is added: 2400000 ms gives 40 + 1 = 41
					// minutes, 30 seconds gives "1 minute", and 59.5 minutes gives 60 and shows "1
					// hour".
					long min = (remaining / 60000) + 1;
					String displayTime;
					if (min >= 60) {
						displayTime = String.format(getString(R.string.login_fail_occurred), "1 hour");
					} else if (min <= 1) {
						displayTime = String.format(getString(R.string.login_fail_occurred), "1 minute");
					} else {
						displayTime = String.format(getString(R.string.login_fail_occurred), min + " minutes");
					}
					showErrorMessage(getString(R.string.error_title), displayTime);
					return;
				} else {
					// Once the hour has passed, the stored attempt record is reset and the login
					// goes ahead.
					AppPreferences.INSTANCE.resetAttempt(email);
				}
			}
			showProgressMessage("Logging in...");
			// Validation and the login request are deferred until onEventMainThread(TitleEvent)
			// sees LOGIN_EMAIL.
			pendingAction = LoginMode.LOGIN_EMAIL;
			sendLoginEvent();
		}
	}

	/* package */final void showLoginResult(String errorTitle, String errorMessage) {
		// Posts the dialog through runOnUiThread so callbacks may call this from a non-UI thread.
		runOnUiThread(new FacebookErrorDialogRunnable(this, errorTitle, errorMessage));
	}

	/* package */final void createAccount(String email, String name) {
		showProgressMessage("Creating account...");
		ApiRequests.createFacebookCustomer(new FacebookSignupCallback(this, email, name), email);
	}

	private void registerLayoutListener() {
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	private void unregisterLayoutListener() {
		// Before API 16 only the older removeGlobalOnLayoutListener name exists; later levels use
		// removeOnGlobalLayoutListener.
		if (Build.VERSION.SDK_INT < 16) {
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		} else {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}
	}

	/**
	 * Hides the progress shown by startEmailLogin, then checks in order: empty email, email
	 * format, empty password, password under 6 characters, and network. The first failure shows
	 * its error and stops. For example, a valid email with "abc" as the password reports the
	 * short-password error.
	 */
	private void validateAndLogin() {
		hideLoading();

		final String email = emailField.getText().toString().trim();
		if (TextUtils.isEmpty(email)) {
			showErrorResource(R.string.error_title, R.string.login_empty_email);
			return;
		}

		if (!PhoneUtils.isValidEmail(email)) {
			showErrorResource(R.string.error_title, R.string.login_invalid_email);
			return;
		}

		final String password = passwordField.getText().toString();
		if (TextUtils.isEmpty(password)) {
			showErrorResource(R.string.error_title, R.string.login_empty_pw);
			return;
		}
		if (password.length() < 6) {
			showErrorResource(R.string.error_title, R.string.login_short_pw);
			return;
		}

		if (!NetworkUtils.isNetworkAvailable(this)) {
			showErrorResource(R.string.error_title, R.string.error_no_network);

		} else {
			showProgressMessage("Logging in...");
			// The email and password are also handed to the callback, so it has them when the
			// response arrives.
			ApiRequests.loginLocalCustomer(email, password, new EmailLoginCallback(this, email, password));
		}
	}

	public void updateLoginButtonState() {
		if (emailValid && passwordValid) {
			loginButton.setEnabled(true);
		} else {
			loginButton.setEnabled(false);
		}
	}

	/* package */final void startForgotPassword() {
		showProgress();
		// Unlike the login paths this shows progress without a message; the forgot-password screen
		// opens only when the TitleEvent arrives.
		pendingAction = LoginMode.FORGOT_PASSWORD;
		sendLoginEvent();
	}

	private void openForgotPasswordScreen() {
		startActivity(new Intent(this, ForgotPasswordActivity.class));
		// Finishing removes the login screen from the back stack.
		finish();
	}

	/* package */final void startFacebookLogin() {
		showProgressMessage("Logging in...");
		pendingAction = LoginMode.LOGIN_FACEBOOK;
		sendLoginEvent();
	}

	private void loginWithFacebook() {
		hideLoading();
		// Logging out of any current Facebook session first means a fresh login is always
		// requested.
		LoginManager.getInstance().logOut();
		// The callback is attached to callbackManager and only fires if onActivityResult forwards
		// the Facebook result to it.
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(new String[]{"email"}));
	}

	/* package */final void openSignup() {
		startActivity(new Intent(this, IHLSignupActivity.class));
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forward, Facebook login results would never reach the registered callback.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		AnalyticsHelper.sendScreenView(this, getResources().getString(R.string.google_analytics_login_screen));
		EventService.getInstance().logEvent(
				getString(R.string.custom_tracker_introlanding_login),
				getString(R.string.custom_tracker_view), null, null, null, null);

		ZakaApplication.registerActivity(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.ihl_activity_login);

		// Must exist before loginWithFacebook or onActivityResult runs; both use it without a null
		// check.
		callbackManager = CallbackManager.Factory.create();

		rootView = findViewById(R.id.root_view);

		inputView = (RelativeLayout) findViewById(R.id.input_view);
		emailField = (EditText) findViewById(R.id.login_email);
		passwordField = (EditText) findViewById(R.id.login_password);

		emailField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
		passwordField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

		passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));

		emailField.addTextChangedListener(new LoginEmailWatcher(this));
		emailField.setOnFocusChangeListener(new EmailFocusListener(this));

		passwordField.addTextChangedListener(new LoginPasswordWatcher(this));
		passwordField.setOnFocusChangeListener(new PasswordFocusListener(this));

		rootView.setOnTouchListener(new DismissKeyboardTouchListener(this));

		loginButton = findViewById(R.id.login_btn);
		loginButton.setOnClickListener(new SubmitEmailClickListener(this));

		TextView forgotPasswordButton = (TextView) findViewById(R.id.forgot_password_btn);
		forgotPasswordButton.setPaintFlags(forgotPasswordButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		forgotPasswordButton.setOnClickListener(new ForgotPasswordClickListener(this));
		findViewById(R.id.login_facebook_btn).setOnClickListener(new FacebookClickListener(this));

		TextView signup = (TextView) findViewById(R.id.login_signup);
		signup.setPaintFlags(signup.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		findViewById(R.id.signup_btn).setOnClickListener(new LoginClickListener(this));

		findViewById(R.id.signup_btn_privacy).setOnClickListener(new PrivacyPolicyClickListener(this));
		findViewById(R.id.signup_btn_toe).setOnClickListener(new TermsClickListener(this));

		// Shows the update dialog if the launching intent already carries the UpdateNeeded flag.
		showUpdateDialogIfNeeded();
		updateLoginButtonState();
		registerLayoutListener();
	}

	@Override
	protected void onDestroy() {
		unregisterLayoutListener();
		AnalyticsHelper.sendEndScreen(this, getResources().getString(R.string.google_analytics_login_screen));

		super.onDestroy();
	}

	/**
	 * Cancels whatever action was pending and hides progress, so the deferred login never runs.
	 */
	public void onEventMainThread(final ClickEvent event) {
		pendingAction = LoginMode.NONE;
		hideLoading();
	}

	public void onEventMainThread(final TextEvent event) {
		pendingAction = LoginMode.NONE;
		hideLoading();

		// Writes the flag and the event's text as the URL into this activity's own intent, so
		// showUpdateDialogIfNeeded takes the same path as at launch.
		getIntent().putExtra("UpdateNeeded", true);
		getIntent().putExtra("AppUpdateUrl", event.text);
		showUpdateDialogIfNeeded();
	}

	/**
	 * Runs the action chosen before the request; the reset afterwards makes a later TitleEvent
	 * without a new request do nothing.
	 */
	public void onEventMainThread(final TitleEvent event) {
		switch (pendingAction) {
			case LOGIN_EMAIL:
				validateAndLogin();
				break;
			case LOGIN_FACEBOOK:
				loginWithFacebook();
				break;
			case FORGOT_PASSWORD:
				hideLoading();
				openForgotPasswordScreen();
				break;
			default:
				break;
		}
		pendingAction = LoginMode.NONE;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume: events are only received while the screen is in the foreground.
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// greenrobot EventBus throws if the same subscriber registers twice, so registration is
		// checked first.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	private void sendLoginEvent() {
		// Nothing further happens here; the pending action waits for one of the EventBus events
		// above.
		ServiceHostApi.requestServiceHost(this, "PROD");
	}

	/**
	 * If extras of this intent contain info indicating update needed, show a dialog with details.
	 */
	private void showUpdateDialogIfNeeded() {

		/** Check for the info in order to display dialog alerting user about this update */
		boolean mobileAnalyticsProblem = false;
		String url = null;

		// Intent extras are read only when an intent exists; without a URL extra the link defaults
		// to the store listing built from this package name.
		if (getIntent() != null) {
			mobileAnalyticsProblem = getIntent().getBooleanExtra("UpdateNeeded", false);
			url = getIntent().getStringExtra("AppUpdateUrl");
		}

		if (TextUtils.isEmpty(url)) {
			url = String.format("%s%s", "http://play.google.com/store/apps/details?id=", getPackageName());
		}
		if (mobileAnalyticsProblem) {
			// Any failure while building or showing the dialog is printed and swallowed so the
			// caller keeps running.
			try {
				new AlertDialog.Builder(this).setTitle("Update").setMessage("A new version of the iHeartLocal app is available. Your current version is no longer compatible. Please update.").setPositiveButton(
						"Update", new OpenUrlDialogListener(this, url)).create().show();
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
	}

}
