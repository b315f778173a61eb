/*
 * Singleton that keeps local data in step with the server. start() registers on the EventBus and
 * schedules PeriodicSyncTask every minute on a two-thread executor. Each tick may re-authenticate,
 * then calls requestPulse, whose PulseCallback hands the reply to applyPulse on a new thread.
 * applyPulse writes everything inside one database transaction, stores the new pulse time only if
 * every step succeeded, then posts the UI events it collected. The package-visible running,
 * syncing and tickCount fields are shared with those helpers. initExecutor() must run before
 * start(), scheduleSync() or stop(), since all three use the executor.
 */
package com.valnevex.zaka.sync;

import android.util.Log;

import com.valnevex.zaka.api.ApiRequests;
import com.valnevex.zaka.api.PlaceApi;
import com.valnevex.zaka.api.ResponseCallback;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.event.BaseEvent;
import com.valnevex.zaka.event.CloseEvent;
import com.valnevex.zaka.event.ConnectEvent;
import com.valnevex.zaka.event.FlagPairEvent;
import com.valnevex.zaka.event.FriendsEvent;
import com.valnevex.zaka.event.ImportEvent;
import com.valnevex.zaka.event.NextEvent;
import com.valnevex.zaka.event.OpenEvent;
import com.valnevex.zaka.event.ProfileUpdateEvent;
import com.valnevex.zaka.event.SearchEvent;
import com.valnevex.zaka.event.ShareEvent;
import com.valnevex.zaka.event.SkipEvent;
import com.valnevex.zaka.event.StartEvent;
import com.valnevex.zaka.event.SwipeEvent;
import com.valnevex.zaka.model.CacheData;
import com.valnevex.zaka.model.Campaign;
import com.valnevex.zaka.model.Friend;
import com.valnevex.zaka.model.Merchant;
import com.valnevex.zaka.model.NonMerchant;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.facebook.AccessToken;
import com.google.gson.stream.JsonReader;
import com.valnevex.zaka.utils.GsonProvider;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * The single enum constant gives one shared instance.
 */
public enum SyncManager {
    SHARED;

    /**
     * Null until initExecutor() creates it.
     */
    private ScheduledThreadPoolExecutor executor;

    /**
     * True between start() and stop(). PeriodicSyncTask does nothing while it is false.
     */
    boolean running;
    /**
     * PeriodicSyncTask sets this when a sync begins. requestPulse clears it when there is no user,
     * RefreshCallback on a failed login, PulseCallback on an error, and PulseResponseTask after
     * applying. While it is true, ticks skip all work.
     */
    boolean syncing = false;
    int tickCount = 0;

    /**
     * initialized is set before the request so a later OpenEvent does not request pending friends
     * again. FriendsCallback receives the reply.
     */
    private void startInitialSync() {
        initialized = true;
        ApiRequests.getPendingFriends(new FriendsCallback(this));
    }

    /**
     * Asks the server for changes since shortly before the last saved pulse. Without a positive
     * user id no request is sent, so syncing is released here because no callback will release it.
     */
    public void requestPulse() {
        final int user_id = CurrentSession.CURRENT.getLoginInfo().getUserId();

        if ( user_id <= 0 ) {
            syncing = false;
            return;
        }

        // The start moves 90000 ms (90 s) earlier. For example, a saved time of 1,000,000 asks
        // from 910,000, while a saved time of 50,000 gives −40,000 and is clamped to 0.
        long lastPulse = AppPreferences.INSTANCE.getLastPulseDate() - 90000L;
        if (lastPulse < 0) {
            lastPulse = 0;
        }

        PlaceApi.getCustomerPulse(user_id, lastPulse, new PulseCallback(this));
    }

    /**
     * Runs on the PulseResponseTask thread. The reply is read two ways: Gson maps it into
     * CacheData for friends, albums, campaigns, referrals, messages and notifications, while
     * Profile, Merchants and Imports are read directly from the JSONObject.
     */
    final void applyPulse(final JSONObject jPulse, final long newPulseTime) {
        boolean referral = false;
        boolean changes = false;

        ArrayList<BaseEvent> events = new ArrayList<>();
        try {
            // The JSONObject is serialized to UTF-8 bytes and wrapped in a JsonReader so Gson can
            // stream it into CacheData.
            ByteArrayInputStream stream = new ByteArrayInputStream(jPulse.toString().getBytes("UTF-8"));
            JsonReader reader2 = new JsonReader(new InputStreamReader(stream, "UTF-8"));
            CacheData cache = GsonProvider.getGson().fromJson(reader2, CacheData.class);

            // Only the first Profile entry is used, and only when its user id matches the
            // logged-in user. A Profile value that is not an array is ignored.
            if (!jPulse.isNull("Profile")) {
                JSONArray aprof = null;
                try {
                    aprof = jPulse.getJSONArray("Profile");
                } catch (JSONException e1) {
                }

                if (aprof != null && aprof.length() > 0) {
                    try {
                        JSONObject jprof = aprof.getJSONObject(0);
                        if (jprof != null) {
                            User p = new User(jprof);
                            if (p.getUserId() == CurrentSession.CURRENT.getLoginInfo().getUserId()) {
                                changes = true;
                                // The flag is set on the user the session currently holds, and
                                // that user is then replaced by p.
                                if (p.getEmailVerified() == 1) {
                                    CurrentSession.CURRENT.getUser().setEmailVerified(1);
                                }

                                CurrentSession.CURRENT.setUser(p);
                                events.add(new ProfileUpdateEvent());
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }

            // Opens the transaction that the finally block ends. An exception anywhere before
            // setTransactionSuccessful skips that call, so the batch is not marked successful.
            AppDatabase.DB.getReadableDatabase().beginTransaction();
            NonMerchant import_item;

            if (!cache.getFriends().isEmpty()) {
                changes = true;
                boolean created = false;
                // Friends that are active or self-confirmed are saved as they are, and any other
                // friend is saved with active set to 0. FriendsEvent is added only if at least one
                // friend of the first kind was seen.
                for (Friend friend : cache.getFriends()) {
                    if (friend.getActive() == 1 || friend.selfConfirmed == 1) {
                        AppDatabase.DB.saveFriend(friend);
                        created = true;
                    } else {
                        friend.setActive(0);
                        AppDatabase.DB.saveFriend(friend);
                    }
                }

                if (created)
                    events.add(new FriendsEvent());
            }
            // Albums are saved without setting changes, so albums alone do not make FlagPairEvent
            // report changes.
            if (!cache.getAlbums().isEmpty()) {
                AppDatabase.DB.saveAlbums(cache.getAlbums());
            }

            if (!jPulse.isNull("Merchants")) {
                JSONObject jmerchants = null;
                try {
                    jmerchants = jPulse.getJSONObject("Merchants");
                } catch (JSONException e1) {
                }

                if (jmerchants != null) {
                    if (!jmerchants.isNull("merchants")) {
                        JSONArray amerchs = null;
                        try {
                            amerchs = jmerchants.getJSONArray("merchants");
                        } catch (JSONException e1) {
                        }

                        if (amerchs != null && amerchs.length() > 0) {
                            changes = true;
                            // Each merchant is saved if active, otherwise deleted by id. A
                            // malformed entry is skipped without stopping the loop. NextEvent is
                            // added once for any non-empty list, even if no entry parsed.
                            for (int x = 0, count = amerchs.length(); x < count; ++x) {
                                try {
                                    JSONObject jvendor = amerchs.getJSONObject(x);
                                    Merchant vendor = new Merchant(jvendor);
                                    if (vendor.isActive())
                                        AppDatabase.DB.saveMerchant(vendor);
                                    else
                                        AppDatabase.DB.deleteMerchant(vendor.getMerchantID());
                                } catch (JSONException e) {
                                }
                            }
                            events.add(new NextEvent());
                        }
                    }
                    // Merchant categories are read even when the merchants list is missing or
                    // empty.
                    if (!jmerchants.isNull("categories")) {
                        JSONArray acategories = null;
                        try {
                            acategories = jmerchants.getJSONArray("categories");
                        } catch (JSONException e1) {
                        }

                        if (acategories != null && acategories.length() > 0) {
                            AppDatabase.DB.saveVendorCategoriesJson(acategories);
                        }
                    }
                }
            }

            if (!jPulse.isNull("Imports")) {
                JSONObject jimports = null;
                try {
                    jimports = jPulse.getJSONObject("Imports");
                } catch (JSONException e1) {
                }

                if (jimports != null) {
                    if (!jimports.isNull("imports")) {
                        JSONArray aitems = null;
                        try {
                            aitems = jimports.getJSONArray("imports");
                        } catch (JSONException e1) {
                        }
                        if (aitems != null && aitems.length() > 0) {
                            changes = true;
                            for (int x = 0, count = aitems.length(); x < count; ++x) {
                                try {
                                    JSONObject jitem = aitems.getJSONObject(x);
                                    import_item = new NonMerchant(jitem);
                                    // An import is kept only while it is active and getConverted()
                                    // is 0. Otherwise it is deleted by import id.
                                    if (import_item.isActive() && import_item.getConverted() == 0) {
                                        AppDatabase.DB.saveNonMerchant(import_item);
                                    } else
                                        AppDatabase.DB.deleteNonMerchant(import_item.getImportID());
                                } catch (JSONException e) {
                                }
                            }
                            events.add(new ImportEvent());
                        }
                    }

                    if (!jimports.isNull("categories")) {
                        JSONArray acategories = null;
                        try {
                            acategories = jimports.getJSONArray("categories");
                        } catch (JSONException e1) {
                        }

                        if (acategories != null && acategories.length() > 0) {
                            // Import categories go through the same saveVendorCategoriesJson call
                            // as merchant categories.
                            AppDatabase.DB.saveVendorCategoriesJson(acategories);
                        }
                    }
                }
            }

            if (!cache.getCampaigns().isEmpty()) {
                changes = true;
                for (Campaign c : cache.getCampaigns()) {
                    AppDatabase.DB.saveCampaign(c);
                }
                // Campaigns add both SkipEvent and ConnectEvent.
                events.add(new SkipEvent());
                events.add(new ConnectEvent());
            }

            if (!cache.getReferrals().isEmpty()) {
                changes = true;
                // referral records that StartEvent was added, so referrals and incoming messages
                // together add it at most once.
                referral = true;
                AppDatabase.DB.saveReferrals(cache.getReferrals());
                events.add(new StartEvent());
            }

            // Messages do not set changes. Outgoing messages add no event at all.
            if (!cache.getInMessages().isEmpty()) {
                AppDatabase.DB.saveMessages(cache.getInMessages());
                if (!referral) {
                    referral = true;
                    events.add(new StartEvent());
                }
            }

            if (!cache.getOutMessages().isEmpty()) {
                AppDatabase.DB.saveMessages(cache.getOutMessages());
            }

            // Notifications are not saved here; they only add SearchEvent and ShareEvent.
            if (!cache.getNotifications().isEmpty()) {
                events.add(new SearchEvent());
                events.add(new ShareEvent());
            }

            // Reached only when every step above succeeded. Because the new pulse time is saved
            // after this, a failed batch keeps the old time, and the next requestPulse asks from
            // the same point again.
            AppDatabase.DB.getWritableDatabase().setTransactionSuccessful();
            AppPreferences.INSTANCE.saveLastPulseDate(newPulseTime);
        } catch (Exception e) {
            // Any exception ends the batch here and is logged. The events collected so far are
            // still posted below.
            Log.i("pulse", "---- synchronize save data exception: " + e.getMessage());
        } finally {
            try {
                // Ending the transaction in finally runs on both the success and the failure path.
                // An error while ending is printed rather than thrown.
                AppDatabase.DB.getWritableDatabase().endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // CloseEvent and FlagPairEvent are added on every path, including after a failure. The
        // second FlagPairEvent argument is true only while isLoginFirstTime() returns true. That
        // flag is then cleared, so later pulses pass false.
        events.add(new CloseEvent());
        if (AppPreferences.INSTANCE.isLoginFirstTime()) {
            AppPreferences.INSTANCE.clearLoginFirstTime();
            events.add(new FlagPairEvent(changes, true));
        }
        else {
            events.add(new FlagPairEvent(changes, false));
        }

        // Events are posted from this background thread in the order they were collected.
        for (BaseEvent event : events)
            EventBus.getDefault().post(event);
    }

    /**
     * Logs in again with the stored credentials. Facebook sessions send the stored Facebook user
     * id and the SDK's current access token, or an empty string when there is none. Other sessions
     * send the stored email and password. cb is passed on in both cases.
     */
    public static void authenticate(LoginListener cb) {
        if (CurrentSession.CURRENT.isLoggedInWithFacebook()) {
            // The Facebook user id and the Facebook SDK's current access token.
            String account = CurrentSession.CURRENT.getLoginInfo().getFacebookUserID();
            AccessToken facebookToken = AccessToken.getCurrentAccessToken();
            String token = facebookToken != null ? facebookToken.getToken() : "";
            ApiRequests.loginWithFacebook(new LoginCallback(cb), account, token);
        } else {
            String email = CurrentSession.CURRENT.getLoginInfo().getEmail();
            String password = CurrentSession.CURRENT.getLoginInfo().getPassword();
            ApiRequests.loginLocalCustomer(email, password, new LoginCallback2(email, password, cb));
        }
    }

    public void scheduleSync(ResponseCallback listener) {
        // A zero delay runs a PulseTask as soon as a pool thread is free. This method itself
        // checks neither running nor syncing.
        executor.schedule(new PulseTask(this, listener), 0, TimeUnit.MINUTES);
    }

    /**
     * Creates a fresh two-thread pool. The cast holds because Executors.newScheduledThreadPool
     * returns a ScheduledThreadPoolExecutor. Setting running to false lets the next start()
     * schedule ticks.
     */
    public void initExecutor() {
        executor = (ScheduledThreadPoolExecutor) Executors.newScheduledThreadPool(2);
        running = false;
    }

    /**
     * Stops syncing, then clears every local table.
     */
    public void shutdown() {
        stop();
        AppDatabase.DB.clearAllTables();
    }
    /**
     * cancel(false) lets a tick that is already running finish, and purge removes cancelled tasks
     * from the queue. Unregistering ends OpenEvent and SwipeEvent delivery.
     */
    public void stop() {
        running = false;
        if (periodicFuture != null) {
            periodicFuture.cancel(false);
        }
        executor.purge();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The same PeriodicSyncTask instance is reused on every start().
     */
    private Runnable periodicTask = new PeriodicSyncTask(this);
    private ScheduledFuture<?> periodicFuture;
    /**
     * Does nothing while already running. Resets syncing and tickCount, registers for events, then
     * schedules the first tick at once and repeats it every minute. Fixed-rate runs of one task
     * never overlap; a late tick waits for the previous one to finish.
     */
    public void start() {
        if ( ! running ) {
            running = true;
            syncing = false;
            tickCount = 0;
            EventBus.getDefault().register(this);
            periodicFuture = executor.scheduleAtFixedRate(periodicTask, 0, 1, TimeUnit.MINUTES);
        }
    }

    /**
     * stop() and start() leave this set, so only the first OpenEvent received triggers the initial
     * sync.
     */
    boolean initialized = false;

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name.
     */
    public void onEventMainThread(final OpenEvent e) {
        if (!initialized) {
            startInitialSync();
        }
    }

    /**
     * Each SwipeEvent schedules an immediate pulse with no listener.
     */
    public void onEventMainThread(final SwipeEvent e) {
        scheduleSync(null);
    }
}
