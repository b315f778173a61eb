/*
 * Base class for the app's fragments that wraps dialogs, the loading mask and keyboard control in
 * helpers that post work to the UI thread only while the fragment is added. Each show or hide
 * helper builds one of the small Runnable classes in this package and passes it to runIfAdded,
 * which routes it through runOnUiThread. runOnUiThread falls back to the activity remembered in
 * onAttach when getActivity() returns null. The loading mask is the view with id loading_view
 * inside the fragment's own layout, so showLoading and hideLoading do nothing for layouts without
 * it. onCreate sets the window's soft input mode to adjust-nothing, and onPause sets it back if it
 * has changed.
 */
package com.valnevex.zaka.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.valnevex.zaka.R;
import com.valnevex.zaka.view.container.NavigationBar;

import de.greenrobot.event.EventBus;

public abstract class BaseFragment extends Fragment {

    private static String TAG = BaseFragment.class.getName();
    /**
     * Activity captured in onAttach; runOnUiThread uses it when getActivity() returns null.
     */
    protected Activity attachedActivity;
    /**
     * Wall-clock time in milliseconds, set in onCreate.
     */
    public long startTime;
    public boolean showDialogsOnError = true;

    /**
     * Set up back button on NAvigation Bar
     */
    public void setupBackButton(NavigationBar navigationBar) {
        // Back button
        navigationBar.reset();
        // Reset runs before the left icon is configured, so the back image, visibility and
        // listener set here are applied after it.
        navigationBar.getLeftIcon().setImageResource(R.drawable.nav_back);
        navigationBar.getLeftIcon().setVisibility(View.VISIBLE);
        navigationBar.getLeftIcon()
                .setOnClickListener(new BackNavigationListener(this));
    }

    /**
     * Convenience method to only run Runnables if isAdded
     */
    public void runIfAdded(Runnable runnable) {
        // The check runs on the calling thread; several of the runnables check isAdded again when
        // they run, since the fragment may detach before the UI thread reaches them.
        if (isAdded()) {
            runOnUiThread(runnable);
        }
    }

    /**
     * Shows a loading mask.
     *
     * @param title The optional loading mask title.
     */
    public void showLoading(String title) {
        // Exceptions thrown while posting are printed and swallowed, so the caller never sees a
        // failure here.
        try {
            runIfAdded(new ShowLoadingRunnable(this, title));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the default loading mask.
     */
    public void showDefaultLoading() {
        // A null title makes ShowLoadingRunnable hide the title text view.
        showLoading(null);
    }

    /**
     * Shows an alert dialog with given title and message.
     */
    public void showAlert(String title, String message) {
        runIfAdded(new ShowAlertRunnable(this, title, message));
    }

    /**
     * Shows an alert dialog with given title resource ID and message resource
     * ID.
     */
    public void showAlertResource(int titleResId, int messageResId) {
        runIfAdded(new ShowAlertResRunnable(this, titleResId, messageResId));
    }

    /**
     * Shows a confirm dialog with given title and message, with optional
     * confirm action.
     */
    public void showConfirm(String title, String message,
                            String positiveButtonTitle, String negativeButtonTitle,
                            ConfirmCallback callback) {
        // ConfirmDialogRunnable takes the callback before the negative button title, so the
        // argument order here differs from this method's parameter order.
        runIfAdded(new ConfirmDialogRunnable(this, title, message, positiveButtonTitle,
                callback, negativeButtonTitle));
    }

    /**
     * When neither getActivity() nor the attached activity is available, the runnable is dropped
     * without running.
     */
    protected void runOnUiThread(Runnable runnable) {
        Activity activity = getActivity();
        if (activity == null) {
            activity = attachedActivity;
        }
        if (activity != null) {
            activity.runOnUiThread(runnable);
        }
    }

    public boolean isNavigable() {
        return true;
    }

    /**
     * Convenience method to find a View in the root view of this Fragment
     */
    public View findViewById2(int viewResId) {
        // Returns null instead of throwing before onCreateView or after the view is destroyed.
        return getView() != null ? getView().findViewById(viewResId) : null;
    }

    public void unregisterEventBus() {
        // Unregisters only when registered, so it can be called whether or not the fragment
        // subscribed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Hook with an empty default; subclasses override it.
     */
    public void onReady() {
        // No-op
    }

    /**
     * Show keyboard
     */
    public void showKeyboard(View inputView) {
        // Returns without action when there is no input view or the fragment is detached.
        if (inputView == null || getActivity() == null) {
            return;
        }
        InputMethodManager keyboard = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks this as an implicit request rather than a forced show.
        keyboard.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
    }

    public void showLoadingResource(int resId) {
        // The fragment must be attached, because getString resolves the id through its resources.
        showLoading(getString(resId));
    }

    public void hideLoading() {
        try {
            // The lookup happens on the calling thread, and nothing is posted when the layout has
            // no loading_view.
            if (getView() != null) {
                View loadingView = getView().findViewById(R.id.loading_view);
                if (loadingView != null) {
                    runIfAdded(new HideLoadingRunnable(this, loadingView));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideKeyboard() {
        if (getActivity() == null) {
            return;
        }
        // The focused view supplies the window token needed to close the keyboard; with no focused
        // view nothing is hidden.
        View focusedView = getActivity().getCurrentFocus();
        if (focusedView != null) {
            InputMethodManager keyboard = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            keyboard.hideSoftInputFromWindow(focusedView.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so runOnUiThread can still post after getActivity() starts returning null.
        attachedActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        // Every fragment built on this class sets adjust-nothing, so the window is neither resized
        // nor panned when the keyboard opens.
        getActivity()
                .getWindow()
                .setSoftInputMode(
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Restores adjust-nothing only if the mode was changed after onCreate, so the next screen
        // starts from it.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
    }

}
