/*
 * Screens extend this base to get helpers for loading, error and dialog display, each of which
 * wraps its UI work in a runnable posted with runOnUiThread, so subclasses can call them from any
 * thread. The keyboard helpers talk to InputMethodManager for a given view or the focused one.
 * Registration with EventBus is tied to onCreate and onDestroy, and createdAt records when
 * onCreate ran.
 */
package com.valnevex.zaka.ui;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.valnevex.zaka.R;
import com.valnevex.zaka.event.BaseEvent;
import com.valnevex.zaka.ui.fragment.ConfirmCallback;

/**
 * Shared base for screens. It provides the loading view, error dialogs and keyboard helpers, and
 * registers with EventBus from onCreate until onDestroy.
 */
public abstract class BaseActivity extends android.support.v4.app.FragmentActivity {

    /**
     * Wall-clock milliseconds, set in onCreate after EventBus registration; stays 0 until onCreate
     * runs.
     */
    public long createdAt;

    protected void showProgress() {
        // A null message goes through showProgressMessage to LoadingViewUpdater unchanged.
        showProgressMessage(null);
    }

    protected void showProgressResource(int stringResId) {
        showProgressMessage(getString(stringResId));
    }

    protected void showProgressMessage(String message) {
        try {
            // Any exception from posting the runnable is printed, not thrown, so a progress call
            // never crashes the caller.
            runOnUiThread(new LoadingViewUpdater(this, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showErrorResource(int title, int error) {
        // Skipped while the activity is finishing, so no dialog is posted to a window that is
        // closing.
        if (!isFinishing()) {
            runOnUiThread(new AlertTitleMessageRunnable(this, title, error));
        }
    }

    public void showErrorMessage(String title, String error) {
        if (!isFinishing()) {
            try {
                runOnUiThread(new AlertWithCallbackRunnable(this, title, error, null));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void showDialogMessage(String title, String message, ConfirmCallback callback) {
        // Unlike the error helpers, this posts even while finishing and has no try block; the
        // callback may be null.
        runOnUiThread(new AlertWithCallbackRunnable(this, title, message, callback));
    }

    protected void hideLoading() {
        // The lookup happens on the calling thread. Nothing happens if the layout has no
        // loading_view.
        final View loadingView = findViewById(R.id.loading_view);
        if (loadingView != null && !isFinishing()) {
            runOnUiThread(new HideViewRunnable(this, loadingView));
        }
    }

    protected void showKeyboard(View view) {
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    protected void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        // Zero resources for both enter and exit turn off the closing transition for every
        // subclass.
        overridePendingTransition(0, 0);
        super.finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Every subclass is registered here; onEventAsync below gives the class a subscriber
        // method, and onDestroy pairs this with unregister.
        de.greenrobot.event.EventBus.getDefault().register(this);
        createdAt = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Empty default. EventBus delivers onEventAsync on a background thread, so overrides must not
     * touch views directly.
     */
    public void onEventAsync(BaseEvent event) {

    }
}
