/*
 * Provides a DialogFragment base with a shared loading overlay, soft-keyboard display, safe
 * posting to the UI thread and dialog window styling. The loading helpers look up
 * R.id.loading_view in the fragment's own view and post show or hide runnables through
 * runOnUiThreadIfAdded. That method drops any runnable once the fragment has no activity or is
 * detached. When shown as a dialog, the window has no title, a transparent background and the
 * DialogAnimation style.
 */
package com.valnevex.zaka.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.valnevex.zaka.R;

public class BaseLoadingFragment extends DialogFragment {
    private static String TAG = BaseLoadingFragment.class.getName();

    public void showKeyboard(View currentView) {
        // Does nothing without a view or activity; SHOW_IMPLICIT asks for the keyboard only as a
        // non-forced request.
        if (currentView != null && getActivity() != null) {
            InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

            mgr.showSoftInput(currentView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void showLoading() {
        // A null title makes showLoadingWithTitle hide the title line, so the overlay shows
        // without text.
        showLoadingWithTitle(null);
    }

    protected void showLoadingWithTitle(String titleText) {
        if (getView() != null) {
            View loadingView = getView().findViewById(R.id.loading_view);

            if (loadingView != null) {
                TextView loadingTitle = (TextView) loadingView.findViewById(R.id.loading_title);
                // Null and empty titles both hide the title view, so no blank line takes space in
                // the overlay.
                if (TextUtils.isEmpty(titleText)) {
                    loadingTitle.setVisibility(View.GONE);
                }
                else {
                    loadingTitle.setVisibility(View.VISIBLE);
                    loadingTitle.setText(titleText);
                }

                // The title is set on the calling thread, but the overlay itself is shown through
                // a posted ShowViewRunnable.
                runOnUiThreadIfAdded(new ShowViewRunnable(this, loadingView));
            }
        }
    }

    protected void hideLoading() {
        if (getView() != null) {
            View loadingView = getView().findViewById(R.id.loading_view);

            if (loadingView != null) {
                // The layout must contain R.id.loading_view; without it, show and hide are silent
                // no-ops.
                runOnUiThreadIfAdded(new HideViewRunnable(this, loadingView));
            }
        }
    }

    protected void runOnUiThreadIfAdded(Runnable runnable) {
        // Checking both the activity and isAdded avoids posting work that would touch a fragment
        // that has been torn down.
        if (getActivity() != null && isAdded()) {
            getActivity().runOnUiThread(runnable);
        }
    }

    protected void postWithIntArgs(int title, int message) {
        // The two ints are resource ids handed to a ShowIntDialogRunnable.
        runOnUiThreadIfAdded(new ShowIntDialogRunnable(this, title, message));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        DialogFragment dialogFragment = (DialogFragment) this;

        // getDialog() is null when the fragment is embedded rather than shown as a dialog, so the
        // animation is applied only in dialog mode.
        if (dialogFragment != null && dialogFragment.getDialog() != null) {
            dialogFragment.getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Setup fragment as dialog
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before content is set on the window, which is why this is done
        // while the dialog is being created.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own background and shape show
        // through.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        return dialog;
    }
}
