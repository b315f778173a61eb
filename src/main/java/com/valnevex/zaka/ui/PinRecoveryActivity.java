/*
 * Asks for the recovery pin sent for an email address. onCreate reads the email, closes the screen
 * when login.id is missing, and wires the pin field and confirm button. confirmPin checks the
 * length and calls checkRecoveryPin, and PinValidationCallback gets the typed pin.
 * openPasswordRecovery then starts PasswordRecoveryActivity with pin and email and closes this
 * screen.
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
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.api.ApiRequests;

public class PinRecoveryActivity extends BaseActivity {

    private final String TAG = PasswordRecoveryActivity.class.getName();

    EditText pinField;
    private String email;

    /**
     * Shows a progress view without text before the request; the callback is given the pin so it
     * can pass it on.
     */
    private void verifyPin(String pin) {
        showProgress();
        ApiRequests.checkRecoveryPin(email, pin, new PinValidationCallback(this, pin));
    }

    /**
     * login.id is filled from the trimmed pin text. A non-empty pin passes
     * PasswordRecoveryActivity's guard, and the untrimmed pin travels separately in the bundle.
     */
    final void openPasswordRecovery(String pin) {
        Intent intent = new Intent(this, PasswordRecoveryActivity.class);
        intent.putExtra("login.id", pinField.getText().toString().trim());
        Bundle bundle = new Bundle();
        bundle.putString("pin", pin);
        bundle.putString("email", email);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * Only length is checked, with no network test: "12345" shows an error and "123456" is sent.
     */
    final void confirmPin() {
        String pin = pinField.getText().toString();

        if (TextUtils.isEmpty(pin)) {
            showErrorMessage(getString(R.string.error_title), "Please enter recovery pin.");
            return;
        }

        if (pin.length() >= 6) {
            verifyPin(pin);
        } else {
            showErrorMessage(getString(R.string.error_title), "Recovery pin must be at least six characters.");
        }
    }

    @Override
    public void onBackPressed() {
        // Back leads to ForgotPasswordActivity, and finish drops this screen from the stack.
        super.onBackPressed();
        startActivity(new Intent(this, ForgotPasswordActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AnalyticsHelper.sendScreenView(this, getResources().getString(R.string.google_analytics_forgot_password_pincode_screen));
        Bundle extras = getIntent().getExtras();
        // Email is read before the login.id guard, so it is set even when the screen closes at
        // once.
        email = extras.getString("email");

        // Without login.id the layout is never inflated and the activity closes.
        if (TextUtils.isEmpty(getIntent().getStringExtra("login.id"))) {
            finish();
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_password_recovery);

            pinField = (EditText) findViewById(R.id.recovery_pin);
            pinField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
            pinField.setOnEditorActionListener(new PinRecoveryEditorListener(this));

            ImageView confirmButton = (ImageView) findViewById(R.id.pin_confirm_btn);
            confirmButton.setOnClickListener(new PinRecoverySubmitListener(this));
        }
    }

    @Override
    protected void onDestroy() {
        AnalyticsHelper.sendEndScreen(this, getResources().getString(R.string.google_analytics_forgot_password_pincode_screen));
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Handler handler = new Handler();
        // PinRecoveryRunnable runs on the main thread 100 ms after each start.
        handler.postDelayed(new PinRecoveryRunnable(this), 100);
    }
}
