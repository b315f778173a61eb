/*
 * Shows the news feed as a paged list and keeps it in step with the rest of the app through the
 * EventBus. Pages are requested with loadFeedPage. A JsonArrayEvent is handed to an
 * ApplyResultRunnable on a new thread, and onFeedLoaded filters a page of items before passing
 * them to the UI thread. Adding a place goes through requestFeed or requestMerchantFeed;
 * onPlaceAdded stores the returned merchant or import with its vendor categories and posts
 * confirmation events. Many events just reload cached data for the items in feedItems, the list
 * given to the adapter, while scroll callbacks slide the navigation bar in and out.
 */
package com.valnevex.zaka.ui.fragment.navigation.newsfeed;

import android.app.AlertDialog;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.valnevex.zaka.R;
import com.valnevex.zaka.adapter.NewsfeedAdapter;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BaseMerchantChangeEvent;
import com.valnevex.zaka.event.CountEvent;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.ConfirmEvent;
import com.valnevex.zaka.event.EditEvent;
import com.valnevex.zaka.event.ErrorEvent;
import com.valnevex.zaka.event.FlagCountEvent;
import com.valnevex.zaka.event.FlagPairEvent;
import com.valnevex.zaka.event.ImportEvent;
import com.valnevex.zaka.event.JsonArrayEvent;
import com.valnevex.zaka.event.LocationEvent;
import com.valnevex.zaka.event.MerchantLoadedEvent;
import com.valnevex.zaka.event.MerchantUpdateEvent;
import com.valnevex.zaka.event.ResumeEvent;
import com.valnevex.zaka.event.SaveEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.event.TimestampEvent;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.BaseMerchant;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NewsfeedObject;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.model.Parse;
import com.valnevex.zaka.model.VendorCategories;
import com.valnevex.zaka.sync.SyncManager;
import com.valnevex.zaka.sync.analytics.AnalyticsHelper;
import com.valnevex.zaka.ui.HomeActivity;
import com.valnevex.zaka.ui.fragment.BaseFragment;
import com.valnevex.zaka.utils.GsonProvider;
import com.valnevex.zaka.utils.LocationHelper;
import com.valnevex.zaka.utils.NetworkUtils;
import com.valnevex.zaka.utils.ScreenUtils;
import com.valnevex.zaka.view.AutoHighlightImageView;
import com.valnevex.zaka.view.container.NavigationBar;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsfeedFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ObservableScrollViewCallbacks {

  public static final String TAG = NewsfeedFragment.class.getSimpleName();
  AutoHighlightImageView newPostButton;
  boolean reloadPending;
  SwipeRefreshLayout refreshLayout;
  NewsfeedAdapter adapter;
  /**
   * Index of the page last requested; page 0, like a pull refresh, is what lets onFeedLoaded clear
   * the loading state.
   */
  int page;
  /**
   * Set when a page returns fewer than 30 items or none at all.
   */
  boolean endReached;
  /**
   * True from a page request or refresh until onFeedLoaded finishes.
   */
  boolean loading;
  List<NewsfeedObject> feedItems;
  ObservableListView listView;
  private Location location;
  private View navigationContainer;
  /**
   * Distance in pixels the bar slides by, 48dp converted in setupNavigationBar; zero until that
   * runs.
   */
  private int navigationHeight = 0;
  private NavigationBar navigationBar;
  /**
   * Scroll position where the current drag started moving the bar, so the bar follows the distance
   * dragged rather than the absolute scroll; reset on every up or cancel.
   */
  private int scrollDelta = 0;

  /**
   * Registers at construction, before any view exists; onDetach unregisters and onResume registers
   * again if needed.
   */
  public NewsfeedFragment() {
    EventBus.getDefault().register(this);
  }

  /**
   * Drops the first item whose friend image (view type 1) or place image (view type 2) has this
   * ID, reloading each item's cache data before comparing, then redraws on the UI thread even when
   * nothing matched.
   */
  private void removeItemByImageId(long imageID) {
    if (feedItems != null) {
      for (Iterator<NewsfeedObject> i = feedItems.iterator(); i.hasNext(); ) {
        NewsfeedObject item = i.next();
        item.loadCacheData();
        if (item.getItemViewType() == 1 &&
                item.getFriendImage().getImageID() == imageID) {
          i.remove();
          break;
        }
        if (item.getItemViewType() == 2 &&
                item.getPlaceImage().getImageID() == imageID) {
          i.remove();
          break;
        }
      }

    }
    runOnUiThread(new NotifyAdapterDelayedRunnable(this));
  }

  /**
   * The Yes button hands the merchant to ConfirmRemoveClickListener; No just closes the dialog.
   */
  private void confirmRemoveMerchant(BaseMerchant merchant) {
    AlertDialog dialog =
            new android.app.AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.place_remove_title))
                    .setMessage(getString(R.string.place_remove_message))
                    .setNegativeButton(getString(R.string.button_no), null)
                    .setPositiveButton(getString(R.string.button_yes),
                            new ConfirmRemoveClickListener(this, merchant))
                    .create();

    dialog.show();
  }

  /**
   * Asks for the merchant's open campaigns; CampaignsParseCallback handles the reply.
   */
  private void fetchMerchant(Merchant foundMerchant) {
    PlaceApi.getOpenCampaigns(foundMerchant.getMerchantID(),
            new CampaignsParseCallback(this, foundMerchant));
  }


  /**
   * Takes either a JSONObject or a JSONArray whose first element is used. Null is ignored
   * silently, while an empty array, any other type or an unreadable first element shows the
   * add-place error.
   */
  void onPlaceAdded(Object response) {
    if (response != null) {
      JSONObject jsonObject = null;
      if (response instanceof JSONArray && ((JSONArray) response).length() > 0) {
        try {
          jsonObject = ((JSONArray) response).getJSONObject(0);
        } catch (JSONException e) {
          e.printStackTrace();
        }
      } else if (response instanceof JSONObject) {
        jsonObject = ((JSONObject) response);
      }

      if (jsonObject == null) {
        hideLoading();
        showAlert(getString(R.string.error_title), getString(R.string.place_add_error_message));
      } else {
        // A positive MerchantID marks a merchant; zero or negative is handled as an import.
        if (Parse.getIntergerValue(jsonObject, "MerchantID") > 0) {
          // merchant
          Merchant foundMerchant = new Merchant(jsonObject);
          foundMerchant.setActive(true);
          AppDatabase.DB.saveMerchant(foundMerchant);

          if (foundMerchant.getCategoryIDs() != null) {
            // vendor categories
            VendorCategories vendorCategories = new VendorCategories();
            vendorCategories.merchantID = foundMerchant.getMerchantID();
            vendorCategories.importID = 0;

            int[] categoryIDs = foundMerchant.getCategoryIDs();
            for (int categoryID : categoryIDs) {
              // Row ID is vendor ID plus 100000 plus category ID, so vendor 7 with category 3
              // gives 100010.
              vendorCategories.vendorCategoryID = foundMerchant.getVenderId() + 100000 + categoryID;
              vendorCategories.categoryID = categoryID;
              AppDatabase.DB.saveVendorCategory(vendorCategories);
            }
          }
          // Only merchants, not imports, are followed for notifications and have their open
          // campaigns fetched.
          setFollowing(true, foundMerchant);
          postMerchantUpdate(foundMerchant);
          fetchMerchant(foundMerchant);
        } else {
          // import
          NonMerchant foundNonMerchant = new NonMerchant(jsonObject);
          foundNonMerchant.setActive(true);
          AppDatabase.DB.saveNonMerchant(foundNonMerchant);

          if (foundNonMerchant.getCategoryIDs() != null) {
            // vendor categories
            VendorCategories vendorCategories = new VendorCategories();
            vendorCategories.importID = foundNonMerchant.getVenderId();
            vendorCategories.merchantID = 0;

            for (int categoryID : foundNonMerchant.getCategoryIDs()) {
              vendorCategories.vendorCategoryID = foundNonMerchant.getVenderId() + 100000 + categoryID;
              vendorCategories.categoryID = categoryID;
              AppDatabase.DB.saveVendorCategory(vendorCategories);
            }
          }
          postMerchantUpdate(foundNonMerchant);
        }

        // Posted after either kind is stored; this fragment handles ConfirmEvent itself by
        // reloading the feed.
        EventBus.getDefault().post(new ConfirmEvent());
        EventBus.getDefault().post(new SkipEvent());
      }
    }
  }

  /**
   * A null array leaves endReached as it was, but loading is still cleared and the first-page
   * cleanup still runs.
   */
  void onFeedLoaded(JSONArray array) {
    if (array != null) {
      if (array.length() > 0) {
        // update temp list
        Type feedType = new NewsfeedTypeToken(this).getType();
        List<NewsfeedObject> tempList = GsonProvider.getGson().fromJson(array.toString(), feedType);
        List<NewsfeedObject> finalList = new ArrayList<>();

        // Pages hold 30 items, so a page of 29 sets endReached and a page of 30 leaves it false.
        endReached = tempList.size() < 30;

        // Type 3 items need a merchant followed in the feed and either no campaign or one with a
        // valid date. Type 5 items need a followed merchant. Any other item passes with a followed
        // merchant, and without one it passes unless it is type 2.
        for (NewsfeedObject feedObject : tempList) {
          feedObject.loadCacheData();
          if (feedObject.getItemViewType() == 3) {
            if (feedObject.merchant != null && feedObject.merchant.getFollowingNewsfeed() == 1) {
              if (feedObject.campaign != null && feedObject.campaign.isValidDate() || feedObject.campaign == null) {
                finalList.add(feedObject);
              }
            }
          } else if (feedObject.getItemViewType() == 5) {
            if (feedObject.merchant != null && feedObject.merchant.getFollowingNewsfeed() == 1) {
              finalList.add(feedObject);
            }
          } else if (feedObject.merchant != null && feedObject.merchant.getFollowingNewsfeed() == 1) {
            finalList.add(feedObject);
          } else if (feedObject.getItemViewType() != 2) {
            finalList.add(feedObject);
          }
        }
        // When attachedActivity is null the filtered page is not delivered.
        if (attachedActivity != null) {
          attachedActivity.runOnUiThread(new UpdateFeedRunnable(this, finalList));
        }
      } else {
        endReached = true;
      }
    }

    // Only the first page or a pull refresh clears the loading indicator and the spinner; later
    // pages leave them as they are.
    if (page == 0 || refreshLayout.isRefreshing()) {
      hideLoading();
      runIfAdded(new StopRefreshRunnable(this));
    }

    loading = false;
  }

  /**
   * True shows the new-post button if hidden and false hides it if shown; nothing happens while
   * the fragment is not visible.
   */
  void animatePostButton(boolean flag) {
    if (isVisible() && newPostButton != null) {
      if (flag && newPostButton.getVisibility() != View.VISIBLE) {
        runIfAdded(new ShowHeaderSpringRunnable(this));
      } else if (!flag && newPostButton.getVisibility() == View.VISIBLE) {
        runIfAdded(new HideHeaderSpringRunnable(this));
      }
    }
  }

  /**
   * Sends the add request with the session user and the activity's location; it assumes the host
   * activity is a HomeActivity.
   */
  private void requestFeed(boolean flag, int versionId) {
    showDefaultLoading();
    PlaceApi.addMerchantOrImport(CurrentSession.CURRENT.getLoginInfo().getUserId(),
            versionId, flag, ((HomeActivity) getActivity()).getLocation(),
            new FeedLoadCallback(this));
  }

  /**
   * Same kind of request made on behalf of another user ID through requestReferral, without
   * showing loading; RequestCallback handles the reply.
   */
  private void requestMerchantFeed(boolean isReferral, int versionId, int userId) {
    PlaceApi.requestReferral(userId,
            versionId, isReferral, ((HomeActivity) getActivity()).getLocation(),
            new RequestCallback(this));
  }

  /**
   * Stores the follow flag locally as 1 or 0 before telling the server, and posts
   * MerchantLoadedEvent without waiting for the reply.
   */
  private void setFollowing(boolean follow, Merchant merchant) {
    merchant.setFollowingNotification(follow ? 1 : 0);
    AppDatabase.DB.saveMerchant(merchant);

    PlaceApi.followNotifications(CurrentSession.CURRENT.getUser().getUserId(),
            merchant.getMerchantID(), follow,
            new NoOpCallback(this));
    EventBus.getDefault().post(new MerchantLoadedEvent(merchant));
  }

  private void postMerchantUpdate(BaseMerchant merchant) {
    runIfAdded(new ShowSuccessDialogRunnable(this, merchant));
  }

  /**
   * Sets loading and records the page before asking PlaceApi for 30 cached items of that page.
   */
  final void loadFeedPage(int requestedPage) {
    loading = true;
    page = requestedPage;
    PlaceApi.loadCachedNewsfeed(30, requestedPage);
  }

  public static NewsfeedFragment newInstance() {
    return new NewsfeedFragment();
  }

  /**
   * Must run after the view exists, since it looks up the bar views by ID.
   */
  private void setupNavigationBar() {
    navigationContainer = findViewById2(R.id.navigation_container);

    navigationBar = new NavigationBar(findViewById2(R.id.navigation_bar));
    navigationBar.setRootVisible(true);
    navigationBar.getTitleView().setVisibility(View.VISIBLE);
    navigationBar.getTitleView().setText(R.string.newsfeed_title);
    navigationBar.getTitleView().setOnClickListener(new ScrollToTopClickListener(this));
    navigationBar.getLeftIcon().setVisibility(View.GONE);
    updateNavigationBadge();

    navigationHeight = ScreenUtils.dpToPx(getActivity(), 48.0F);
  }

  /**
   * Rebuilds the right-hand buttons from unread messages plus unread referrals, for example 2 and
   * 1 give a badge of 3; at zero a button without a count is added.
   */
  private void updateNavigationBadge() {
    if (navigationBar != null) {
      navigationBar.clearRightButtons();

      int countMessages = AppDatabase.DB.countUnreadMessages();
      int countReferrals = AppDatabase.DB.countUnreadReferrals(CurrentSession.CURRENT.getUser().getUserId());
      int count = countMessages + countReferrals;

      if (count > 0) {
        navigationBar.addRightBadgeCountButton(R.drawable.email_icon, new OpenFeedClickListener(this), count);
      } else {
        navigationBar.addRightBadgeButton(R.drawable.email_icon, new OpenFeedAltClickListener(this));
      }
    }
  }

  /**
   * Fully shown means zero translation; anything else, including mid-slide, is not visible.
   */
  private boolean isNavigationVisible() {
    return ViewHelper.getTranslationY(navigationContainer) == 0;
  }

  /**
   * Fully hidden means translated up by exactly navigationHeight.
   */
  private boolean isNavigationHidden() {
    return ViewHelper.getTranslationY(navigationContainer) == -navigationHeight;
  }

  /**
   * Cancels any running slide first so two animations never fight over the translation.
   */
  final void showNavigation() {
    if (ViewHelper.getTranslationY(navigationContainer) != 0) {
      ViewPropertyAnimator.animate(navigationContainer).cancel();
      ViewPropertyAnimator.animate(navigationContainer)
              .translationY(0)
              .setDuration(200)
              .start();
    }
  }

  /**
   * Hides by the bar root's measured height rather than navigationHeight.
   */
  private void hideNavigation() {
    float translationY = ViewHelper.getTranslationY(navigationContainer);
    final int height = navigationBar.getRoot().getHeight();
    if (translationY != -height) {
      ViewPropertyAnimator.animate(navigationContainer).cancel();
      ViewPropertyAnimator.animate(navigationContainer)
              .translationY(-height)
              .setDuration(200)
              .start();
    }
  }

  /**
   * Refreshes every item's cached data and redraws on the UI thread; no new page is requested.
   */
  private void reloadFeed() {
    if (feedItems != null) {
      for (NewsfeedObject newsfeedObject : feedItems) {
        newsfeedObject.loadCacheData();
      }
    }

    runOnUiThread(new NotifyAdapterRunnable(this));
  }

  /**
   * Removes type 3 and type 5 items whose merchant is still null after reloading cache data,
   * notifying the adapter after each removal.
   */
  private void removeInvalidItems() {
    if (feedItems != null) {
      for (Iterator<NewsfeedObject> i = feedItems.iterator(); i.hasNext(); ) {
        NewsfeedObject newsfeedObject = i.next();
        if (newsfeedObject.getItemViewType() == 3 ||
                newsfeedObject.getItemViewType() == 5) {
          newsfeedObject.loadCacheData();
          if (newsfeedObject.merchant == null) {
            i.remove();
            if (adapter != null) {
              adapter.notifyDataSetChanged();
            }
          }
        }
      }
    }
  }

  /**
   * 正在刷新数据调用的方法。
   */
  @Override
  public void onRefresh() {
    // With no network the spinner is stopped and loading is left untouched.
    if (!NetworkUtils.isNetworkAvailable(getActivity())) {
      if (refreshLayout != null) {
        refreshLayout.setRefreshing(false);
      }

      return;
    }

    loading = true;
    // A pull with the spinner showing hides the new-post button and runs a sync through
    // ResetPagingCallback; otherwise page 0 is requested directly.
    if (refreshLayout.isRefreshing()) {
      animatePostButton(false);
      SyncManager.SHARED.scheduleSync(new ResetPagingCallback(this));
    } else {
      page = 0;
      PlaceApi.loadNewsfeed(true, PlaceApi.buildNewsfeedParams(30, page));
    }
  }

  /**
   * 滚动位置变化时的回调方法。
   *
   * @param scrollY      当前滚动位置。
   * @param firstScroll  是不是开始滚动了
   * @param dragging     是否正在拖动。
   */
  @Override
  public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    // Only drags move the bar. At the start of a drag, while the bar is not fully hidden, the
    // start position is recorded. The offset is the negated distance since then, clamped to
    // between minus navigationHeight and zero. With navigationHeight 144 and a start at 200,
    // scrolling to 260 gives -60 and scrolling to 400 gives -144.
    if (dragging) {
      float translationY = ViewHelper.getTranslationY(navigationContainer);
      if (firstScroll && -navigationHeight < translationY) {
        scrollDelta = scrollY;
      }
      float ty = ScrollUtils.getFloat(-(scrollY - scrollDelta), -navigationHeight, 0.0F);
      ViewPropertyAnimator.animate(navigationContainer).cancel();
      ViewHelper.setTranslationY(navigationContainer, ty);
    }
  }

  /**
   * 根据滚动状态显示或隐藏导航栏。
   *
   * @param scrollState  滚动状态。
   */
  @Override
  public void onUpOrCancelMotionEvent(ScrollState scrollState) {
    // On release a downward scroll shows the bar. An upward one hides it once the list has
    // scrolled at least navigationHeight, and shows it otherwise. With no direction the bar is
    // shown near the top, or when it was left partly slid.
    scrollDelta = 0;
    int scrollY = listView.getCurrentScrollY();
    if (scrollState == ScrollState.DOWN) {
      showNavigation();
    } else if (scrollState == ScrollState.UP) {
      if (navigationHeight <= scrollY) {
        hideNavigation();
      } else {
        showNavigation();
      }
    } else if (navigationHeight > scrollY || !isNavigationVisible() && !isNavigationHidden()) {
      showNavigation();
    }
  }

  @Override
  public void setupBackButton(NavigationBar navigationBar) {
    navigationBar.setRootVisible(false);
  }

  @Override
  public void onDownMotionEvent() {
    // do nothing
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Returns no view when there is no container to attach to.
    if (container == null) {
      return null;
    }
    return inflater.inflate(R.layout.fragment_home, container, false);
  }

  @Override
  public void onDestroyView() {
    // Closes the screen view reported by sendScreenView in onViewCreated.
    AnalyticsHelper.sendEndScreen(getActivity(), getResources().getString(R.string.google_analytics_news_feed_screen));
    super.onDestroyView();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Events posted after detach no longer reach this fragment until onResume registers it again.
    EventBus.getDefault().unregister(this);
  }

  public void onEventMainThread(FlagPairEvent event) {
    if (event.second) {
      onRefresh();
    }
  }

  public void onEventMainThread(JsonArrayEvent event) {
    // The array is processed off the main thread by ApplyResultRunnable.
    new Thread(new ApplyResultRunnable(this, event)).start();
  }

  public void onEventMainThread(CountEvent event) {
    animatePostButton(event.count > 0);
  }

  public void onEventMainThread(CloseEvent event) {
    updateNavigationBadge();
  }

  public void onEventMainThread(ResumeEvent event) {
    hideLoading();
  }

  public void onEventMainThread(FlagCountEvent event) {
    if (event == null) {
      return;
    }

    // A total of zero or the current user's ID means adding for oneself; any other value is passed
    // on as the other user's ID.
    if (event.total == 0 || event.total == CurrentSession.CURRENT.getUser().getUserId()) {
      requestFeed(event.flag, event.page);
    } else {
      requestMerchantFeed(event.flag, event.page, event.total);
    }
  }

  public void onEventMainThread(MerchantUpdateEvent event) {
    if (event != null && event.merchant instanceof Merchant) {
      fetchMerchant((Merchant) event.merchant);
    }
  }

  public void onEventMainThread(ErrorEvent event) {
    try {
      reloadFeed();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onEventMainThread(TimestampEvent event) {
    try {
      // The event's timestamp field is used as the image ID to remove.
      removeItemByImageId(event.timestamp);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onEventMainThread(SaveEvent event) {
    if (listView != null) {
      // Posted to the list so the scroll to the top runs later on the UI thread.
      listView.post(new ScrollToTopDelayedRunnable(this));
    }
  }

  public void onEventMainThread(EditEvent event) {
    showDefaultLoading();
  }

  public void onEventMainThread(ImportEvent event) {
    try {
      reloadFeed();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onEventMainThread(BaseMerchantChangeEvent event) {
    try {
      reloadFeed();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onEventMainThread(ConfirmEvent event) {
    try {
      reloadFeed();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void onEventMainThread(LocationEvent event) {
    // Null locations are ignored; otherwise the adapter gets the new location and redraws.
    if (event.location != null) {
      location = event.location;
      if (adapter != null) {
        adapter.setLocation(location);
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The check avoids a second registration, which EventBus rejects.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }

    if (adapter != null) {
      adapter.notifyDataSetChanged();
    }

    try {
      removeInvalidItems();
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // A place still pending in the bottom tab bar is processed on every resume; onPlaceAdded
      // ignores null, and any error, such as a host that is not a HomeActivity, is printed.
      onPlaceAdded(((HomeActivity) getActivity()).getBottomTabBar().getPendingPlace());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    AnalyticsHelper.sendScreenView(getActivity(), getResources().getString(R.string.google_analytics_news_feed_screen));
    EventService.getInstance().logEvent(getString(R.string.custom_tracker_newsfeed), getString(R.string.custom_tracker_view), null, null, null, null);
    new LocationHelper(getActivity());

    setupNavigationBar();

    // feedItems is kept when the view is recreated, so page 0 is loaded once per fragment
    // instance, and not at all on first login.
    if (feedItems == null) {
      feedItems = new ArrayList<>();
      //only loads when not first time login
      if (!AppPreferences.INSTANCE.isLoginFirstTime()) {
        loadFeedPage(0);
      }
    }


    //show loading indicator only when first time login
    if (AppPreferences.INSTANCE.isLoginFirstTime()) {
      showDefaultLoading();
    } else {
      hideLoading();
    }

    listView = (ObservableListView) findViewById2(R.id.feed_home_list);
    // A blank 102dp header pads the top of the list.
    View headerView = new View(getActivity());
    headerView.setLayoutParams(
            new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    ScreenUtils.dpToPx(getActivity(), 102.0F)));
    headerView.setBackgroundColor(getResources().getColor(R.color.place_bg));
    listView.addHeaderView(headerView);
    findViewById2(R.id.make_a_recommendation)
            .setOnClickListener(new OpenCampaignClickListener(this));
    newPostButton =
            (AutoHighlightImageView) findViewById2(R.id.new_post_btn);
    newPostButton.setOnClickListener(new RefreshClickListener(this));

    // The adapter is kept when the view is recreated and is built over feedItems.
    if (adapter == null) {
      adapter = new NewsfeedAdapter(getActivity(), feedItems);
      adapter.setLocation(location);
    }

    listView.setAdapter(adapter);
    listView.setScrollingCacheEnabled(false);
    listView.setAnimationCacheEnabled(false);
    listView.setCacheColorHint(Color.TRANSPARENT);
    listView.setScrollViewCallbacks(this);
    listView.setOnScrollListener(new FeedScrollListener(this));

    refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setColorSchemeColors(getResources().getColor(R.color.i_heart_local));
    // The spinner's end position is set 108dp from the top.
    refreshLayout.setProgressViewOffset(false, 0, ScreenUtils.dpToPx(getActivity(), 108.0F));
  }
}
