/*
 * Runs the email sign-up form with name, email and password fields, a show/hide password toggle,
 * and a Facebook sign-up path. The activity is itself the ResponseCallback for
 * createLocalCustomer: on success it logs the new account in with the credentials kept in newUser,
 * and on failure it shows an error dialog. The validity flags gate the sign-up button through
 * updateSignupButtonState. Facebook results reach callbackManager through onActivityResult, which
 * also passes a specific request's result back to the caller.
 */
package com.valnevex.zaka.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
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
import com.valnevex.zaka.api.ApiException;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.NewUser;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.utils.NetworkUtils;
import com.valnevex.zaka.utils.PhoneUtils;

import java.util.Arrays;

import org.json.JSONObject;

public class IHLSignupActivity extends BaseActivity implements ResponseCallback {
	private static final String TAG = IHLSignupActivity.class.getName();
	RelativeLayout inputView;
	EditText emailField;
	EditText passwordField;
	EditText nameField;
	/**
	 * Mirrors the enabled state that updateSignupButtonState sets on the sign-up button.
	 */
	boolean submitEnabled = false;
	boolean emailValid = false;
	boolean nameValid = false;
	boolean passwordValid = false;

	/**
	 * Holds the email and password between submitSignupForm and onSuccess, which reads them back
	 * to log in.
	 */
	private NewUser newUser = new NewUser();
	/**
	 * Records whether setInputViewPosition last moved the input block up.
	 */
	boolean inputShifted = false;
	boolean passwordVisible;
	private int translationY;
	View rootView;
	private TextView togglePasswordButton;
	private View signupButton;

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardVisibilityListener2(this);
	private CallbackManager callbackManager;

	/**
	 * Switches the input type between visible and masked password and swaps the toggle label.
	 * Changing the input type can replace the typeface and reset the cursor, so the font is
	 * applied again and the cursor moved to the end of the text.
	 */
	final void setPasswordVisible(boolean visible) {
		if (visible) {
			passwordVisible = true;
			passwordField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			togglePasswordButton.setText(Html.fromHtml(getString(R.string.signup_btn_hide_password)));
		} else {
			passwordVisible = false;
			passwordField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			togglePasswordButton.setText(Html.fromHtml(getString(R.string.signup_btn_show_password)));
		}
		passwordField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
		passwordField.setSelection(passwordField.getText().length());
	}

	/**
	 * Same movement as in the login screen: the upward move centres the block and stores
	 * translationY, and the downward move reverses by exactly that amount.
	 */
	final void setInputViewPosition(boolean visible, int screenHeight) {
		inputShifted = visible;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) inputView.getLayoutParams();
		if (visible) {
			params.topMargin = (screenHeight - inputView.getHeight()) / 2;
			translationY = params.topMargin - findViewById(R.id.top_view).getHeight();
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, translationY);
			animation.setDuration(300L);
			animation.setFillAfter(true);
			animation.setAnimationListener(new HideViewsAnimationListener(this, params));
			inputView.startAnimation(animation);

			AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
			alpha.setDuration(200L);
			alpha.setFillAfter(true);
			findViewById(R.id.top_view).startAnimation(alpha);
			findViewById(R.id.bottom_view).startAnimation(alpha);

		} else {

			findViewById(R.id.hidden_edittext).requestFocus();

			params.topMargin = 0;
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, -translationY);
			animation.setDuration(200L);
			animation.setFillAfter(true);
			animation.setAnimationListener(new ShowViewsAnimationListener(this, params));
			inputView.startAnimation(animation);
		}
	}

	/**
	 * Unlike the login screen, this passes only isRegistered to its callback and shows a text
	 * progress message.
	 */
	final void loginWithFacebookToken(final boolean isRegistered, String email, String accessToken) {
		if (TextUtils.isEmpty(email)) {
			showErrorMessage(getString(R.string.error_title), "Access Token is null");
		} else {
			showProgressMessage("Logging in...");
			ApiRequests.loginWithFacebook(new LoginResultCallback(this, isRegistered), accessToken, email);
		}
	}

	final void loadCurrentUser(final boolean forceUpdate, final boolean isNotRegistered) {
		ApiRequests.getUserProfile(CurrentSession.CURRENT.getLoginInfo().getUserId(), new UserLoadCallback(this, forceUpdate, isNotRegistered));
	}

	/* package */final void createAccountIfValid(final String email, final String name) {
		if (!TextUtils.isEmpty(email)) {
			createAccount(email, name);
		}
	}

	private void createAccount(final String email, final String name) {
		showProgressResource(R.string.loading);
		ApiRequests.createFacebookCustomer(new FacebookSignupCallback2(this, email, name), email);
	}

	private void initCallbackManager() {
		callbackManager = CallbackManager.Factory.create();
	}

	/* package */final void submitSignupForm() {
		hideKeyboard();
		final String emailStr = emailField.getText().toString().trim();
		if (!PhoneUtils.isValidEmail(emailStr)) {
			showErrorMessage(getString(R.string.error_title), "Email invalid!");
		} else {
			final String passwordStr = passwordField.getText().toString();
			if (passwordStr.length() < 6) {
				showErrorMessage(getString(R.string.error_title), "Password must be at least 6 characters!");
			} else {
				newUser.setEmailAddress(emailStr);
				newUser.setPassword(passwordStr);

				String name = nameField.getText().toString().trim();
				if (TextUtils.isEmpty(name)) {
					showErrorMessage(getString(R.string.error_title), "Full name is required!");
				} else {
					newUser.setName(name);
					createNewAccount();
				}
			}
		}
	}

	private void createNewAccount() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showErrorResource(R.string.error_title, R.string.error_no_network);
		} else {
			showProgressMessage("Creating account...");
			// This activity is the callback, so the result arrives in onSuccess or onError below.
			ApiRequests.createLocalCustomer(this, newUser);
		}
	}

	/* package */final void openLogin() {
		startActivity(new Intent(this, IHLLoginActivity.class));
		finish();
	}

	/* package */final void loginWithFacebook() {
		// Clears any existing Facebook session before asking for the email permission; results
		// arrive through onActivityResult.
		LoginManager.getInstance().logOut();
		LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback2(this));
		LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(new String[]{"email"}));
	}

	private void registerLayoutListener() {
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
	}

	private void unregisterLayoutListener() {
		if (Build.VERSION.SDK_INT < 16) {
			rootView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
		} else {
			rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
		}
	}

	private void closeScreen() {
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		callbackManager.onActivityResult(requestCode, resultCode, data);
		// For this request, a result of RESULT_OK or 229 is passed to the caller with setResult
		// and the screen finishes; any other result only goes to the Facebook manager.
		if (requestCode == 228
				&& (resultCode == Activity.RESULT_OK || resultCode == 229)) {
			setResult(resultCode);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		closeScreen();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsHelper.sendScreenView(this, getResources().getString(R.string.google_analytics_email_signup_screen));
		EventService.getInstance().logEvent(
				getString(R.string.custom_tracker_introlanding_signupemail),
				getString(R.string.custom_tracker_view), null, null, null, null);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.ihl_activity_signup);

		rootView = findViewById(R.id.root_view);
		rootView.setOnTouchListener(new TouchDismissListener(this));

		inputView = (RelativeLayout) findViewById(R.id.input_view);
		findViewById(R.id.login_facebook_btn).setOnClickListener(new NextButtonListener(this));

		signupButton = findViewById(R.id.sign_btn);
		signupButton.setOnClickListener(new ConditionalClickListener(this));

		findViewById(R.id.signup_btn_privacy).setOnClickListener(new PrivacyPolicyClickListener2(this));
		findViewById(R.id.signup_btn_toe).setOnClickListener(new TermsClickListener2(this));

		TextView login = (TextView) findViewById(R.id.login_signin);
		login.setPaintFlags(login.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		nameField = (EditText) findViewById(R.id.login_name);
		nameField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
		nameField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_TEXT_FLAG_CAP_WORDS
				| InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
		nameField.setOnEditorActionListener(new SignupEditorActionListener2(this));
		nameField.addTextChangedListener(new SignupNameWatcher(this));

		emailField = (EditText) findViewById(R.id.login_email);
		emailField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
		emailField.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS | InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
		emailField.setOnEditorActionListener(new SignupEditorActionListener22(this));
		emailField.addTextChangedListener(new SignupEmailWatcher(this));

		passwordField = (EditText) findViewById(R.id.login_password);

		togglePasswordButton = (TextView) findViewById(R.id.signup_btn_toggle_password_visibility);
		togglePasswordButton.setPaintFlags(togglePasswordButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
		togglePasswordButton.setText(Html.fromHtml(getString(R.string.signup_btn_hide_password)));
		togglePasswordButton.setOnClickListener(new SignupClickListener(this));

		// Sets the field to false and masks the password, so the label set just above is replaced
		// by the show-password text.
		setPasswordVisible((passwordVisible = false));

		passwordField.setOnClickListener(new EmailSelectEndListener(this));
		passwordField.addTextChangedListener(new SignupPasswordWatcher(this));
		passwordField.setOnEditorActionListener(new SignupEditorActionListener(this));

		nameField.setOnFocusChangeListener(new SignupPasswordFocusListener(this));
		emailField.setOnFocusChangeListener(new SignupEmailFocusListener(this));
		passwordField.setOnFocusChangeListener(new SignupPasswordHintListener(this));

		findViewById(R.id.signup_btn).setOnClickListener(new SignupButtonListener(this));

		// All validity flags start false, so the button starts disabled.
		updateSignupButtonState();
		registerLayoutListener();
		// Created last; loginWithFacebook and onActivityResult both depend on it.
		initCallbackManager();

	}

	@Override
	protected void onDestroy() {
		unregisterLayoutListener();
		AnalyticsHelper.sendEndScreen(this, getResources().getString(R.string.google_analytics_email_signup_screen));

		super.onDestroy();
	}

	/* package */final void refreshUi() {
		// Runs its dialog through runOnUiThread so it can be called from a callback thread.
		runOnUiThread(new LoginFailedDialogRunnable(this));
	}

	@Override
	public void onError(ErrorType type, Exception e) {
		hideLoading();
		if (type == ErrorType.RequestFailed) {
			// user already exists
			showErrorMessage(getString(R.string.error_title), "Email already exists!");
		} else if (!TextUtils.isEmpty(e.getMessage())) {
			showErrorMessage(getString(R.string.error_title), e.getMessage());
		} else {
			showErrorMessage(getString(R.string.error_title), "An error occurred when creating a new account. Please try again!");
		}
	}

	@Override
	public void onSuccess(Object data) {
		// A JSONObject is parsed into a User and the new account is logged in with the stored
		// credentials; the callback receives the email, password and user.
		if (!(data instanceof JSONObject)) {
			onError(ErrorType.RequestFailed, new ApiException(data.toString()));
		} else {
			final User user = new User((JSONObject) data);
			final String email = newUser.getEmailAddress();
			final String password = newUser.getPassword();
			ApiRequests.loginLocalCustomer(email, password, new SignupCallback(this, email, password, user));
		}
	}

	/**
	 * Enabled only when the name, password and email flags are all true.
	 */
	public void updateSignupButtonState() {
		if (nameValid && passwordValid && emailValid) {
			signupButton.setEnabled(true);
			submitEnabled = true;
		} else {
			signupButton.setEnabled(false);
			submitEnabled = false;
		}

	}


}
