package com.valnevex.zaka;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app under Robolectric (robolectric.properties names it): the stand-in server is started and
 * the settings point at it before the app starts; the host has no Google Play services, so the
 * Facebook SDK's bind to Google's ad-id service is refused, as on a device without them.
 */
public class TestZakaApplication extends ZakaApplication {
	@Override
	public void onCreate() {
		StandIn.start();
		shadowOf(this).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		super.onCreate();
	}
}
