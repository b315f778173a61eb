/*
 * Shows a dialog with no title and a white background that collects an email and a password, with
 * the email prefilled from the current session's login ID. Both text watchers recompute the OK
 * button's enabled state on each edit. OK, or the keyboard's done action, dismisses the dialog and
 * posts the trimmed pair as a StringPairChangeEvent on the default EventBus. Cancel only
 * dismisses. The email field gets focus and the keyboard after a short delay.
 */
package com.valnevex.zaka.ui.fragment.privacy;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.ui.fragment.BaseLoadingFragment;

public class EmailPasswordDialog extends BaseLoadingFragment {
    private static String TAG = EmailPasswordDialog.class.getName();
    /**
     * These fields are package-visible so the watchers, listeners and focus runnable can read them
     * directly. They are set in onViewCreated and are null before it.
     */
    EditText emailField;
    EditText passwordField;

    public static EmailPasswordDialog newInstance() {
        return new EmailPasswordDialog();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before content is set, so it belongs here, not in onViewCreated.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        return dialog;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_email_password_settings, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View okButton = view.findViewById(R.id.dialog_ok);
        this.emailField = (EditText) view.findViewById(R.id.email);
        this.emailField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        // The watcher is added on the next line, so this prefill fires no watcher and OK keeps its
        // layout state until the first edit.
        this.emailField.setText(CurrentSession.CURRENT.getUser().getLoginID());
        this.emailField.addTextChangedListener(new EmailTextWatcher(this, okButton));
        this.passwordField = (EditText) view.findViewById(R.id.password);
        this.passwordField.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Regular.ttf"));
        this.passwordField.addTextChangedListener(new PasswordTextWatcher(this, okButton));
        this.passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));
        view.findViewById(R.id.dialog_cancel).setOnClickListener(new DismissClickListener(this));
        okButton.setOnClickListener(new SubmitClickListener(this));
        // Posts to the current thread's looper 120 ms later, so focusing runs after view setup has
        // returned.
        new Handler().postDelayed(new FocusEmailRunnable(this), 120);
    }
}
