package com.valnevex.zaka;

import static org.robolectric.Shadows.shadowOf;

import com.android.volley.RequestQueue;
import com.valnevex.zaka.api.VolleyManager;
import com.valnevex.zaka.sync.SyncManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * The app under Robolectric (robolectric.properties names it): the stand-in server is started and
 * the settings point at it before the app starts; the host has no Google Play services, so the
 * Facebook SDK's bind to Google's ad-id service is refused, as on a device without them. Each
 * test is a fresh start of the app, as in a new process: the previous test's app ends first (its
 * periodic sync stops, and its requests still in flight are dropped with its request queue, so a
 * late answer such as a pulse for the previous test's user can't land in this app), and the
 * process-wide EventBus starts empty.
 */
public class TestZakaApplication extends ZakaApplication {
	/** Set once an app has started in this JVM. */
	private static boolean previousApp;

	@Override
	public void onCreate() {
		StandIn.start();
		if (previousApp) {
			SyncManager.SHARED.stop();
			RequestQueue previous = VolleyManager.INSTANCE.getRequestQueue();
			previous.cancelAll(request -> true);
			previous.stop();
		}
		previousApp = true;
		try {
			Field bus = EventBus.class.getDeclaredField("defaultInstance");
			bus.setAccessible(true);
			bus.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		super.onCreate();
	}
}
