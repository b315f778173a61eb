package com.valnevex.zaka;

import android.app.Activity;
import android.app.Application;

import com.facebook.FacebookSdk;
import com.valnevex.zaka.api.EventService;
import com.valnevex.zaka.api.VolleyManager;
import com.valnevex.zaka.core.AppPreferences;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.data.AppDatabase;
import com.valnevex.zaka.data.DatabaseHelper;
import com.valnevex.zaka.notification.GcmRegistrar;
import com.valnevex.zaka.sync.MixpanelTracker;
import com.valnevex.zaka.sync.SyncManager;
import com.valnevex.zaka.sync.TypefaceCache;
import com.valnevex.zaka.utils.DeviceUtils2;
import com.valnevex.zaka.utils.ScreenUtils;

/**
 * The application object (named in the manifest). onCreate runs the start-up every other part
 * relies on; the activity last registered is kept as the current one.
 */
public class ZakaApplication extends Application {

	private static ZakaApplication instance;
	private static Activity currentActivity;

	public static ZakaApplication getInstance() {
		return instance;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	public static void registerActivity(Activity activity) {
		currentActivity = activity;
	}

	/**
	 * Called by the home screen when it is created: it becomes the current activity.
	 */
	public static void initialize(Activity activity) {
		registerActivity(activity);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;

		// Preferences first: the session reads them. The session creates the ApiClient.
		AppPreferences.initialize(this);
		CurrentSession.initialize();
		VolleyManager.INSTANCE.init(this);
		AppDatabase.setHelper(new DatabaseHelper(this));
		SyncManager.SHARED.initExecutor();
		TypefaceCache.setContext(this);
		ScreenUtils.init(this);
		// Stores the device id, so later calls without a context find it.
		DeviceUtils2.getDeviceUuid(this);
		FacebookSdk.sdkInitialize(this);
		MixpanelTracker.INSTANCE.initialize(this);
		GcmRegistrar.init(this);
		// Its Handler binds to the main looper.
		EventService.getInstance();
	}
}
