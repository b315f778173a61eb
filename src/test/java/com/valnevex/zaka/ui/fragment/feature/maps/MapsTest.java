package com.valnevex.zaka.ui.fragment.feature.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import com.valnevex.zaka.R;
import com.valnevex.zaka.StandIn;
import com.valnevex.zaka.event.LocationEvent;
import com.valnevex.zaka.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/** Nearby landing, map/list search. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
	static {
		StandIn.start();
	}

	static Location austin() {
		Location l = new Location("gps");
		l.setLatitude(30.266);
		l.setLongitude(-97.744);
		return l;
	}

	@Test
	public void landingListsNearbyPlaces() throws Exception {
		StandIn.logIn("Lena Landing");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		SuggestionLandingFragment landing = SuggestionLandingFragment.newInstance();
		home.showFragment(landing);
		shadowOf(Looper.getMainLooper()).idle();
		EventBus.getDefault().post(new LocationEvent(austin()));
		ListView list = (ListView) landing.getView().findViewById(R.id.list_view_place);
		StandIn.waitFor(() -> list.getAdapter().getCount() > 1);
		System.out.println("COUNT " + list.getAdapter().getCount());
	}
}
