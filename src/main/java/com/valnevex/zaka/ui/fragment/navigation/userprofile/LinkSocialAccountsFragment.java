/*
 * Screen for linking or unlinking the user's Facebook account. To link,
 * applyFacebookLinkChange(true) shows loading and starts a Facebook login, and onActivityResult
 * forwards the result through callbackManager to FacebookLoginCallback. That callback's token
 * comes back to sendFacebookToken, which sends it to the server with LinkFacebookApiCallback.
 * Unlinking logs out of Facebook and calls the unlink API. The fragment also takes a username and
 * password pair from the default EventBus and submits it as an added login account, and the static
 * helpers let the package's listeners and callbacks reach its private methods.
 */
package com.valnevex.zaka.ui.fragment.navigation.userprofile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.valnevex.zaka.R;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.event.StringPairChangeEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.StyleTextView;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.Arrays;

import de.greenrobot.event.EventBus;

public class LinkSocialAccountsFragment extends BaseFragment {

    /**
     * Registers with the EventBus at construction, so StringPairChangeEvents can arrive before any
     * view exists; onDetach unregisters.
     */
    public LinkSocialAccountsFragment() {
        EventBus.getDefault().register(this);
    }

    public static LinkSocialAccountsFragment newInstance() {
        LinkSocialAccountsFragment fragment = new LinkSocialAccountsFragment();
        return fragment;
    }

    // Static accessors for the listeners and callbacks of this package
    static void handleFacebookToken(LinkSocialAccountsFragment fragment, String token) {
        fragment.sendFacebookToken(token);
    }

    static void reloadLinkedAccounts(LinkSocialAccountsFragment fragment, boolean showProgress) {
        fragment.loadLinkedAccounts(showProgress);
    }

    static void changeFacebookLink(LinkSocialAccountsFragment fragment, boolean isLink) {
        fragment.applyFacebookLinkChange(isLink);
    }

    private CallbackManager callbackManager;
    StyleTextView linkButton;
    private static String TAG=LinkSocialAccountsFragment.class.getName();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relies on callbackManager having been created in onViewCreated; this forward is what
        // delivers the Facebook login result to FacebookLoginCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * true starts a new Facebook login to link; false logs out of Facebook locally and asks the
     * server to unlink.
     */
    private void applyFacebookLinkChange(boolean isLink) {
        if (isLink == true) {
            showDefaultLoading();
            logInWithFacebook();
        } else {
            LoginManager.getInstance().logOut();
            unlinkFacebook();
        }
    }

    private void logInWithFacebook(){
        // Logging out first makes the login below start fresh instead of reusing a current
        // Facebook session, and the callback is registered before the login so the result has a
        // receiver.
        LoginManager.getInstance().logOut();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email"));
    }

    private void sendFacebookToken(String token) {
        // An empty or null token ends the flow here with an alert, and loading is hidden because
        // it was shown before the login began.
        if (TextUtils.isEmpty(token)) {
            hideLoading();
            showAlert(getString(R.string.error_title),"Access Token is null");
        } else {
            ApiRequests.linkFacebookAccount(new LinkFacebookApiCallback(this),token);
        }
    }

    /**
     * Sends the username and password to the add-login-account request; EmailUpdateCallback also
     * receives the username.
     */
    private void submitFacebookLink(String username, String password) {
        showDefaultLoading();
        ApiRequests.addLoginAccount(new EmailUpdateCallback(this,username),username,password);
    }

    /**
     * showProgress only controls the loading indicator; the status request is sent either way, and
     * the flag is passed on to FacebookLinkCallback.
     */
    private void loadLinkedAccounts(boolean showProgress) {
        if (showProgress) {
            showDefaultLoading();
        }
        ApiRequests.getLinkStatus(new FacebookLinkCallback(this, showProgress));
    }

    final void unlinkFacebook() {
        showDefaultLoading();
        ApiRequests.unlinkFacebookAccount(new UnlinkFacebookApiCallback(this));
    }

    final void showUnlinkedState() {
        runIfAdded(new FacebookUnlinkedRunnable(this));
    }

    final void showLinkedState() {
        runIfAdded(new FacebookLinkedRunnable(this));
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        navigationBar.getTitleView().setText(R.string.setting_social_description);
        navigationBar.getLeftIcon().setImageResource(R.drawable.nav_back);
        // The left icon pops this fragment off the HomeActivity stack through
        // OpenDrawerClickListener.
        navigationBar.getLeftIcon().setOnClickListener(new OpenDrawerClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container no view is inflated, so onViewCreated and its setup do not run.
        if (container == null) {
            return null;
        }
        View view = inflater.inflate(R.layout.fragment_settings_social, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        // The end-screen analytics event is sent before the view is torn down, pairing with the
        // screen view sent in onViewCreated.
        AnalyticsHelper.sendEndScreen(getActivity(),
                getResources().getString(R.string.google_analytics_link_accounts_screen));
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * EventBus calls this on the main thread for each StringPairChangeEvent; first is used as the
     * username and second as the password.
     */
    public void onEventMainThread(StringPairChangeEvent event) {
        submitFacebookLink(event.first, event.second);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsHelper.sendScreenView(getActivity(),
                getResources().getString(R.string.google_analytics_link_accounts_screen));
        EventService.getInstance().logEvent(
                getString(R.string.custom_tracker_myprofile_settings_linkaccount),
                getString(R.string.custom_tracker_view),null,null,null,null);

        // callbackManager must exist before onActivityResult runs, and it is created here with the
        // view.
        callbackManager = CallbackManager.Factory.create();
        linkButton = (StyleTextView) view.findViewById(R.id.link_facebook_accounts);
        linkButton.setTypeface(TypefaceCache.INSTANCE.getTypeface("fonts/Lato-Bold.ttf"));
        // Label and color follow the session's linked flag: linked shows unlink in the zk_heart
        // color, otherwise link in link_color.
        linkButton.setText(CurrentSession.CURRENT.getLoginInfo().isLinkWithFacebook()?
                getString(R.string.unlink):getString(R.string.link));
        if(CurrentSession.CURRENT.getLoginInfo().isLinkWithFacebook()){
            linkButton.setText(getString(R.string.unlink));
            linkButton.setTextColor(getResources().getColor(R.color.zk_heart));
        }else{
            linkButton.setText(getString(R.string.link));
            linkButton.setTextColor(getResources().getColor(R.color.link_color));
        }
        linkButton.setOnClickListener(new LinkFacebookClickListener(this));
        // Asks the server for the current link status without showing the loading indicator.
        loadLinkedAccounts(false);
    }
}
