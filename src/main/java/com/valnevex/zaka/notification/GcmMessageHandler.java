/*
 * Turns push intents into notifications that open HomeActivity, with extras chosen by notification
 * type. enqueueIntent takes the shared WakeLockHelper lock, stores the context in appContext and
 * starts this service with the same intent. onHandleIntent then runs handleMessage, which filters
 * the message and calls showNotification. The lock is released after posting and again when
 * handleMessage ends.
 */
package com.valnevex.zaka.notification;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.valnevex.zaka.R;
import com.valnevex.zaka.event.OpenEvent;
import com.valnevex.zaka.event.SwipeEvent;
import com.valnevex.zaka.core.CurrentSession;
import com.valnevex.zaka.ui.HomeActivity;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public class GcmMessageHandler extends IntentService {

	/**
	 * Set on each enqueueIntent call and read in onHandleIntent, so handling uses the last
	 * caller's context. It is null if an intent is handled before any enqueueIntent call.
	 */
	static Context appContext = null;
	private static String TAG = GcmMessageHandler.class.getName();

	public GcmMessageHandler() {
		super("GcmMessageHandler");
	}
	
	public static void enqueueIntent(Context context, Intent intent) {
		try {
			WakeLockHelper.acquireWakeLock(context);
			// Retargets the incoming intent itself, so its message and payload extras reach
			// onHandleIntent unchanged.
			intent.setClassName(context, GcmMessageHandler.class.getName());
			appContext = context;
			context.startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	
	public void showNotification(Context context, String message, JSONObject data) {

		Intent intent = new Intent(context, HomeActivity.class);
		
		try {
			
			int intentType = -1;
			
			// org.json get throws rather than returning null for a missing key. A payload without
			// NotificationTypeID therefore ends in the catch below, and no notification is shown.
			String NotificationTypeID = "";
			if (data.get("NotificationTypeID") != null) {
				NotificationTypeID = data.get("NotificationTypeID").toString();
				intent.putExtra("NotificationTypeID", NotificationTypeID);
			}
			
			// Maps the type id to a payload slot. For example, 6 becomes slot 4, which copies
			// UserID into FriendID. Ids not listed, such as 5, leave slot -1, so only
			// NotificationTypeID is attached and the notification is still shown.
			switch (NotificationTypeID) {
			
				case "1":
					intentType = 0;
					break;
					
				case "2":
					intentType = 1;
					break;
					
				case "3":
					intentType = 2;
					break;
					
				case "4":
					intentType = 3;
					break;
					
				case "6":
					intentType = 4;
					break;
					
				case "9":
					intentType = 5;
					break;
					
				case "10":
					intentType = 6;
					break;
					
				case "11":
					intentType = 7;
					break;

				case "12":
					intentType = 8;
					break;
					
				default:
					break;
			}
			
			// add payload
			switch (intentType) {
			case 0:
				intent.putExtra("UserID", data.get("UserID").toString());
				break;
			case 1:
				intent.putExtra("MessageID", data.get("MessageID").toString());				
				break;
			case 2:
				intent.putExtra("ReferralID", data.get("ReferralID").toString());				
				break;
			case 3:
				intent.putExtra("ReferralID", data.get("ReferralID").toString());				
				break;	
			case 4:
				// FriendID here, and MerchantID in slot 6, are both read from the payload's UserID
				// key.
				intent.putExtra("FriendID", data.get("UserID").toString());					
				break;
			case 5:
				intent.putExtra("CampaignID", data.get("CampaignID").toString());				
				break;
				
			case 6:
				intent.putExtra("MerchantID", data.get("UserID").toString());					
				break;
				
			case 7:
				// JSON null prints as the string null, so this picks the first of TextRecommendID,
				// ImageID and ReferralID that is not null. Each key checked must exist, or get
				// throws. Slot 8 applies the same rule.
				if (!data.get("TextRecommendID").toString().equals("null")) {
					intent.putExtra("TextRecommendID", data.get("TextRecommendID").toString());
				} else if (!data.get("ImageID").toString().equals("null")) {
					intent.putExtra("ImageID", data.get("ImageID").toString());
				} else {
					intent.putExtra("ReferralID", data.get("ReferralID").toString());			
				}
				break;
				
			case 8:
				if (!data.get("TextRecommendID").toString().equals("null")) {
					intent.putExtra("TextRecommendID", data.get("TextRecommendID").toString());
				} else if (!data.get("ImageID").toString().equals("null")) {
					intent.putExtra("ImageID", data.get("ImageID").toString());
				} else {
					intent.putExtra("ReferralID", data.get("ReferralID").toString());			
				}
				break;
			} 
			
			// NEW_TASK lets the activity start from a non-Activity context such as this service.
			// SINGLE_TOP reuses HomeActivity when it is already on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

			// The millisecond clock cast to int gives each notification a new id, so earlier ones
			// are not replaced. It is also the request code, so each keeps its own PendingIntent
			// and extras.
			int notificationId = (int) System.currentTimeMillis();
			PendingIntent pIntent = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
			notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
			notificationBuilder.setContentIntent(pIntent)
					.setSmallIcon(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_launcher : R.drawable.ic_launcher_notification)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true)
					.setContentTitle(context.getString(R.string.app_name))
					.setContentText(message);

			// send it
			NotificationManager mNM = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
			mNM.notify(notificationId, notificationBuilder.build());
			// releaseWakeLock sets the field to null, so the second release at the end of
			// handleMessage does nothing.
			WakeLockHelper.releaseWakeLock();

			// SwipeEvent is posted for each notification shown; OpenEvent is posted as well when
			// the text contains the friend request phrase.
			EventBus.getDefault().post(new SwipeEvent());

			if (!TextUtils.isEmpty(message) && message.contains("sent you a friend request")) {
				EventBus.getDefault().post(new OpenEvent());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	public void handleMessage(Context context, Intent intent) {
		
		try {
			// acquireWakeLock first releases the lock taken in enqueueIntent, then holds a new one
			// while this message is processed.
			WakeLockHelper.acquireWakeLock(context);			
			String message = intent.getStringExtra("message");
			String payload = intent.getStringExtra("payload");			

			// A malformed payload throws here; the catch prints it, and the release below still
			// runs.
			JSONObject data = new JSONObject(payload);
			
			//show notification only when logged in and not caused by the current user's own comment or like
			if (CurrentSession.CURRENT.isLoggedIn() && !TextUtils.isEmpty(message) && data.optInt("CommenterID") != CurrentSession.CURRENT.getUser().getUserId() && data.optInt("LikerID") != CurrentSession.CURRENT.getUser().getUserId()) {
				showNotification(context, message, data);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Also when no notification was shown.
		WakeLockHelper.releaseWakeLock();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// IntentService calls this on its worker thread, one intent at a time. It passes
		// appContext rather than this service.
		handleMessage(appContext, intent);		
	}
}
