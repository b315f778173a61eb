package com.valnevex.zaka;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnevex.zaka.stubserver.StubServer;

import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.model.LoginInfo;
import com.valnevex.zaka.model.User;
import com.valnevex.zaka.ui.HomeActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Starts the stand-in server from stubs/ once for the test JVM, on 127.0.0.1 with a free port, and
 * points the app's server and geocoding settings at it (the system properties the app reads).
 * Test classes call start() from a static block, so the settings hold before the app starts.
 */
public final class StandIn {

	private StandIn() {
	}

	public static synchronized String start() {
		String url = System.getProperty("zaka.server.url");
		if (url == null) {
			try {
				url = new StubServer(new File("stubs/seed.json")).start(0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("zaka.server.url", url);
			System.setProperty("zaka.geocode.url", url);
		}
		return url;
	}

	/** Runs what is due on the main looper, where Volley and the app post their results. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen Home shows: the fragment in its main content. */
	public static Fragment shown(HomeActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.main_content);
	}

	/**
	 * Runs the main looper until done is true. The paused clock moves on by the time each round
	 * waits, as a device's would: a delayed hand-over, such as Picasso's 200 ms batch of finished
	 * pictures on its dispatcher thread, otherwise waits until something else moves the clock.
	 */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!done.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** Sends a form POST to the stand-in, as the app does, and returns the reply's "data". */
	public static Object post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(start() + path).openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		return data(c);
	}

	/** Makes an account on the stand-in with a fresh e-mail. */
	public static String signUp(String name, String password) throws Exception {
		String email = "u" + System.nanoTime() + "@example.com";
		JSONObject params = new JSONObject().put("LoginID", email).put("Password", password).put("Name", name)
				.put("City", "Austin").put("State", "TX").put("PhoneBus", "").put("PhoneCell", "");
		post("/api/user/create/customer/local", "params=" + URLEncoder.encode(params.toString(), "UTF-8"));
		return email;
	}

	/** Makes another account on the stand-in and logs it in there; returns its login reply (UserID, TokenValue). */
	public static JSONObject account(String name) throws Exception {
		String email = signUp(name, "secret1");
		return (JSONObject) post("/api/user/login/localCustomer", "LoginID=" + URLEncoder.encode(email, "UTF-8") + "&Password=secret1");
	}

	/** Makes an account and saves its session through the app's own CurrentSession, as a login does. */
	public static User logIn(String name) throws Exception {
		String email = signUp(name, "secret1");
		JSONObject info = (JSONObject) post("/api/user/login/localCustomer",
				"LoginID=" + URLEncoder.encode(email, "UTF-8") + "&Password=secret1");
		LoginInfo loginInfo = new LoginInfo(info, email, "secret1", false);
		CurrentSession.CURRENT.setLoginInfo(loginInfo);
		JSONObject user = (JSONObject) get("/t/api/user/" + info.getInt("UserID") + "/profile?TokenValue=" + info.getString("TokenValue"));
		CurrentSession.CURRENT.setUser(new User(user));
		return CurrentSession.CURRENT.getUser();
	}

	/** The id of the user's album of that type (PROFILE_PHOTOS, CUSTOMER_PHOTOS, ...) on the stand-in. */
	public static int album(int userId, String token, String type) throws Exception {
		JSONArray albums = (JSONArray) get("/t/api/user/" + userId + "/albums?TokenValue=" + token);
		for (int i = 0; i < albums.length(); i++) {
			if (type.equals(albums.getJSONObject(i).getString("AlbumTypeID"))) return albums.getJSONObject(i).getInt("AlbumID");
		}
		throw new AssertionError("no album " + type);
	}

	public static Object get(String pathAndQuery) throws Exception {
		return data((HttpURLConnection) new URL(start() + pathAndQuery).openConnection());
	}

	/** Reads the stand-in's reply, checks that it succeeded and returns its "data". */
	public static Object data(HttpURLConnection c) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
		}
		JSONObject reply = new JSONObject(bytes.toString("UTF-8"));
		assertTrue(reply.toString(), "success".equals(reply.getString("status")));
		return reply.get("data");
	}

	/** The TextView under root that reads text, or null. */
	public static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null) return v;
			}
		}
		return null;
	}

	/** Taps child, a row of list, as a finger would: a press and a release on its centre, sent to the list. */
	public static void tap(ViewGroup list, View child) {
		float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
