package com.blogspot.obvania.magma_calc;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

/**
 * Shows the session history as an ongoing notification with id 1. remove() clears that same id.
 */
public class MyShowNotification {
	private static String sessionHistory = "";

	static NotificationCompat.Builder builder;
	static NotificationManager manager;
	
	static void myShowNotification(Context context, String line) {
		// The accumulated text grows for the whole session and is reset only by remove().
		sessionHistory += line;
		myNewNotification(context, changeStringDirection(sessionHistory));
	}

	// reverses the order of lines so the newest is shown first
	private static String changeStringDirection(String sessionHistory) {
		// Lines are split on "\n" and stacked in reverse. "a\nb" becomes "b\na\n". A trailing
		// newline yields no extra line, because split drops trailing empty strings.
		String [] arrSessionOld = sessionHistory.split("\n");
		String sessionNew = "";
		for (int i = 0; i < arrSessionOld.length; i++) {
			sessionNew = arrSessionOld[i] + "\n" + sessionNew;
		}
		return sessionNew;
	}

	private static void myNewNotification(Context context, String sessionHistory) {
		// The manager and builder are created once and then reused. Later calls only replace the
		// content view and post again under id 1, which updates the existing notification in
		// place.
		if (manager == null && builder == null) {
			manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			builder = new NotificationCompat.Builder(context);
			builder.setSmallIcon(R.drawable.ic_launcher);
		}
		builder.setContent(getNotificationLayout(context, sessionHistory));
		
		manager.notify(1, builder.build());
	}
	
	private static RemoteViews getNotificationLayout(Context context, String sessionHistory) {
		// The layout and its three click intents are built anew on each call, so a posted view
		// holds one text and does not grow with the session. All three PendingIntents use request
		// code 0, but their actions differ, so the system keeps them as separate intents.
		RemoteViews remoteViews = new RemoteViews(context.getResources().getString(R.string.activity_full_name_for_notification), R.layout.layout_custom_notification);
		Intent intentMain = new Intent("my_action_calc_show_main_window");
		Intent intentSetts = new Intent("my_action_calc_show_settings");
		Intent intentHistor = new Intent("my_action_calc_show_history");
		remoteViews.setOnClickPendingIntent(R.id.ivNotificationIcon, 
			PendingIntent.getActivity(context, 0, intentMain, 0));
		remoteViews.setOnClickPendingIntent(R.id.ivNotificationSettings, 
			PendingIntent.getActivity(context, 0, intentSetts, 0));
		remoteViews.setOnClickPendingIntent(R.id.flNotificationHistory, 
			PendingIntent.getActivity(context, 0, intentHistor, 0));
		remoteViews.setTextViewText(R.id.tvNotificationdata, sessionHistory);
		return remoteViews;
	}

	public static void remove() {
		// The history is reset only when a notification was ever created. Without a manager,
		// remove() leaves sessionHistory as it is.
		if (manager != null) {
			manager.cancel(1);
			sessionHistory = "";
		}
		
	}
}
