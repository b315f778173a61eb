/*
 * Banner that shows one of four child messages (app update, network error, reconnecting,
 * reconnected) and grows into view with a height animation. The child views are looked up in
 * onFinishInflate, so the state methods need the view to come from XML inflation. refreshState
 * checks the installed version code against AppPreferences and, while isVersionCode reports it as
 * not recorded, posts the app update state to the UI thread. applyTopInset saves the current code
 * once the update message is showing, so later refreshes stop posting it.
 */
package com.valnevex.zaka.view.container;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.valnevex.zaka.R;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.ui.fragment.dialog.AppUpdateDialog;
import com.valnevex.zaka.utils.DeviceUtils2;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.HeightAnimation;

public class MessageCenterView extends RelativeLayout {

    protected Context context;
    private View appUpdateView;
    private View networkErrorView;
    private View reestablishingView;
    private View reestablishedView;

    public MessageCenterView(Context context) {
        super(context);
        this.context = context;
    }

    public MessageCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public MessageCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Hides all four children and then shows the one for type, so exactly one is visible
     * afterwards; null is treated as VIEW_TYPE_APP_UPDATE.
     */
    final void showState(MessageViewType newType) {
        final MessageViewType type = newType == null ? MessageViewType.VIEW_TYPE_APP_UPDATE : newType;
        appUpdateView.setVisibility(View.GONE);
        networkErrorView.setVisibility(View.GONE);
        reestablishedView.setVisibility(View.GONE);
        reestablishingView.setVisibility(View.GONE);

        switch (type) {
            case VIEW_TYPE_APP_UPDATE:
                appUpdateView.setVisibility(View.VISIBLE);
                break;
            case VIEW_TYPE_NETWORK_ERROR:
                networkErrorView.setVisibility(View.VISIBLE);
                break;
            case VIEW_TYPE_NETWORK_REESTABLISHING:
                reestablishingView.setVisibility(View.VISIBLE);
                break;
            case VIEW_TYPE_NETWORK_REESTABLISHED:
                reestablishedView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void initChildViews() {
        this.appUpdateView = findViewById(R.id.child_view_app_update);
        this.networkErrorView = findViewById(R.id.child_view_network_error);
        this.reestablishedView = findViewById(R.id.child_view_network_reestablished);
        this.reestablishingView = findViewById(R.id.child_view_network_reestablishing);

        // Clicks on the update message and on cancel_btn go to AppUpdateClickListener and
        // CancelClickListener, and each of them holds this view.
        appUpdateView.setOnClickListener(new AppUpdateClickListener(this));

        View btnCancel = findViewById(R.id.cancel_btn);
        btnCancel.setOnClickListener(new CancelClickListener(this));
    }

    final void slideIn() {
        // The banner expands to a height of 40dp converted to pixels.
        int height = ScreenUtils.dpToPx(getContext(), 40.0F);
        startAnimation(new HeightAnimation(this, 300, HeightAnimation.EXPAND, height));
    }

    /**
     * Skips the slide-in when isDismissed reports true, then records the version code if the
     * update message is the child on screen.
     */
    final void showIfNeeded() {
        boolean doNotShow = isDismissed();
        if (!doNotShow) {
            slideIn();
        }

        // Checked after the slide-in, which makes the banner visible.
        boolean isUpdate = isAppUpdateShown();
        if (isUpdate) {
            applyTopInset();
        }
    }

    private boolean isDismissed() {
        return false;
    }

    /**
     * Stores the installed version code in AppPreferences; a code of 0 or less from DeviceUtils2
     * is not stored.
     */
    final void applyTopInset() {
        int appVersionCode = DeviceUtils2.getVersionCode(context);
        if (appVersionCode > 0) {
            AppPreferences.INSTANCE.setAppVersionCode(appVersionCode);
        }
    }

    /**
     * context must be a FragmentActivity. A failed cast or a failure while showing the dialog is
     * caught and its stack trace printed, and no dialog appears.
     */
    final void showAppUpdateDialog() {
        try {
            AppUpdateDialog.newInstance().show(((FragmentActivity)context).getSupportFragmentManager(), "AppUpdate");
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void refreshState() {
        boolean dismissed = isDismissed();
        if (dismissed) {
            return;
        }
        // The update message shows until the installed version code has been recorded.
        if (!AppPreferences.INSTANCE.isVersionCode(DeviceUtils2.getVersionCode(context))) {
            setStateOnUi(MessageViewType.VIEW_TYPE_APP_UPDATE);
        }
    }

    /**
     * Any thread may call this; the context is cast to FragmentActivity for runOnUiThread, which
     * runs a StateRunnable built with this view and type.
     */
    public void setStateOnUi(MessageViewType type) {
        ((FragmentActivity)context).runOnUiThread(new StateRunnable(this, type));
    }

    /**
     * Each is*Shown check needs both the banner and the child to be VISIBLE, and returns false
     * before onFinishInflate has set the child fields.
     */
    public boolean isNetworkErrorShown() {
        return getVisibility() == View.VISIBLE && networkErrorView != null && networkErrorView.getVisibility() == View.VISIBLE;
    }

    public boolean isReestablishingShown() {
        return getVisibility() == View.VISIBLE && reestablishingView != null && reestablishingView.getVisibility() == View.VISIBLE;
    }

    public boolean isAppUpdateShown() {
        return getVisibility() == View.VISIBLE && appUpdateView != null && appUpdateView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initChildViews();
    }

}
