/*
 * Drives the change-password screen through three submissions in a fixed order, each reusing the
 * same fields. The first has a confirmation that differs from the new password, the second a wrong
 * current password, and the third a correct one whose success dialog closes the screen. The test
 * ends by posting a login with the new password. The second test shows the e-mail verification
 * dialog and checks that tapping verify reports the mail as sent and hides the button.
 */
package com.valnevex.zaka.ui.fragment.account;

import static com.valnevex.zaka.StandIn.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.ui.HomeActivity;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Change password and the e-mail verification dialog. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	static {
		StandIn.start();
	}

	@Test
	public void changePasswordChecksInputThenSaves() throws Exception {
		StandIn.logIn("Paula Password");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ChangePasswordFragment screen = ChangePasswordFragment.newInstance();
		home.showFragment(screen);
		idle();
		screen.currentPasswordField.setText("secret1");
		screen.newPasswordField.setText("newpass1");
		// The confirmation differs from the new password, so this attempt is refused; a plain
		// idle() is enough before reading the alert here, while the later attempts poll.
		screen.confirmPasswordField.setText("newpass2");
		home.findViewById(R.id.change_password_btn).performClick();
		idle();
		assertEquals("Your password does not match!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Dismissing matters: the next waits ask isShowing() of the latest dialog, so this one
		// must no longer count as showing.
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		screen.currentPasswordField.setText("wrong-one");
		// The confirmation now matches the new password, leaving only the current password wrong.
		screen.confirmPasswordField.setText("newpass1");
		home.findViewById(R.id.change_password_btn).performClick();
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals("Please enter correct current password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		screen.currentPasswordField.setText("secret1");
		home.findViewById(R.id.change_password_btn).performClick();
		// The same polling, but also guarding against the case where no dialog exists yet.
		StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Your password was saved successfully!", shadowOf(saved).getMessage().toString());
		// Confirming the success dialog is what removes the screen, as the next assertion checks.
		saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(home.hasFragment(ChangePasswordFragment.class));
		String email = CurrentSession.CURRENT.getLoginInfo().getEmail();
		// The e-mail is URL-encoded because it goes into a form body next to the new password.
		StandIn.post("/api/user/login/localCustomer", "LoginID=" + URLEncoder.encode(email, "UTF-8") + "&Password=newpass1");
	}

	@Test
	public void emailVerificationDialogSends() throws Exception {
		StandIn.logIn("Vera Verify");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		EmailVerificationDialog dialog = new EmailVerificationDialog();
		dialog.show(home.getSupportFragmentManager(), "email.verification");
		idle();
		dialog.verifyButton.performClick();
		StandIn.waitFor(() -> "Email was sent!".equals(dialog.helloText.getText().toString()));
		// INVISIBLE, not GONE: the button is hidden but keeps its place in the layout.
		assertEquals(View.INVISIBLE, dialog.verifyButton.getVisibility());
	}
}
