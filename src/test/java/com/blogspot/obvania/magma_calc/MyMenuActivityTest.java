/*
 * Tests the settings screen, reached each time from a freshly launched calculator's menu key. A
 * test taps radios and check boxes, checks what the preferences saved, then presses Done and
 * checks that the calculator started next applies them; reopening the settings checks that the
 * choices are shown again. The static helpers here (menu, withText) are also used by the history
 * and other-apps tests.
 */
package com.blogspot.obvania.magma_calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.blogspot.obvania.lib_my_pac.MyAppsIconsShow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyMenuActivityTest {

	SharedPreferences sp;

	@Before
	public void setUp() {
		sp = Start.reset();
	}

	/** The settings, opened as a user does: the calculator's menu key. */
	static MyMenuActivity menu() {
		// Key 25 is the calculator's menu key; the settings are the activity it starts.
		Start.touch(Start.launch(), 25);
		return (MyMenuActivity) Start.next();
	}

	/** The view that shows the text, as a user finds a button. */
	static View withText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Takes the first view whose text matches; if nothing matches, get(0) throws
		// IndexOutOfBoundsException and the test fails there.
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static boolean checked(Activity activity, int id) {
		return ((CompoundButton) activity.findViewById(id)).isChecked();
	}

	static Activity_Magma_Calc done(MyMenuActivity menu) {
		withText(menu, "Done").performClick();
		// Done finishes the settings, and the calculator it starts is returned so a test can check
		// that the new settings are in use.
		assertTrue(menu.isFinishing());
		return (Activity_Magma_Calc) Start.next();
	}

	@Test
	public void themeAndLayoutReachTheNewCalculator() {
		MyMenuActivity menu = menu();
		// Choosing light unchecks dark and turns the settings' own background light at once.
		click(menu, R.id.radio_color_mode_light);
		assertFalse(checked(menu, R.id.radio_color_mode_dark));
		assertEquals(menu.getResources().getColor(R.color.background_light),
				((ColorDrawable) menu.findViewById(R.id.ll_my_menu).getBackground()).getColor());
		// Portrait layout 2 and landscape layout 5 are both saved; landscape is checked through
		// the stored value 5.
		click(menu, R.id.radio_vert_mode_2);
		click(menu, R.id.radio_horiz_mode5);
		assertFalse(checked(menu, R.id.radio_vert_mode_1));
		assertTrue(checked(menu, R.id.radio_horiz_mode5));
		assertEquals(5, sp.getInt("mem_work_mode_horizontal", 0));

		Activity_Magma_Calc calc = done(menu);
		assertEquals(R.drawable.calc_1_digits_white__05,
				Activity_Magma_CalcTest.image(calc.findViewById(R.id.CheckBoxButton_05)));
		// In layout 2 the row holding key 00 is the last child of its parent, and digits use the
		// white set.
		View memoryKeys = (View) calc.findViewById(R.id.CheckBoxButton_00).getParent();
		assertEquals(((ViewGroup) memoryKeys.getParent()).getChildCount() - 1,
				((ViewGroup) memoryKeys.getParent()).indexOfChild(memoryKeys));

		menu = menu();
		assertTrue(checked(menu, R.id.radio_color_mode_light));
		assertTrue(checked(menu, R.id.radio_vert_mode_2));
	}

	@Test
	public void checkBoxesReachTheNewCalculator() {
		MyMenuActivity menu = menu();
		// Each box is flipped from its default: dividers off, so 1234+1 shows 1235; the digit
		// control on, so the first inflated digit has the dark digit background; full screen off,
		// so the flag is clear; notification on, so one is posted.
		click(menu, R.id.checkBox_digit_dividers);
		click(menu, R.id.checkBox_viz_control);
		click(menu, R.id.checkBox_full_screen);
		click(menu, R.id.cbShowNotification);
		Activity_Magma_Calc calc = done(menu);
		Start.press(calc, "1234+1=");
		assertEquals("1235", Start.display(calc));
		assertEquals(Digits.array_digit_picture_dark_viz_id[1],
				shadowOf(((ViewGroup) calc.findViewById(R.id.ll_digit_for_inflate)).getChildAt(0)
						.getBackground()).getCreatedFromResId());
		assertEquals(0, calc.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		NotificationManager manager = (NotificationManager) calc.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());

		Start.touch(calc, 25);
		menu = (MyMenuActivity) Start.next();
		assertTrue(checked(menu, R.id.cbShowNotification));
		assertFalse(checked(menu, R.id.checkBox_full_screen));
		// Unchecking the notification box cancels the notification straight away.
		click(menu, R.id.cbShowNotification);
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void soundVolumeAndVibration() {
		MyMenuActivity menu = menu();
		ShadowSoundPool sounds = shadowOf(menu.soundPool);
		SeekBar volume = (SeekBar) menu.findViewById(R.id.seek_bar_volume);
		// Releasing the volume bar plays the chosen key sound; with none chosen yet, nothing
		// plays.
		shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		assertFalse(sounds.wasResourcePlayed(R.raw.a_click_01)); // no key sound chosen yet
		click(menu, R.id.radio_set_sound_4);
		assertTrue(sounds.wasResourcePlayed(R.raw.a_click_04));
		assertFalse(checked(menu, R.id.radio_set_sound_0));
		assertEquals(4, sp.getInt("mem_sound", 0));

		sounds.clearPlayed();
		// Progress 45 is saved as 0.45 and used as the left volume of the test click.
		volume.setProgress(45);
		shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		assertEquals(0.45f, sp.getFloat("save_volume", 0), 0.001f);
		assertEquals(0.45f, sounds.getResourcePlaybacks(R.raw.a_click_04).get(0).leftVolume, 0.001f);

		sounds.clearPlayed();
		// Sound 0 is silence: choosing it plays nothing.
		click(menu, R.id.radio_set_sound_0);
		assertFalse(sounds.wasResourcePlayed(R.raw.a_click_04));

		click(menu, R.id.radio_set_vibro_3);
		assertFalse(checked(menu, R.id.radio_set_vibro_0));
		assertEquals(3, sp.getInt("mem_vibro", 0));
	}

	@Test
	public void decimalPlaces() {
		MyMenuActivity menu = menu();
		// Four places is the default; choosing 2 makes 2/3 show 0.67 on the calculator started by
		// Done.
		assertTrue(checked(menu, R.id.radio_coma_4));
		click(menu, R.id.radio_coma_2);
		assertEquals(2, sp.getInt("save_coma_place", 0));
		Activity_Magma_Calc calc = done(menu);
		Start.press(calc, "2/3=");
		assertEquals("0.67", Start.display(calc));
		assertTrue(checked(menu(), R.id.radio_coma_2));
	}

	@Test
	public void colourBarsTintTheSampleDigits() {
		MyMenuActivity menu = menu();
		((SeekBar) menu.findViewById(R.id.seek_bar_red)).setProgress(200);
		((SeekBar) menu.findViewById(R.id.seek_bar_blue)).setProgress(50);
		// The sample digits are tinted with the colour from the bars: red 200, green untouched at
		// 0, blue 50. The filter's mode first multiplies, and a mode bar value of 16 makes it XOR.
		assertEquals(new PorterDuffColorFilter(Color.rgb(200, 0, 50), PorterDuff.Mode.MULTIPLY),
				((ImageView) menu.findViewById(R.id.iv_digit_orange)).getColorFilter());
		((SeekBar) menu.findViewById(R.id.seek_bar_mode)).setProgress(16);
		assertEquals(new PorterDuffColorFilter(Color.rgb(200, 0, 50), PorterDuff.Mode.XOR),
				((ImageView) menu.findViewById(R.id.iv_digit_blue)).getColorFilter());
	}

	@Test
	public void shareOffersTheTextAndTheStoreLink() {
		MyMenuActivity menu = menu();
		click(menu, R.id.ibShare2);
		// Sharing starts a chooser whose inner send intent carries the text with the store link
		// appended, and a separate subject.
		Intent chooser = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(menu.getString(R.string.recommending_smart_and_nice_calc)
				+ "https://play.google.com/store/apps/details?id=com.blogspot.obvania.magma_calc",
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(menu.getString(R.string.good_calc_with_percent), send.getStringExtra(Intent.EXTRA_SUBJECT));

		// Without a network, the settings opened next hide both share buttons and the other-apps
		// block.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		menu = menu();
		assertEquals(View.GONE, menu.findViewById(R.id.ibShare1).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.ibShare2).getVisibility());
		assertEquals(View.GONE, menu.findViewById(R.id.llAboutMyAps).getVisibility());
	}

	@Test
	public void otherAppsBlockHiddenOnRequest() {
		assertEquals(View.VISIBLE, menu().findViewById(R.id.llAboutMyAps).getVisibility());
		// The flag is static and outlives this test, so it is reset in finally even when the check
		// fails.
		MyAppsIconsShow.isHideInfo = true;
		try {
			assertEquals(View.GONE, menu().findViewById(R.id.llAboutMyAps).getVisibility());
		} finally {
			MyAppsIconsShow.isHideInfo = false;
		}
	}

	@Test
	public void linksOpenTheStorePagesAndTheVideos() {
		MyMenuActivity menu = menu();
		// Both links are found by their visible text: one opens the store page of another app, the
		// other the video playlist.
		withText(menu, "Global search").performClick();
		assertEquals("market://details?id=com.blogspot.obvania.globalsearch",
				shadowOf(menu).getNextStartedActivity().getDataString());
		withText(menu, "Videos").performClick();
		assertEquals("https://www.youtube.com/playlist?list=PLAYLIST_ID",
				shadowOf(menu).getNextStartedActivity().getDataString());
	}

	@Test
	public void historyDoneBackAndTheScrollPosition() {
		Start.touch(Start.launch(), 25);
		// The settings are started by hand from the recorded intent, so this test holds the
		// controller and can pause the settings after back.
		ActivityController<? extends Activity> controller =
				Start.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		MyMenuActivity menu = (MyMenuActivity) controller.get();
		withText(menu, "History").performClick();
		assertTrue(Start.next() instanceof Activity_History);

		ScrollView scroll = (ScrollView) menu.findViewById(R.id.scrollView_menu);
		// Back finishes the settings and starts a calculator; the scroll offset of 300 is saved
		// once the settings are paused, and the next settings screen opens at that offset.
		scroll.scrollTo(0, 300);
		menu.onBackPressed();
		assertTrue(menu.isFinishing());
		assertTrue(Start.next() instanceof Activity_Magma_Calc);
		controller.pause();
		assertEquals(300, sp.getInt("save_menu_position", 0));
		assertEquals(300, menu().findViewById(R.id.scrollView_menu).getScrollY());
	}
}
