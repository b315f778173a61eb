/*
 * Exercises account entry end to end: email signup from the choice screen, the password visibility
 * toggle, signup refusals, email login with its per-address failure count and lockout, password
 * recovery through a PIN, the minimum-version refusal, and Facebook login and signup reached by
 * calling the callbacks directly. Accounts come from StandIn.signUp, whose return value the tests
 * use as the email address. The singletons CurrentSession.CURRENT and AppPreferences.INSTANCE hold
 * the session and the attempt counts that assertions read, and each screen hands off to the next
 * by an intent that the next helper pops and the following activity is built with.
 */
package com.valnevex.zaka.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.InputType;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.login.LoginResult;
import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;

import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Email signup from the choice screen, and email login with its lockout count. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	static {
		// Runs when the class is first initialized, before any test builds a screen.
		StandIn.start();
	}

	/**
	 * Pops the next intent the activity started, or null when it started none; the wrong-password
	 * step relies on that null.
	 */
	private static Intent next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void signUpByEmailFromChoiceScreen() throws Exception {
		// The choice screen's email button must start IHLSignupActivity, and that intent is reused
		// to build the signup screen.
		IHLSignupChoiceActivity choice = Robolectric.buildActivity(IHLSignupChoiceActivity.class).setup().get();
		choice.findViewById(R.id.signup_email_btn).performClick();
		Intent intent = next(choice);
		assertEquals(IHLSignupActivity.class.getName(), intent.getComponent().getClassName());

		IHLSignupActivity signup = Robolectric.buildActivity(IHLSignupActivity.class, intent).setup().get();
		EditText name = (EditText) signup.findViewById(R.id.login_name);
		EditText email = (EditText) signup.findViewById(R.id.login_email);
		EditText password = (EditText) signup.findViewById(R.id.login_password);
		name.setText("Sam Signup");
		password.setText("secret1");
		// The sign button stays disabled until all three fields are valid: with name and password
		// set, an empty email and then a malformed one both leave it off.
		assertFalse(signup.findViewById(R.id.sign_btn).isEnabled());
		email.setText("not-an-email");
		assertFalse(signup.findViewById(R.id.sign_btn).isEnabled());
		// A nanoTime-based address keeps each run's signup unique so it cannot clash with an
		// account made earlier.
		String address = "s" + System.nanoTime() + "@example.com";
		email.setText(address);
		assertTrue(signup.findViewById(R.id.sign_btn).isEnabled());

		signup.findViewById(R.id.sign_btn).performClick();
		// Signup completes asynchronously; once the screen finishes, it must have started Home and
		// put the entered email and name into the session.
		StandIn.waitFor(() -> signup.isFinishing());
		assertEquals(HomeActivity.class.getName(), next(signup).getComponent().getClassName());
		assertTrue(CurrentSession.CURRENT.isLoggedIn());
		assertEquals(address, CurrentSession.CURRENT.getLoginInfo().getEmail());
		assertEquals("Sam Signup", CurrentSession.CURRENT.getUser().getName());
	}

	@Test
	public void showPasswordTogglesThePasswordBetweenPlainAndHiddenText() throws Exception {
		IHLSignupActivity signup = Robolectric.buildActivity(IHLSignupActivity.class).setup().get();
		EditText password = (EditText) signup.findViewById(R.id.login_password);
		View toggle = signup.findViewById(R.id.signup_btn_toggle_password_visibility);
		// Masks the input type down to its class and variation bits, so other flags on the field
		// do not affect the comparison.
		int kind = InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION;
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & kind);
		// Each click flips between the password and visible-password variations, so a second click
		// hides the text again.
		toggle.performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType() & kind);
		toggle.performClick();
		assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType() & kind);
	}

	@Test
	public void signUpRefusesAShortPasswordAndATakenEmail() throws Exception {
		// Registers an account first so its address can be reused below as an already-taken email.
		String taken = StandIn.signUp("First Owner", "secret1");
		IHLSignupActivity signup = Robolectric.buildActivity(IHLSignupActivity.class).setup().get();
		((EditText) signup.findViewById(R.id.login_name)).setText("Second Try");
		((EditText) signup.findViewById(R.id.login_email)).setText(taken);
		EditText password = (EditText) signup.findViewById(R.id.login_password);
		// Five characters is one below the six-character minimum in the expected message; idling
		// the main looper is enough for this refusal to show.
		password.setText("12345");
		signup.findViewById(R.id.sign_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Password must be at least 6 characters!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Dismissed so the wait below only passes once a new dialog is showing.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// Six characters meets the minimum, so the refusal now has to come from the taken email,
		// and the screen must stay open.
		password.setText("123456");
		signup.findViewById(R.id.sign_btn).performClick();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Email already exists!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(signup.isFinishing());
	}

	@Test
	public void logInByEmailAndWrongPasswordCountsTowardLockout() throws Exception {
		String address = StandIn.signUp("Lee Login", "secret1");
		// Logging out first means any logged-in session seen later can only come from this
		// screen's login.
		CurrentSession.CURRENT.logout();
		IHLLoginActivity login = Robolectric.buildActivity(IHLLoginActivity.class).setup().get();
		EditText email = (EditText) login.findViewById(R.id.login_email);
		EditText password = (EditText) login.findViewById(R.id.login_password);
		email.setText(address);
		password.setText("wrong-one");
		// A filled email and password are enough to enable the login button, even though the
		// password is wrong.
		assertTrue(login.findViewById(R.id.login_btn).isEnabled());

		login.findViewById(R.id.login_btn).performClick();
		// One wrong password raises this address's failure count to 1, and the error dialog shows
		// the login_fail text.
		StandIn.waitFor(() -> AppPreferences.INSTANCE.getCount(address) == 1);
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(login.getString(R.string.login_fail), shadowOf(error).getMessage().toString());
		error.dismiss();
		// The failed login must not have started any screen.
		assertNull(next(login));

		password.setText("secret1");
		login.findViewById(R.id.login_btn).performClick();
		StandIn.waitFor(() -> login.isFinishing());
		assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
		// A successful login resets the address's failure count to 0 and fills the session with
		// that account's user.
		assertEquals(0, AppPreferences.INSTANCE.getCount(address));
		assertNotNull(CurrentSession.CURRENT.getUser());
		assertEquals("Lee Login", CurrentSession.CURRENT.getUser().getName());
	}

	@Test
	public void recoverPasswordThroughForgotPinAndNewPassword() throws Exception {
		String address = StandIn.signUp("Rae Recover", "secret1");
		CurrentSession.CURRENT.logout();
		IHLLoginActivity login = Robolectric.buildActivity(IHLLoginActivity.class).setup().get();
		// The forgot-password button finishes the login screen and starts ForgotPasswordActivity;
		// the same finish-and-start handoff repeats through PinRecoveryActivity and
		// PasswordRecoveryActivity.
		login.findViewById(R.id.forgot_password_btn).performClick();
		StandIn.waitFor(() -> login.isFinishing());
		Intent intent = next(login);
		assertEquals(ForgotPasswordActivity.class.getName(), intent.getComponent().getClassName());

		ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class, intent).setup().get();
		((EditText) forgot.findViewById(R.id.forgot_pw_email)).setText(address);
		forgot.findViewById(R.id.send_password_recovery_btn).performClick();
		StandIn.waitFor(() -> forgot.isFinishing());
		intent = next(forgot);
		assertEquals(PinRecoveryActivity.class.getName(), intent.getComponent().getClassName());

		PinRecoveryActivity pin = Robolectric.buildActivity(PinRecoveryActivity.class, intent).setup().get();
		// Fetches the PIN issued for this address through StandIn.get, so the test can type the
		// value the user would have received.
		String mailed = (String) StandIn.get("/stub/recoverypin?LoginID=" + address);
		((EditText) pin.findViewById(R.id.recovery_pin)).setText(mailed);
		pin.findViewById(R.id.pin_confirm_btn).performClick();
		StandIn.waitFor(() -> pin.isFinishing());
		intent = next(pin);
		assertEquals(PasswordRecoveryActivity.class.getName(), intent.getComponent().getClassName());

		PasswordRecoveryActivity recovery = Robolectric.buildActivity(PasswordRecoveryActivity.class, intent).setup().get();
		((EditText) recovery.findViewById(R.id.recovery_new_pw)).setText("newsecret");
		((EditText) recovery.findViewById(R.id.recovery_new_pw_confirm)).setText("newsecret");
		recovery.findViewById(R.id.pass_confirm_btn).performClick();
		// Recovery ends in a dialog titled Success, and only its positive button finishes the
		// screen, which must then open Home with this account in the session.
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "Success".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> recovery.isFinishing());
		assertEquals(HomeActivity.class.getName(), next(recovery).getComponent().getClassName());
		assertEquals(address, CurrentSession.CURRENT.getLoginInfo().getEmail());
		assertEquals("Rae Recover", CurrentSession.CURRENT.getUser().getName());
	}

	@Test
	public void fiveFailuresLockTheEmailAndUpdateNeededOffersTheStore() throws Exception {
		String address = StandIn.signUp("Lou Locked", "secret1");
		// Four recorded attempts plus the one wrong login below bring this address to 5 failures,
		// which locks it.
		for (int i = 0; i < 4; i++) AppPreferences.INSTANCE.recordAttempt(address);
		IHLLoginActivity login = Robolectric.buildActivity(IHLLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_email)).setText(address);
		EditText password = (EditText) login.findViewById(R.id.login_password);
		password.setText("wrong-one");
		login.findViewById(R.id.login_btn).performClick();
		StandIn.waitFor(() -> AppPreferences.INSTANCE.getCount(address) == 5 && ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Once locked, even the right password is refused with login_fail_occurred filled with 1
		// hour, and the screen stays open.
		password.setText("secret1");
		login.findViewById(R.id.login_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(String.format(login.getString(R.string.login_fail_occurred), "1 hour"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(login.isFinishing());

		// An app older than the stand-in's minimum version (seed.json) is refused and offered the store.
		shadowOf(login.getPackageManager()).getInternalMutablePackageInfo(login.getPackageName()).versionCode = 1;
		((EditText) login.findViewById(R.id.login_email)).setText(StandIn.signUp("Otto Outdated", "secret1"));
		// With versionCode lowered to 1 and a freshly signed-up account that has no recorded
		// failures, the lockout does not apply and the click must end in a dialog titled Update.
		login.findViewById(R.id.login_btn).performClick();
		StandIn.waitFor(() -> "Update".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button must start an intent whose data is the string StandIn.start()
		// returns followed by /app, and no session may be opened.
		assertEquals(StandIn.start() + "/app", shadowOf(login).getNextStartedActivity().getDataString());
		assertFalse(CurrentSession.CURRENT.isLoggedIn());
	}

	/**
	 * Builds the LoginResult handed to the callbacks: an AccessToken with the given token string
	 * and user id, every other token field null, and two empty permission sets.
	 */
	private static LoginResult facebookAnswer(String token, String facebookUserId) {
		AccessToken access = new AccessToken(token, "app", facebookUserId, null, null, null, null, null);
		return new LoginResult(access, new HashSet<String>(), new HashSet<String>());
	}

	@Test
	public void facebookLoginOfUnknownUserOffersSignupThenOpensHome() throws Exception {
		IHLLoginActivity login = Robolectric.buildActivity(IHLLoginActivity.class).setup().get();
		// A nanoTime token and user id make this Facebook user unknown, so the callback's login
		// ends in a dialog with the login_fb_fail message.
		String token = "tok" + System.nanoTime();
		// What the Facebook SDK hands the app after its own login (its servers are out of reach here).
		new FacebookLoginCallback(login).onSuccess(facebookAnswer(token, "fb" + System.nanoTime()));
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& login.getString(R.string.login_fb_fail).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// Accepting that dialog must finish the login screen and open Home, logged in through
		// Facebook under the name Facebook user.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		StandIn.waitFor(() -> login.isFinishing());
		assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
		assertTrue(CurrentSession.CURRENT.getLoginInfo().isLoginWithFacebook());
		assertEquals("Facebook user", CurrentSession.CURRENT.getUser().getName());
	}

	@Test
	public void facebookSignupMakesTheAccountThenLogsInTheKnownOne() throws Exception {
		String token = "tok" + System.nanoTime();
		// The token is shared by both passes while each pass builds a new user id.
		for (int i = 0; i < 2; i++) {
			// The first time the account is made; the second time the stand-in answers
			// "FBUserID already exists" and the screen logs that account in.
			IHLSignupActivity signup = Robolectric.buildActivity(IHLSignupActivity.class).setup().get();
			new FacebookLoginCallback2(signup).onSuccess(facebookAnswer(token, "fb" + System.nanoTime()));
			// Both passes must end alike: the screen finishes, Home is started, and the session is
			// a Facebook login named Facebook user.
			StandIn.waitFor(() -> signup.isFinishing());
			assertEquals(HomeActivity.class.getName(), next(signup).getComponent().getClassName());
			assertTrue(CurrentSession.CURRENT.getLoginInfo().isLoginWithFacebook());
			assertEquals("Facebook user", CurrentSession.CURRENT.getUser().getName());
		}
	}
}
