/*
 * Lets the user set a new password after entering a recovery pin. onCreate reads the pin, email
 * and login.id extras and binds the two password fields and the submit controls only when login.id
 * is present. submitNewPassword validates the input and sends pin, email and password to the API
 * with this activity as the ResponseCallback, so the result comes back through onSuccess or
 * onError. Back navigation rebuilds the pin screen with the same email.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.utils.NetworkUtils;

public class PasswordRecoveryActivity extends BaseActivity implements ResponseCallback {

    private final String TAG = PasswordRecoveryActivity.class.getName();

    /**
     * Taken from the "email" extra. It is sent with the new password and handed back to the pin
     * screen on back press.
     */
    String email;

    EditText newPasswordField;
    private EditText confirmPasswordField;
    /**
     * Pin from the "pin" extra, sent together with email when the password is updated.
     */
    private String recoveryPin;

    /**
     * Fetches the profile of the user in CurrentSession; PasswordRecoveryUserCallback receives the
     * result along with the login flag.
     */
    final void fetchAccount(boolean login) {
        ApiRequests.getUserProfile(CurrentSession.CURRENT.getLoginInfo().getUserId(),
                new PasswordRecoveryUserCallback(this, login));
    }

    /**
     * Shows loading first, then passes pin and password to loginLocalCustomer; the callback keeps
     * both values.
     */
    final void verifyRecoveryCode(String pin, String password) {
        showProgressResource(R.string.loading);
        ApiRequests.loginLocalCustomer(pin, password, new PasswordRecoveryLoginCallback(this, pin, password));
    }

    /**
     * Checks run in a fixed order (empty, under six characters, empty confirmation, mismatch, no
     * network), and each failure shows one error and returns before any request. For example,
     * "abc12" typed twice stops at the length check.
     */
    final void submitNewPassword() {
        String newPassword = newPasswordField.getText().toString();

        if (TextUtils.isEmpty(newPassword)) {
            showErrorMessage(getString(R.string.error_title), "Please enter your new password.");
            return;
        }

        // Length counts chars, so "abcdef" passes and "abcde" does not.
        if (newPassword.length() < 6) {
            showErrorMessage(getString(R.string.error_title), "Your password needs to be at least six characters.");
            return;
        }

        String confirm = confirmPasswordField.getText().toString();

        if (TextUtils.isEmpty(confirm)) {
            showErrorMessage(getString(R.string.error_title), "Please confirm your new password.");
            return;
        }

        if (!newPassword.equals(confirm)) {
            showErrorMessage(getString(R.string.error_title), "Your password does not match!");
            return;
        }

        // Network is checked last, so input errors are reported even when offline.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showErrorResource(R.string.error_title, R.string.error_no_network);
            return;
        }

        showProgressResource(R.string.loading);
        ApiRequests.updatePasswordWithRecoveryPin(this, recoveryPin, email, newPassword);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen. PinRecoveryActivity is then restarted with
        // email as both login.id and "email", because it finishes itself when login.id is empty.
        super.onBackPressed();
        Bundle bundle = new Bundle();
        bundle.putString("email", email);
        Intent intent = new Intent(this, PinRecoveryActivity.class);
        intent.putExtra("login.id", email);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Fullscreen is set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.fragment_password_recovery);

        AnalyticsHelper.sendScreenView(this, getString(R.string.google_analytics_forgot_password_email_screen));
        recoveryPin = getIntent().getStringExtra("pin");
        email = getIntent().getStringExtra("email");

        // With no login.id the screen closes without binding fields or listeners.
        if (TextUtils.isEmpty(getIntent().getStringExtra("login.id"))) {
            finish();
        } else {
            newPasswordField = (EditText) findViewById(R.id.recovery_new_pw);
            newPasswordField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

            confirmPasswordField = (EditText) findViewById(R.id.recovery_new_pw_confirm);
            confirmPasswordField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            confirmPasswordField.setOnEditorActionListener(new PasswordRecoveryEditorListener(this));

            ImageView confirmButton = (ImageView) findViewById(R.id.pass_confirm_btn);
            confirmButton.setOnClickListener(new PasswordRecoverySubmitListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        AnalyticsHelper.sendEndScreen(this, getString(R.string.google_analytics_forgot_password_email_screen));
        super.onDestroy();
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        // Loading is hidden on every error, but a dialog appears only when the exception carries a
        // non-empty message; otherwise the failure is silent.
        hideLoading();
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            showErrorMessage(getString(R.string.error_title), e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Handler is created on the main thread, so PasswordRecoveryRunnable runs there 100 ms
        // after each start.
        Handler handler = new Handler();
        handler.postDelayed(new PasswordRecoveryRunnable(this), 100);
    }

    @Override
    public void onSuccess(Object object) {
        hideLoading();
        // The dialog is posted to the UI thread because the callback thread is not known.
        runOnUiThread(new PasswordSavedDialogRunnable(this));
    }
}
