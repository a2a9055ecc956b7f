/*
 * Drives the main calculator through its keys and checks the display, memory, history string,
 * notification, overlays and prompts. Each test starts from the preferences given by Start.reset,
 * edits them to choose a layout, theme, sound or rounding, and then launches a new calculator with
 * calc, so the new settings are read at start. Key strings go through Start.press and single keys
 * through Start.touch; a started screen is read back with Start.next. Memory, history and the last
 * result are kept in the preferences, so a second launch in the same test sees what the first one
 * saved.
 */
package com.blogspot.obvania.magma_calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class Activity_Magma_CalcTest {

	SharedPreferences sp;

	@Before
	public void setUp() {
		sp = Start.reset();
	}

	/**
	 * Launches a new calculator on every call and types the keys into it; result returns only the
	 * display text, which makes one-line checks such as "2/3=" gives "0.6667" possible.
	 */
	Activity_Magma_Calc calc(String keys) {
		Activity_Magma_Calc calc = (Activity_Magma_Calc) Start.launch();
		Start.press(calc, keys);
		return calc;
	}

	String result(String keys) {
		return Start.display(calc(keys));
	}

	/**
	 * Resource id that the image view's drawable was created from, used to tell digit image sets
	 * apart.
	 */
	static int image(View view) {
		return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
	}

	// Layout, theme and image sets from the settings
	@Test
	public void startUsesTheChosenLayoutAndTheme() {
		// Work mode 2 puts the row holding key 00 after the row holding key 24 in their shared
		// column; colour mode 1 gives the light background and the white digit set, and touching
		// key 5 switches it to the sky image.
		sp.edit().putInt("mem_work_mode", 2).putInt("mem_color_mode", 1).commit();
		Activity_Magma_Calc calc = calc("");
		ViewGroup column = (ViewGroup) calc.findViewById(R.id.CheckBoxButton_24).getParent().getParent();
		assertTrue(column.indexOfChild((View) calc.findViewById(R.id.CheckBoxButton_00).getParent())
				> column.indexOfChild((View) calc.findViewById(R.id.CheckBoxButton_24).getParent()));
		assertEquals(calc.getResources().getColor(R.color.background_light),
				((ColorDrawable) calc.findViewById(R.id.fl_general).getBackground()).getColor());
		assertEquals(R.drawable.calc_1_digits_white__05, image(calc.findViewById(R.id.CheckBoxButton_05)));
		Start.touch(calc, 5);
		assertEquals(R.drawable.calc_1_digits_sky__05, image(calc.findViewById(R.id.CheckBoxButton_05)));
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeUsesItsOwnLayoutSetting() {
		// In landscape the portrait mode 2 is ignored and mode 4 is used: keys 05 and 09 sit in
		// one row, and the digit divider starts at 12.
		sp.edit().putInt("mem_work_mode", 2).putInt("mem_work_mode_horizontal", 4).commit();
		Activity_Magma_Calc calc = calc("");
		assertEquals(calc.findViewById(R.id.CheckBoxButton_05).getParent(),
				calc.findViewById(R.id.CheckBoxButton_09).getParent());
		assertEquals(12, calc.BEGIN_DIGIT_DEVIDER);
	}

	// The last result comes back when reopened within 3 units, else the display is clear
	@Test
	public void lastResultComesBackOnlyWhenReopenedSoon() throws InterruptedException {
		// The saved time is packed as ddHHmmss, so a single second at a minute's end, such as
		// 01120959 to 01121000, moves the number by 41; waiting past second 57 keeps the reopen
		// within the same minute.
		while (new Date().getSeconds() >= 57) // the packed time jumps at a new minute
			Thread.sleep(200);
		ActivityController<? extends Activity> first = Start.launcher();
		Start.press(first.get(), "42=");
		first.pause().stop().destroy();
		assertEquals("42", result(""));

		int now = Integer.parseInt(new SimpleDateFormat("ddHHmmss").format(new Date()));
		// Subtracting 100 from the packed time moves it back one minute (the mm field), well past
		// the allowed gap, so the reopened display is empty.
		sp.edit().putInt("mem_time_diferent", now - 100).commit();
		assertEquals("", result(""));
	}

	// The menu key blinks until the settings are first opened
	@Test
	public void menuKeyBlinksUntilTheSettingsAreOpened() throws InterruptedException {
		// A run counter of 0 makes the menu key blink; the loop polls for up to 60 × 50 ms = 3 s
		// for the blue image of key 25.
		sp.edit().putInt("save_run_counter", 0).commit();
		Activity_Magma_Calc calc = calc("");
		View menu = calc.findViewById(R.id.ImageView_menu);
		boolean blinked = false;
		for (int i = 0; i < 60 && !blinked; i++) {
			Thread.sleep(50);
			Start.idle();
			blinked = image(menu) == Digits.array_digits_blue_id[25];
		}
		// Opening the settings stops the blinking thread, and a calculator launched afterwards
		// does not start it again.
		Start.touch(calc, 25);
		assertTrue(blinked);
		assertFalse(calc.my_thread_is_run);
		assertFalse(calc("").my_thread_is_run);
	}

	@Test
	public void typingFollowsTheEntryRules() {
		// Traces: "." gives "0."; "S.5" gives "-0.5"; in "1S.5." the second point is ignored and
		// the result is positive 1.5; fifteen digits are grouped in threes with apostrophes.
		assertEquals("0.", result("."));
		assertEquals("-0.5", result("S.5"));
		assertEquals("1.5", result("1S.5."));
		assertEquals("12'345'678'901'234", result("123456789012345"));
		// A sign key before any digit shows a lone "-" and leaves no operation pending
		// (operationKey 0); "5+1=" then works out -5 + 1 = -4.
		Activity_Magma_Calc calc = calc("S+");
		assertEquals("-", Start.display(calc));
		assertEquals(0, Activity_Magma_Calc.operationKey);
		Start.press(calc, "5+1=");
		assertEquals("-4", Start.display(calc));
	}

	@Test
	public void dividersFollowTypingBackspaceAndResults() {
		// Dividers are re-grouped after each step: backspace on "1234567" leaves "123'456", three
		// more leave "123", "4.56<" gives "1'234.5", and multiplying by 1000 gives "1'234'500".
		Activity_Magma_Calc calc = calc("1234567");
		assertEquals("1'234'567", Start.display(calc));
		Start.press(calc, "<");
		assertEquals("123'456", Start.display(calc));
		Start.press(calc, "<<<");
		assertEquals("123", Start.display(calc));
		Start.press(calc, "4.56<");
		assertEquals("1'234.5", Start.display(calc));
		Start.press(calc, "*1000=");
		assertEquals("1'234'500", Start.display(calc));
		// Digits typed after MR start a new entry, so "1234<" ends as "123".
		Start.press(calc, "1.5M+MR1234<");
		assertEquals("123", Start.display(calc));

		// With dividers off the same kind of input shows plain digits: "123456" and "1234500".
		sp.edit().putBoolean("use_digit_dividers", false).commit();
		assertEquals("123456", result("1234567<"));
		assertEquals("1234500", result("1234.5*1000="));
	}

	@Test
	public void operationsChainAndRound() {
		// Operations chain left to right without precedence: 2+3 = 5, then 5*4 = 20. A repeated
		// "+" counts once, and "+5=" after "=" continues from 15.
		assertEquals("15", result("12+3="));
		assertEquals("20", result("2+3*4="));
		assertEquals("5", result("2++3="));
		assertEquals("20", result("12+3=+5="));
		// Four decimals by default: 2/3 shows 0.6667 and 0.00001 rounds to 0. 99999999² =
		// 9999999800000001 shows as 1E16, and division by zero shows ∞.
		assertEquals("0.6667", result("2/3="));
		assertEquals("1E16", result("99999999*99999999="));
		assertEquals("99'999'999'999'999", result("99999999999999="));
		assertEquals("\u221e", result("5/0="));
		assertEquals("0", result(".00001="));

		// With two places saved, 2/3 shows 0.67 and 12345678 × 98765432 ≈ 1.2193E15 shows as
		// 1.22E15.
		sp.edit().putInt("save_coma_place", 2).commit();
		assertEquals("0.67", result("2/3="));
		assertEquals("1.22E15", result("12345678*98765432="));
	}

	@Test
	public void percentFollowsThePendingOperation() {
		// Percent works on the first number: 200+10% = 200 + 20 = 220, 200-10% = 180, 200*10% =
		// 20, 200/10% = 200 / 0.1 = 2000; with nothing pending, 10% stays 10.
		assertEquals("220", result("200+10%"));
		assertEquals("180", result("200-10%"));
		assertEquals("20", result("200*10%"));
		assertEquals("2'000", result("200/10%"));
		assertEquals("10", result("10%"));
	}

	@Test
	public void clearAndClearEntry() {
		// CE drops only the 5 being typed, so 12+3 = 15; C drops the whole calculation, leaving 3.
		assertEquals("15", result("12+5CE3="));
		assertEquals("3", result("12+5C3="));
	}

	@Test
	public void memoryKeysKeepTheirValueAcrossRestarts() {
		// M+ adds the shown number to memory: 7, then 7 + 5 = 12; "2M-" gives 10. MR recalls 10,
		// and digits typed after MR start a new number, so "MR3=" shows 3.
		Activity_Magma_Calc calc = calc("7M+2+3=M+");
		assertEquals("MEM: 12", Start.memory(calc));
		Start.press(calc, "2M-");
		assertEquals("MEM: 10", Start.memory(calc));
		Start.press(calc, "MR");
		assertEquals("10", Start.display(calc));
		Start.press(calc, "+1=");
		assertEquals("11", Start.display(calc));
		Start.press(calc, "MR3=");
		assertEquals("3", Start.display(calc));

		// A second launch still shows "MEM: 10"; MC leaves a single space, and that blank is kept
		// over a further launch too.
		calc = calc("");
		assertEquals("MEM: 10", Start.memory(calc));
		Start.press(calc, "5M+");
		assertEquals("MEM: 15", Start.memory(calc));
		Start.press(calc, "MC");
		assertEquals(" ", Start.memory(calc));
		assertEquals(" ", Start.memory(calc("")));
	}

	@Test
	public void historyRecordsSavesAndTrims() {
		Activity_Magma_Calc calc = calc("12+3=200-10%2*3=8/2=99999999*99999999=");
		Start.touch(calc, 32);
		Activity history = Start.next();
		assertTrue(history instanceof Activity_History);
		// Each saved row starts on a new line with the block mark; division is stored as ":", and
		// a percent row has no "=".
		assertEquals("\n\u2588  12 + 3 = 15\n\u2588  200 - 10 % 180\n\u2588  2 * 3 = 6\n\u2588  8 : 2 = 4"
				+ "\n\u2588  99999999 * 99999999 = 1E16", sp.getString("calc_history", ""));

		StringBuilder old = new StringBuilder();
		// 450 blocks of 10 characters make 4500; launching keeps the last 4000, dropping the first
		// 500.
		for (int i = 0; i < 450; i++)
			old.append(i % 10).append("abcdefghi");
		sp.edit().putString("calc_history", old.toString()).commit();
		calc("");
		assertEquals(old.substring(500), sp.getString("calc_history", ""));
	}

	@Test
	public void notificationShowsTheSessionNewestFirstAndOpensTheScreens() {
		sp.edit().putBoolean("save_is_show_notification", true).commit();
		Activity_Magma_Calc calc = calc("1+2=3*4=");
		NotificationManager manager = (NotificationManager) calc.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification lists this session's rows newest first, followed by two empty lines.
		RemoteViews content = shadowOf(manager).getNotification(1).contentView;
		View shown = content.apply(calc, new FrameLayout(calc));
		assertEquals("\u2588  3 * 4 = 12\n\u2588  1 + 2 = 3\n\n",
				((TextView) shown.findViewById(R.id.tvNotificationdata)).getText().toString());
		// The posted view's action sequence number is the same after a further calculation.
		int actions = content.getSequenceNumber();
		Start.press(calc, "5=");
		assertEquals(actions, shadowOf(manager).getNotification(1).contentView.getSequenceNumber());

		int[] areas = {R.id.ivNotificationIcon, R.id.ivNotificationSettings, R.id.flNotificationHistory};
		Class<?>[] screens = {Activity_Magma_Calc.class, MyMenuActivity.class, Activity_History.class};
		// Each tapped area's intent resolves to its screen: the icon to the calculator, the
		// settings area to the settings, and the history area to the history.
		for (int i = 0; i < areas.length; i++) {
			shown.findViewById(areas[i]).performClick();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(screens[i].getName(), calc.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
		}

		sp.edit().putBoolean("save_is_show_notification", false).commit();
		// With the notification off and the static manager cleared, a launch with a calculation
		// leaves it unset.
		MyShowNotification.manager = null;
		calc("5=");
		assertNull(MyShowNotification.manager);
	}

	@Test
	public void deviceMenuKeyShowsTheOverlay() {
		// The device menu key opens the overlay; back closes it without finishing the calculator,
		// and so does a tap on the overlay's frame.
		Activity_Magma_Calc calc = calc("");
		menuKey(calc);
		assertNotNull(calc.dialogHistoryOreSettings);
		calc.onBackPressed();
		assertNull(calc.dialogHistoryOreSettings);
		assertFalse(calc.isFinishing());

		menuKey(calc);
		calc.findViewById(R.id.fl_dialog).performClick();
		assertNull(calc.dialogHistoryOreSettings);

		menuKey(calc);
		calc.findViewById(R.id.ll_btn_to_history).performClick();
		assertTrue(Start.next() instanceof Activity_History);
		calc.onBackPressed();

		menuKey(calc);
		// Going to the settings through the overlay also finishes the calculator.
		calc.findViewById(R.id.ll_btn_to_settings).performClick();
		assertTrue(Start.next() instanceof MyMenuActivity);
		assertTrue(calc.isFinishing());
	}

	static void menuKey(Activity activity) {
		// Down and up both go to the decor view, as a real key press would; Start.idle then runs
		// whatever the key posted.
		View decor = activity.getWindow().getDecorView();
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		Start.idle();
	}

	@Test
	public void ratePromptAfterManySessionsWithANetwork() {
		// Above the session threshold, back shows the rate dialog. "No" sets the count back to
		// SESSION_NUMBERS - WAIT_FOR_NEXT_ASK and still finishes, so the next back asks nothing.
		sp.edit().putInt("save_session_count", SESSION_COUNT).commit();
		Activity_Magma_Calc calc = calc("");
		calc.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Start.idle();
		assertEquals(Activity_Magma_Calc.SESSION_NUMBERS - Activity_Magma_Calc.WAIT_FOR_NEXT_ASK,
				sp.getInt("save_session_count", 0));
		assertTrue(calc.isFinishing());

		ShadowAlertDialog.reset();
		calc = calc("");
		calc.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// "Yes" opens the store link and clears save_need_rate, so the prompt is not shown again.
		sp.edit().putInt("save_session_count", SESSION_COUNT).commit();
		calc = calc("");
		calc.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.idle();
		Intent store = shadowOf(calc).getNextStartedActivity();
		assertEquals("market://details?id=com.blogspot.obvania.magma_calc", store.getDataString());
		assertFalse(sp.getBoolean("save_need_rate", true));

		// no app opens the store link: the web page opens instead
		sp.edit().putBoolean("save_need_rate", true).putInt("save_session_count", SESSION_COUNT).commit();
		// With activity checking on and only the web URL resolvable, the store link can't start
		// and the same page opens over https.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.blogspot.obvania.magma_calc"));
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		calc = calc("");
		calc.onBackPressed();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.idle();
		assertEquals(web.getDataString(), shadowOf(calc).getNextStartedActivity().getDataString());
		assertFalse(sp.getBoolean("save_need_rate", true));
		assertTrue(calc.isFinishing());

		ShadowAlertDialog.reset();
		sp.edit().putBoolean("save_need_rate", true).commit();
		calc = calc("");
		// Without an active network, back finishes with no dialog, even though a rate is still
		// due.
		shadowOf((ConnectivityManager) calc.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		calc.onBackPressed();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(calc.isFinishing());
	}

	/**
	 * One above the threshold, so the first back in each block of the rate test reaches the
	 * dialog.
	 */
	static final int SESSION_COUNT = Activity_Magma_Calc.SESSION_NUMBERS + 1;

	@Test
	public void keysSoundVibrateAndOpenTheOtherScreens() {
		// Sound 3 plays a_click_03 on a key and vibration level 2 lasts 15 ms; key 32 opens the
		// history and key 25 the settings.
		sp.edit().putInt("mem_sound", 3).putInt("mem_vibro", 2).commit();
		Activity_Magma_Calc calc = calc("1");
		assertTrue(shadowOf(calc.soundPool).wasResourcePlayed(R.raw.a_click_03));
		assertEquals(15, shadowOf((android.os.Vibrator) calc.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		Start.touch(calc, 32);
		assertTrue(Start.next() instanceof Activity_History);
		Start.touch(calc, 25);
		assertTrue(Start.next() instanceof MyMenuActivity);
		assertEquals(2, sp.getInt("save_run_counter", 0));

		sp.edit().putInt("mem_sound", 0).putInt("mem_vibro", 0).commit();
		calc = calc("1");
		// Sound 0 plays nothing.
		assertFalse(shadowOf(calc.soundPool).wasResourcePlayed(R.raw.a_click_03));
	}

	@Test
	public void debugConsoleShowsTheStacks() {
		ActivityController<Activity_Magma_Calc> controller = Robolectric.buildActivity(Activity_Magma_Calc.class);
		// The flag is set on the built activity before setup, so it is already on when the
		// calculator is created.
		controller.get().use_all_monitoring_flag = true;
		Activity_Magma_Calc calc = controller.setup().get();
		Start.idle();
		Start.press(calc, "12+3");
		// The console shows the first operand as a double, the typed buffer and the pending
		// operation code (1 after "+").
		assertEquals("12.0", ((TextView) calc.findViewById(R.id.stack_a)).getText().toString());
		assertEquals("3", ((TextView) calc.findViewById(R.id.displayBuffer)).getText().toString());
		assertEquals("1", ((TextView) calc.findViewById(R.id.operationKey)).getText().toString());
		ViewGroup fl_general = (ViewGroup) calc.findViewById(R.id.fl_general);
		// The console is the last child of the general frame, and its last child holds the
		// buttons.
		ViewGroup console = (ViewGroup) fl_general.getChildAt(fl_general.getChildCount() - 1);
		ViewGroup buttons = (ViewGroup) console.getChildAt(console.getChildCount() - 1);
		// The first button finishes and starts a new calculator without the console; the second
		// only finishes, starting nothing.
		buttons.getChildAt(0).performClick();
		assertTrue(calc.isFinishing());
		Activity restarted = Start.next();
		assertTrue(restarted instanceof Activity_Magma_Calc);
		assertNull(restarted.findViewById(R.id.stack_a));

		calc = controller.get();
		buttons.getChildAt(1).performClick();
		assertTrue(calc.isFinishing());
		assertNull(shadowOf(calc).getNextStartedActivity());
	}
}
