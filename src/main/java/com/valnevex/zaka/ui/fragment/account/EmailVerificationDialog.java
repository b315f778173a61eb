/*
 * Shows a dialog that asks the user to verify their email and resends the verification email on
 * request. The verify button calls resendVerificationEmail, which sends the request for the
 * current user's id with this dialog as the callback. onSuccess or onError then runs a task that
 * rewrites the texts and hides the verify button. Each of those tasks ends with dismissAfterDelay,
 * which closes the dialog 2.5 seconds later if it is still added. The view fields are
 * package-private so that the state tasks can change them.
 */
package com.valnevex.zaka.ui.fragment.account;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.fragment.BaseLoadingFragment;
import com.valnevex.zaka.utils.NetworkUtils;

public class EmailVerificationDialog extends BaseLoadingFragment implements ResponseCallback {

    private static String TAG = EmailVerificationDialog.class.getName();

    TextView helloText;
    TextView bodyText;
    TextView byeText;
    Button verifyButton;

    /**
     * With no network the request is not sent. postWithIntArgs gets the error title and no-network
     * string ids, and the dialog keeps its verify button.
     */
    final void resendVerificationEmail() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            postWithIntArgs(R.string.error_title, R.string.error_no_network);
            return;
        }
        showLoading();
        // Loading is shown and cancelling turned off before the request goes out. Neither is
        // undone in this class, so the dialog ends through the state tasks' delayed dismissal or
        // the close view.
        setCancelable(false);
        final ResponseCallback target = this;
        ApiRequests.verifyEmail(target, CurrentSession.CURRENT.getUser().getUserId());
    }

    final void dismissAfterDelay() {
        try {
            final Runnable dismiss = new DismissIfAddedTask(this);
            // The Handler uses the calling thread's looper, so the dismissal runs on that thread
            // 2500 ms later. DismissIfAddedTask skips it if the dialog has already been removed.
            new Handler().postDelayed(dismiss, 2500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        return inflater.inflate(R.layout.dialog_email_verification, container, false);
    }

    @Override
    public void onError(final ErrorType type, final Exception e) {
        if (!isAdded()) {
            return;
        }
        hideLoading();
        // An empty or null message falls back to the default "not sent" text. For example, an
        // exception with message "" shows "Email was not sent!" followed by "Please Try again!" on
        // a new line.
        final String message = TextUtils.isEmpty(e.getMessage()) ? "Email was not sent!\nPlease Try again!" : e.getMessage();
        runOnUiThreadIfAdded(new EmailErrorStateTask(this, message));
    }

    @Override
    public void onSuccess(final Object o) {
        if (!isAdded()) {
            return;
        }
        hideLoading();
        runOnUiThreadIfAdded(new EmailSentStateTask(this));
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        helloText = (TextView) view.findViewById(R.id.email_verification_hello);
        helloText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

        bodyText = (TextView) view.findViewById(R.id.email_verification_body);
        bodyText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));

        byeText = (TextView) view.findViewById(R.id.email_verification_bye);
        byeText.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));

        // The close view and the verify button take listeners that call back into this dialog.
        final View closeButton = view.findViewById(R.id.email_verification_close);
        closeButton.setOnClickListener(new DismissClickListener(this));
        verifyButton = (Button) view.findViewById(R.id.email_verify_btn);
        verifyButton.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Light.ttf"));
        verifyButton.setOnClickListener(new ResendClickListener(this));
    }
}
