/*
 * Runs the change-password screen: three password fields, a submit button, and the server response
 * for the request. The submit button and the keyboard's Done action on the confirm field both call
 * submitPasswordChange. That method checks the input and the network, shows a loading state, then
 * sends the request with this fragment as the callback. The result comes back through onError or
 * onSuccess. The helper listeners and tasks in this package reach the fields through their
 * package-private access.
 */
package com.valnevex.zaka.ui.fragment.account;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.ErrorType;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.utils.NetworkUtils;
import com.valnevex.zaka.view.container.NavigationBar;

public class ChangePasswordFragment extends BaseFragment implements ResponseCallback {

    private static String TAG = ChangePasswordFragment.class.getName();

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    EditText currentPasswordField;
    EditText newPasswordField;
    EditText confirmPasswordField;

    /**
     * Checks run in a fixed order and stop at the first failure, showing one alert each time. For
     * example, a new password "abc" fails the length check (3 < 6) before the confirm field is
     * read. Only when every check passes is the loading state shown and the request sent.
     */
    final void submitPasswordChange() {
        final String current = currentPasswordField.getText().toString();
        if (TextUtils.isEmpty(current)) {
            showAlert(getString(R.string.error_title), "Please enter your current password.");
            return;
        }
        final String newPass = newPasswordField.getText().toString();
        if (TextUtils.isEmpty(newPass)) {
            showAlert(getString(R.string.error_title), "Please enter your new password.");
            return;
        }
        // Length counts Java chars, so exactly six characters passes.
        if (newPass.length() < 6) {
            showAlert(getString(R.string.error_title), "Your password needs to be at least six characters.");
            return;
        }
        final String confirm = confirmPasswordField.getText().toString();
        // The match is exact and case-sensitive, so "Secret1" and "secret1" are rejected as
        // different.
        if (!newPass.equals(confirm)) {
            showAlert(getString(R.string.error_title), "Your password does not match!");
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            showAlertResource(R.string.error_title, R.string.error_no_network);
            return;
        }

        showDefaultLoading();
        // The email comes from the current session's login info and is sent along with both
        // passwords. The reply arrives in onError or onSuccess below, because this fragment is
        // passed as the callback.
        final String email = CurrentSession.CURRENT.getLoginInfo().getEmail();
        ApiRequests.changePassword(this, current, newPass, email);
    }

    @Override
    public void setupBackButton(final NavigationBar bar) {
        super.setupBackButton(bar);
        bar.getTitleView().setText(R.string.change_pw);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The Handler is created on the thread calling onAttach, so the focus task runs there 120
        // ms later. onAttach comes before onViewCreated assigns the field, which is why the task
        // checks for null before using it.
        new Handler().postDelayed(new FocusCurrentPasswordTask(this), 120);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        // With no parent container the fragment inflates no view, so onViewCreated never assigns
        // the fields.
        if (container == null) {
            return null;
        }
        return inflater.inflate(R.layout.fragment_change_pw, container, false);
    }

    @Override
    public void onDestroyView() {
        AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_change_password_screen));
        super.onDestroyView();
    }

    @Override
    public void onError(final ErrorType type, final Exception e) {
        if (!isAdded()) {
            return;
        }
        hideLoading();
        // If the exception is null or has an empty message, the loading indicator is hidden but no
        // alert is shown.
        if (e != null && !TextUtils.isEmpty(e.getMessage()) && isAdded()) {
            final String msg = e.getMessage();
            // Only this exact message is replaced with a prompt about the current password. Any
            // other wording, even one differing only in case, is shown unchanged.
            if ("Login failed. Username or Password was incorrect".equals(msg)) {
                showAlert(getString(R.string.error_title), "Please enter correct current password.");
            } else {
                showAlert(getString(R.string.error_title), e.getMessage());
            }
        }
    }

    @Override
    public void onSuccess(final Object o) {
        if (!isAdded()) {
            return;
        }
        // The success dialog is built inside PasswordSavedDialogTask and handed to runIfAdded.
        runIfAdded(new PasswordSavedDialogTask(this));
    }

    @Override
    public void onViewCreated(final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_change_password_screen));
        EventService.getInstance().logEvent(getString(R.string.custom_tracker_myprofile_settings_changepassword), getString(R.string.custom_tracker_view), null, null, null, null);


        // These fields are read later by submitPasswordChange, the focus listeners and
        // FocusCurrentPasswordTask, so they must be assigned here before any of those run.
        currentPasswordField = (EditText) view.findViewById(R.id.change_pw_current);
        currentPasswordField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

        currentPasswordField.setOnFocusChangeListener(new CurrentPasswordFocusListener(this));

        newPasswordField = (EditText) view.findViewById(R.id.change_pw_new);
        newPasswordField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));

        newPasswordField.setOnFocusChangeListener(new NewPasswordFocusListener(this));

        confirmPasswordField = (EditText) view.findViewById(R.id.change_pw_confirm);
        confirmPasswordField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        confirmPasswordField.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));

        confirmPasswordField.setOnEditorActionListener(new ConfirmEditorActionListener(this));

        final Button submitButton = (Button) findViewById2(R.id.change_password_btn);
        submitButton.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }
}
