package com.blogspot.obvania.magma_calc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/**
 * The start (no test): launches the manifest's launcher activity under Robolectric, presses the
 * keys given on the command line through the keys' own touch handler, and prints the display, the
 * memory line and the history. Keys: digits, + - * / = %, "." or "," (comma), S (sign),
 * < (backspace), C, CE, MC, MR, M+, M-. The tests share its helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** The key of each tag, 0 to 24 (tag 25 is the menu key, 32 the history key). */
	static final List<String> KEYS = Arrays.asList("<", "MC", "MR", "M+", "M-", "C", "CE", "%", "/",
			"7", "8", "9", "*", "4", "5", "6", "-", "1", "2", "3", "+", "S", "0", ".", "=");

	public static void main(String[] args) {
		// The test reads this property, so it must be set before JUnitCore runs; with no argument
		// nothing is pressed.
		System.setProperty("keys", args.length > 0 ? args[0] : "");
		Result result = new JUnitCore().run(Start.class);
		for (Failure failure : result.getFailures())
			System.err.println(failure.getTrace());
		// The exit code is 1 if any test failed, so scripts can check it.
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() {
		// This throws ClassCastException if the manifest's launcher is some other activity.
		Activity_Magma_Calc calc = (Activity_Magma_Calc) launch();
		press(calc, System.getProperty("keys", ""));
		System.out.println("display: " + display(calc));
		System.out.println("memory:  " + memory(calc));
		MyHistory.mySaveToHistory();
		System.out.println("history:" + Activity_Magma_Calc.sp.getString("calc_history", ""));
	}

	/** Starts the activity that the manifest names as the launcher, as the device's launcher does. */
	static Activity launch() {
		return launcher().get();
	}

	static ActivityController<? extends Activity> launcher() {
		Application app = RuntimeEnvironment.getApplication();
		return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** Starts the activity that the intent names, as the system does. */
	static ActivityController<? extends Activity> start(Intent intent) {
		try {
			// An intent with no component, or a null intent, throws NullPointerException here.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
			// This runs the main-looper tasks that setup queued, so the caller sees the finished
			// views.
			idle();
			return controller;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The activity that the last startActivity call started. */
	static Activity next() {
		return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).get();
	}

	/** Sets back the statics that outlive a test; no blink thread outlives one either. */
	static SharedPreferences reset() {
		Activity_Magma_Calc.displayBuffer = "";
		Activity_Magma_Calc.operationKey = 0;
		MyHistory.clearHistory();
		MyShowNotification.remove();
		MyShowNotification.manager = null;
		MyShowNotification.builder = null;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		sp.edit().putInt("save_run_counter", 1).commit();
		return sp;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses each key of the text, longest names first ("CE" before "C", "M+" before "+"). */
	static void press(Activity activity, String keys) {
		for (int i = 0; i < keys.length();) {
			// Try two characters first, or one when only one is left.
			String key = keys.substring(i, Math.min(i + 2, keys.length()));
			// Fall back to one character when the pair is no key, so "CE5" gives CE then 5, and
			// "C5" gives C then 5.
			if (!KEYS.contains(key) || key.length() < 2)
				key = keys.substring(i, i + 1).replace(',', '.');
			int tag = KEYS.indexOf(key);
			// Keys before an unknown one have already been pressed when this throws.
			if (tag < 0)
				throw new IllegalArgumentException("no key " + key);
			touch(activity, tag);
			i += key.length();
		}
	}

	/** ACTION_DOWN on the view with that tag, which goes to the key's own touch listener. */
	static void touch(Activity activity, int tag) {
		// The tags are strings, and findViewWithTag compares with equals, so an Integer tag would
		// not match.
		View key = activity.getWindow().getDecorView().findViewWithTag(String.valueOf(tag));
		// No ACTION_UP follows.
		key.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		idle();
	}

	/** What the display's images show: each glyph's character, ' for a digit divider. */
	static String display(Activity_Magma_Calc calc) {
		ViewGroup screen = (ViewGroup) calc.findViewById(R.id.ll_digit_for_inflate);
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < screen.getChildCount(); i++) {
			// A glyph is known by the drawable it was created from, and a view with any other
			// background adds nothing.
			int res = shadowOf(screen.getChildAt(i).getBackground()).getCreatedFromResId();
			if (res == R.drawable.color_digit_divider_01)
				text.append('\'');
			for (int j = 0; j < Digits.array_get_char.length; j++) {
				if (res == calc.array_digit_picture_id[j] || res == calc.array_digit_picture_viz_id[j]) {
					text.append(j == 10 || j == 11 ? "\u221e" : String.valueOf(Digits.array_get_char[j]));
					// Stop at the first match so that one view appends only one character.
					break;
				}
			}
		}
		return text.toString();
	}

	static String memory(Activity calc) {
		return ((TextView) calc.findViewById(R.id.tv_mem_name_1)).getText() + " "
				+ ((TextView) calc.findViewById(R.id.tv_memory_1)).getText();
	}
}
