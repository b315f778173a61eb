/*
 * Screen where the user enters an email address to start password recovery. Listeners built with
 * this activity are attached in onCreate, and sendRecoveryEmail starts a ForgotPasswordTask with
 * the trimmed address. As a ResponseCallback, the activity handles outcomes in onSuccess and
 * onError. On success it opens the PIN recovery screen with the email; on back it returns to the
 * login screen. Analytics screen events are sent in onCreate and onDestroy.
 */
package com.valnevex.zaka.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.api.ServiceHostApi;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.utils.NetworkUtils;

public class ForgotPasswordActivity extends BaseActivity implements ResponseCallback {

    private final String className = ForgotPasswordActivity.class.getName();

    EditText emailField;
    View sendButton;

    private void setupEnvironment() {
        // Runs from onCreate, so this request is issued before the user can send a recovery email.
        ServiceHostApi.requestServiceHost(this, "PROD");
    }

    final void sendRecoveryEmail(){
        // The keyboard is hidden before the network check, so it closes even when no request is
        // sent.
        hideKeyboard();
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showErrorResource(R.string.error_title, R.string.error_no_network);
        } else {new ForgotPasswordTask(this).execute(emailField.getText().toString().trim());
        }
    }

    public void backOnClick(View v)
    {
        this.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // Opens the login screen and finishes this one, instead of the default back behaviour.
        Intent intent = new Intent(this, IHLLoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.sendScreenView(this, getResources().getString(R.string.google_analytics_forgot_password_email_screen));

        // The fullscreen flag is set before setContentView is called.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_forgot_password);
        setupEnvironment();

        emailField = (EditText)findViewById(R.id.forgot_pw_email);
        emailField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        emailField.addTextChangedListener(new ForgotPasswordTextWatcher(this));
        emailField.setOnEditorActionListener(new ForgotPasswordEditorListener(this));
        sendButton = findViewById(R.id.send_password_recovery_btn);
        sendButton.setOnClickListener(new ForgotPasswordClickListener2(this));

        Button redirect = (Button) findViewById(R.id.backButton);
        redirect.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Dosis-Regular.ttf"));
        redirect.setOnClickListener(new LoginRedirectClickListener(this));
    }

    @Override
    protected void onDestroy() {
        AnalyticsHelper.sendEndScreen(this, getResources().getString(R.string.google_analytics_forgot_password_email_screen));
        super.onDestroy();
    }

    @Override
    public void onError(ErrorType errorType, Exception e) {
        hideLoading();
        // TextUtils.isEmpty is true for both a null and an empty message, so either case shows the
        // generic forgot_pw_fail text.
        if (TextUtils.isEmpty(e.getMessage())) {
            showErrorResource(R.string.error_title,R.string.forgot_pw_fail);
        } else {
            showErrorMessage(getString(R.string.error_title), e.getMessage());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Handler is created on the main thread, so the runnable runs there about 100 ms
        // later. Each onStart posts it again.
        new Handler().postDelayed(new ForgotPasswordRunnable(this), 100L);

    }

    @Override
    public void onSuccess(Object response) {
        hideLoading();
        // Move to next screen when email is sent.
        Bundle bundle = new Bundle();
        bundle.putString("email", emailField.getText().toString());
        Intent intent = new Intent(this, PinRecoveryActivity.class);
        intent.putExtra("login.id", emailField.getText().toString().trim());
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing means back from the PIN screen does not return here.
        finish();
    }

}
