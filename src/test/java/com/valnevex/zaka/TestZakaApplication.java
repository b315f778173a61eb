package com.valnevex.zaka;

import static org.robolectric.Shadows.shadowOf;

import com.android.volley.RequestQueue;
import com.valnevex.zaka.api.VolleyManager;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;

/**
 * The app under Robolectric (robolectric.properties names it): the stand-in server is started and
 * the settings point at it before the app starts; the host has no Google Play services, so the
 * Facebook SDK's bind to Google's ad-id service is refused, as on a device without them. Each
 * test is a fresh start of the app, so the process-wide EventBus starts empty, as in a new process,
 * and the previous test's requests still in flight are dropped with its request queue (a late
 * answer, such as a pulse for the previous test's user, would otherwise land in this app).
 */
public class TestZakaApplication extends ZakaApplication {
	@Override
	public void onCreate() {
		StandIn.start();
		try {
			Field bus = EventBus.class.getDeclaredField("defaultInstance");
			bus.setAccessible(true);
			bus.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		RequestQueue previous = VolleyManager.INSTANCE.getRequestQueue();
		if (previous != null) {
			previous.cancelAll(request -> true);
			previous.stop();
		}
		shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		super.onCreate();
	}
}
