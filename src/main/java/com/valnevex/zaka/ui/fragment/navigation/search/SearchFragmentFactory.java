/*
 * Android fragment for adding friends with two tabs: one shows a pageable, swipe-refreshable list
 * of friend groups found by text query or by mutual-friend suggestions, the other a social-media
 * view for connecting Facebook. Every search goes through startSearch, which stamps lastSearchTime
 * and picks searchFriends or searchAllFriends depending on whether searchQuery is empty. The reply
 * callbacks compare their own stamp with lastSearchTime, so only the latest reply changes
 * friendGroups, and isLoading blocks overlapping requests until an accepted reply clears it. The
 * Facebook methods chain the login, permission and account-linking steps through callbacks that
 * carry a ConnectListener.
 */
package com.valnevex.zaka.ui.fragment.navigation.search;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.FriendSearchAdapter;
import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.SearchApi;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.FriendGroup;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.view.container.NavigationBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchFragmentFactory extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * The adapter is built over this list in initViews and is notified after each change, so the
	 * runnables edit the list in place rather than replacing it.
	 */
	List<FriendGroup> friendGroups;
    public static final String TAG = SearchFragmentFactory.class.getSimpleName();
	private FloatingGroupExpandableListView friendsListView;
	FriendSearchAdapter friendsAdapter;
    private String searchQuery;
    /**
     * isLoading blocks a new request until a current reply clears it; endReached is set from the
     * returned page size by the reply callbacks.
     */
    boolean isLoading, endReached;
    EditText searchInput;
    private View clearButton;
    private TextWatcher searchWatcher;
    private CallbackManager callbackManager;
    /**
     * Set to false before the permission dialog is shown, and again by the dialog's cancel button.
     */
    boolean awaitingFacebookLogin;
    private AddFriendsType currentTab = AddFriendsType.TYPE_IHL;
    private IHLSocialMediaFriends socialMediaFriends;
    private TextView iHeartLocalTab;
    private TextView socialMediaTab;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Offset of the page that the latest startSearch requested.
     */
    int searchOffset = 0;
    /**
     * Millisecond stamp of the latest startSearch; each callback compares its copy with this value
     * to drop replies to older searches.
     */
    long lastSearchTime;
    private final Handler handler = new Handler();
    /**
     * A single handler and a single runnable instance, so removeCallbacks can cancel a pending
     * delayed search before the next one is posted.
     */
    private final Runnable searchRunnable = new DelayedSearchRunnable(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no container the fragment has no place in the layout, so no view is created.
        if (container == null) {
            return null;
        }
        return inflater.inflate(R.layout.ihl_fragment_search_friends, container, false);
    }

    @Override
    public void onDestroyView() {
        // Ends the analytics screen that matches the tab showing at the time.
        if (currentTab == AddFriendsType.TYPE_IHL) {
            AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_add_friends_ihl_screen));
        } else {
            AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_add_friends_social_media_screen));
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        unregisterEventBus();
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the saved tab on every resume, restoring tab colours and visibility after the
        // view is recreated.
        switchTab(currentTab);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_add_friends_ihl_screen));

        EventService.getInstance().logEvent(getString(R.string.custom_tracker_myfriends_addfriend_ihladdfriends),
                getString(R.string.custom_tracker_view), null, null, null, null);

        // Must exist before any Facebook login, because onActivityResult forwards login results to
        // it.
        callbackManager = CallbackManager.Factory.create();
        initViews();
        initSearchInput();
    }

    private void initViews() {
        iHeartLocalTab = (TextView) findViewById2(R.id.tab_iheartlocal);
        iHeartLocalTab.setOnClickListener(new IhlTypeClickListener(this));

        socialMediaTab = (TextView) findViewById2(R.id.tab_social_media);
        socialMediaTab.setOnClickListener(new SocialTypeClickListener(this));

        // The list outlives the view and is created only on first use, so results survive the view
        // being recreated.
        if (friendGroups == null) {
            friendGroups = new ArrayList<FriendGroup>();
        }
        friendsAdapter = new FriendSearchAdapter(getActivity(), friendGroups);

        friendsListView = (FloatingGroupExpandableListView) findViewById2(R.id.list_friends);
        // The floating-group list view receives its adapter through this wrapper.
        friendsListView.setAdapter(new com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter(friendsAdapter));
        friendsListView.setOnScrollListener(new PagingScrollListener(this));

        friendsAdapter.setListener(new FriendClickListener(this));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById2(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));

        // The first page is requested as soon as the views exist, before the search field is set
        // up.
        startSearch(0);
    }

    /**
     * Redraws the list and ends the swipe-refresh animation; both null checks let it run safely
     * before initViews has set these views.
     */
    final void refreshList() {
        if (friendsAdapter != null) {
            friendsAdapter.notifyDataSetChanged();
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void initSearchInput() {
        searchInput = (EditText) findViewById2(R.id.search_input);

        if (searchWatcher != null) {
            searchInput.removeTextChangedListener(searchWatcher);
        }

        // The field is cleared before the new watcher is added, so emptying it does not trigger
        // that watcher.
        searchInput.setText("");

        searchWatcher = new SearchTextWatcher(this);

        searchInput.addTextChangedListener(searchWatcher);
        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchInput.setOnTouchListener(new SearchTouchListener(this));

        clearButton = findViewById2(R.id.search_clear);
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
    }

    private void initSocialMediaView() {
        socialMediaFriends = (IHLSocialMediaFriends) findViewById2(R.id.social_media_friends);
        socialMediaFriends.setClickListener(new SocialMediaFriendsListener(this));
        socialMediaFriends.show();
    }

    // ------------------------ SEARCHING -----------------------------

    private void searchAllFriends(int offset) {
        // A call made while a request is pending does nothing; startSearch clears isLoading first,
        // so a newly started search always proceeds.
        if(!isLoading) {
            isLoading = true;

            // Posting to the list view makes the loading indicator appear on the UI thread after
            // this method returns.
            friendsListView.post(new ShowLoadingRunnable(this));

            // Offset 0 means a fresh search, so the old groups are cleared; later pages are
            // appended.
            if (offset == 0) {
                runIfAdded(new ClearResultsRunnable2(this));
            }

            // The callback keeps the stamp of the search that created it, so a newer search makes
            // its reply stale.
            long searchTime = lastSearchTime;
            MutualContactsCallback callback = new MutualContactsCallback(this, searchTime);

            // The page size of 50 matches the short-page check in MutualContactsCallback.
            ApiRequests.getMutualFriendSuggestions(50, offset, callback);
        }
    }

    /**
     * Follows the same pattern as searchAllFriends, but the query and stamp arrive as arguments
     * and the loading indicator is shown directly.
     */
    private void searchFriends(String query, long searchTime, int offset) {
        if (!isLoading) {
            isLoading = true;

            showDefaultLoading();
            if (offset == 0) {
                runIfAdded(new ClearResultsRunnable(this));
            }

            DiscoveredFriendsCallback callback = new DiscoveredFriendsCallback(this, searchTime);

            SearchApi.searchCustomersWithFriends(CurrentSession.CURRENT.getUser().getUserId(),
                    query, 50, offset, callback);
        }
    }

    /**
     * Example: with an empty query, startSearch(0) at time T sets lastSearchTime to T and sends a
     * mutual request whose callback holds T; a startSearch at T+5 changes lastSearchTime, so the
     * reply carrying T is ignored.
     */
    void startSearch(int offset) {
        searchOffset = offset;
        lastSearchTime = System.currentTimeMillis();
        // The restamp makes a pending reply stale, and stale replies never clear isLoading.
        isLoading = false;
        // A null or empty query means mutual suggestions; any other text runs a text search.
        if (TextUtils.isEmpty(searchQuery)) {
            searchAllFriends(searchOffset);
        } else {
            searchFriends(searchQuery, lastSearchTime, searchOffset);
        }
    }

    // ------------------------------ Facebook requests  ------------------------------

    void connectFacebook(ConnectListener listener) {
        // An account not yet linked to Facebook sees the permission dialog first; a linked one
        // goes straight to a login that asks for user_friends.
        if (!CurrentSession.CURRENT.getLoginInfo().isLinkWithFacebook()) {
            requestFacebookPermission(listener);
        } else {
            loginWithFriendsPermission(listener);
        }
    }

    private void requestFacebookPermission(ConnectListener listener) {
        awaitingFacebookLogin = false;
        runIfAdded(new FacebookPermissionDialogRunnable(this, listener));
    }

    void loginWithFriendsPermission(ConnectListener connectListener) {
        // Logging out first clears the current Facebook token, so the login starts afresh with the
        // requested permission.
        LoginManager.getInstance().logOut();
        // The login result arrives through onActivityResult, which passes it to callbackManager
        // and from there to this callback.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookPermissionCallback(this, connectListener));
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(new String[]{"user_friends"}));
    }

    void loginWithEmail(ConnectListener listener) {
        LoginManager.getInstance().logOut();
        // Same flow as loginWithFriendsPermission, but it asks for the email permission and
        // reports to FacebookLoginCallback.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this, listener));
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(new String[]{"email"}));
    }

    void fetchFriendsWithCallback(ConnectListener connectListener, String userId, String token) {
        // Sends the Facebook token to the server; FriendsImportCallback receives the reply
        // together with the listener.
        ApiRequests.refreshFacebookToken(token, new FriendsImportCallback(this, connectListener));
    }

    void sendSearchRequest(String facebookToken, String facebookId, ConnectListener listener) {
        // LinkAccountCallback receives the reply together with the token and the listener.
        ApiRequests.linkFacebookAccount(new LinkAccountCallback(this, facebookToken, listener), facebookId);
    }

    // swipe-to-refresh callback
    @Override
    public void onRefresh() {
        // Reloads from the first page, so the offset 0 path clears the current groups first.
        startSearch(0);
    }

    @Override
    public void setupBackButton(NavigationBar navigationBar) {
        super.setupBackButton(navigationBar);
        navigationBar.getTitleView().setText(getString(R.string.search_friend_add_friends));
        navigationBar.getLeftIcon().setVisibility(View.VISIBLE);
        navigationBar.getLeftIcon().setOnClickListener(new HomeBackClickListener(this));
        navigationBar.addRightTextButton(getString(R.string.search_friend_invite), new RetryClickListener(this));
    }

    @Override
    public void showAlert(final String title, final String errorMessage) {
        // Always run on the UI thread, so callbacks on background threads may call it; it needs an
        // attached activity.
        getActivity().runOnUiThread(new ShowAlertRunnable(this, title, errorMessage));
    }

    public void setSearchQuery(String searchQuery) {
        // Each call cancels the pending search and schedules a new one two seconds later, so a
        // burst of calls runs one search for the last query: calls at 0 ms and 1500 ms give a
        // single search at 3500 ms.
        this.searchQuery = searchQuery;
        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 2 * 1000);
    }

    public void dismissKeyboard() {
    }

    public void shareText(String text) {
        StringBuilder messageHolder = new StringBuilder();
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // The given link text is appended to a fixed invitation message.
        String extraText = "Hey! Download iHeartLocal and add me so we can share our favorite places! Get iHeartLocal for iPhone at " + text;
        shareIntent.putExtra(Intent.EXTRA_TEXT, extraText);
        shareIntent.putExtra("exit_on_sent", true);
        // If no installed app can handle ACTION_SEND, an error alert is shown instead.
        try {
            getActivity().startActivity(shareIntent);
        } catch (ActivityNotFoundException ex) {
            showAlert(getResources().getString(R.string.error_title), getResources().getString(R.string.dialog_referral_nosuport_device));
            return;
        }

        messageHolder.setLength(0);
    }

    final void shareAppLink() {
        final String link;
        // The Play Store link is built from this app's own package name, so it follows the
        // installed application id.
        String playStoreUrl = "http://play.google.com/store/apps/details?id=";
        link = String.format("http://appstore.com/ExampleApp or for Android at %s",
                String.format("%s%s", playStoreUrl, getActivity().getPackageName()));

        shareText(link);
    }

    public void refreshSearch() {
        // Uses the same debounce runnable with zero delay: any pending two-second search is
        // cancelled and one runs on the handler's next turn.
        hideKeyboard();

        handler.removeCallbacks(searchRunnable);
        handler.postDelayed(searchRunnable, 0);
    }

    /**
     * Recolours both tabs and swaps the visible content; any exception, such as one from views not
     * yet found, is caught and printed.
     */
    void switchTab(AddFriendsType type) {
        try {
            switch (type) {
                case TYPE_IHL: {
                    currentTab = AddFriendsType.TYPE_IHL;
                    iHeartLocalTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                    iHeartLocalTab.setBackgroundColor(getActivity().getResources().getColor(R.color.i_heart_local));

                    socialMediaTab.setTextColor(getActivity().getResources().getColor(R.color.ihl_dark_gray_color));
                    socialMediaTab.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

                    if (socialMediaFriends != null) {
                        socialMediaFriends.hide();
                    }
                    // The search list and the search field are active only on this tab.
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    if (searchInput != null) {
                        searchInput.setEnabled(true);
                    }
                }
                break;

                case TYPE_SOCIAL: {
                    currentTab = AddFriendsType.TYPE_SOCIAL;
                    socialMediaTab.setTextColor(getActivity().getResources().getColor(R.color.white));
                    socialMediaTab.setBackgroundColor(getActivity().getResources().getColor(R.color.i_heart_local));

                    iHeartLocalTab.setTextColor(getActivity().getResources().getColor(R.color.ihl_dark_gray_color));
                    iHeartLocalTab.setBackgroundColor(getActivity().getResources().getColor(R.color.white));

                    swipeRefreshLayout.setVisibility(View.GONE);
                    if (searchInput != null) {
                        searchInput.setEnabled(false);
                    }
                    // The social-media view is looked up and shown again each time this tab is
                    // selected.
                    initSocialMediaView();
                }
                break;

                default:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static SearchFragmentFactory newInstance() {
        SearchFragmentFactory fragment = new SearchFragmentFactory();
        // searchQuery starts empty, so the first search loads mutual suggestions.
        fragment.searchQuery = "";
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards activity results to the Facebook SDK so the registered login callback fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
