/*
 * Gathers device and formatting helpers: great-circle distances in meters or miles, the app
 * version code, dp-to-pixel conversion, US-locale numbers with fixed decimals, screen size chosen
 * by API level, and a lasting device UUID. The two NumberFormat fields are built once in static
 * initializers and shared by every caller. getDeviceUuid reads and writes the id in
 * AppPreferences, so the first value it derives is reused on later calls.
 */
package com.valnevex.zaka.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.location.Location;
import android.os.Build;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.android.gms.maps.model.LatLng;
import com.valnevex.zaka.core.AppPreferences;

import java.io.UnsupportedEncodingException;
import java.text.NumberFormat;
import java.util.Locale;
import java.util.UUID;

public class DeviceUtils2 {

	public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
		// distanceBetween writes the distance in meters to index 0 and may also fill bearings into
		// indices 1 and 2, so the array needs room for three.
		float[] result = new float[3];
		Location.distanceBetween(lat1, lng1, lat2, lng2, result);
		return result[0];
	}
	
    public static double distanceMiles(LatLng latLngFrom, LatLng latLngTo) {
        float[] results = new float[3];
        double miles;
        if (latLngFrom != null && latLngTo != null) {
            Location.distanceBetween(latLngFrom.latitude, latLngFrom.longitude, latLngTo.latitude, latLngTo.longitude, results);
            // Converts meters to miles at 1609.34 meters per mile, e.g. 3218.68 m gives 2.0; a
            // null endpoint gives 0.0 instead of a distance.
            miles = results[0] / 1609.34;
        } else {
            miles = 0.0;
        }
        return miles;
    }

    public static int getVersionCode(Context context) {
		// Stays -1 if the package lookup throws.
		int ret = -1;
        try {
            ret = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {}
        return ret;
	}
	
	public static int dpToPx(Context context, float dp) {
		// 160 dpi is the one-to-one baseline, e.g. 480 dpi and 10 dp give 30 px; the cast
		// truncates any fraction.
		return (int) (context.getResources().getDisplayMetrics().densityDpi / 160f * dp);
	}

	public static String formatTwoDecimals(double num) {
		// Rounds to hundredths first; the format then pads to exactly two digits with US grouping,
		// e.g. 1234.5 gives "1,234.50".
		num = Math.round(num * 100.00) / 100.00;
		return twoDecimalFormat.format(num);
	}

	private static NumberFormat twoDecimalFormat = null;
	static {
		twoDecimalFormat = NumberFormat.getInstance(Locale.US);
		twoDecimalFormat.setMaximumFractionDigits(2);
		twoDecimalFormat.setMinimumFractionDigits(2);
		twoDecimalFormat.setMaximumIntegerDigits(15);
	}

	public static Point getScreenSize(Context c) {
		// Uses the Display.getSize path when DeviceUtils.isHoneycombMr2OrLater() is true, and the
		// deprecated width and height getters otherwise.
		return DeviceUtils.isHoneycombMr2OrLater() ? getRealScreenSize(c) : getScreenSizeCompat(c);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	private static Point getRealScreenSize(Context c) {
		Point size = new Point();
		((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
		return size;
	}

	@SuppressWarnings("deprecation")
	private static Point getScreenSizeCompat(Context c) {
		Point size = new Point();
		size.x = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		size.y = ((WindowManager) c.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
		return size;
	}

	public static String formatOneDecimal(double num) {
		// Rounds to hundredths, then the format rounds again to one digit, e.g. 3.14159 becomes
		// 3.14 and then "3.1".
		num = Math.round(num * 100.00) / 100.00;
		return oneDecimalFormat.format(num);
	}

	private static NumberFormat oneDecimalFormat = null;
	static {
		oneDecimalFormat = NumberFormat.getInstance(Locale.US);
		oneDecimalFormat.setMaximumFractionDigits(1);
		oneDecimalFormat.setMinimumFractionDigits(1);
		oneDecimalFormat.setMaximumIntegerDigits(15);
	}

	/**
	 * A stored id is parsed and written back; a stored string that is not in UUID form makes
	 * fromString throw. With none stored, it derives a name-based UUID from ANDROID_ID, unless
	 * that is null or equals one fixed excluded value. It then falls back to the telephony device
	 * id, and last to a random UUID. Each branch persists its result, and synchronized keeps two
	 * first calls from storing different ids.
	 */
	public synchronized static String getDeviceUuid(Context context) {
		UUID uuid = null;
		String existingUUID = AppPreferences.INSTANCE.getDeviceId();
		if (!TextUtils.isEmpty(existingUUID)) {
			uuid = UUID.fromString(existingUUID);
			AppPreferences.INSTANCE.setDeviceId(uuid.toString());
		} else {
			final String androidId = Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
			try {
				if (!"9774d56d682e549c".equals(androidId) && androidId != null) {
					uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
					AppPreferences.INSTANCE.setDeviceId(uuid.toString());
				} else {
					final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
					if (deviceId != null) {
						uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
						AppPreferences.INSTANCE.setDeviceId(uuid.toString());
					} else {
						uuid = UUID.randomUUID();
						AppPreferences.INSTANCE.setDeviceId(uuid.toString());
					}
				}
			} catch (UnsupportedEncodingException e) {
				uuid = UUID.randomUUID();
				AppPreferences.INSTANCE.setDeviceId(uuid.toString());
			}
		}

		return uuid.toString();
	}
}
