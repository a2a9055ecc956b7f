/*
 * Tests the history screen by reaching it the way a user does: keys are pressed on a launched
 * calculator, its history key is touched and the started history activity is taken from
 * Start.next. The history helper keeps the calculator's controller in the calc field, so a test
 * can resume that calculator after the history sends it a number. Rows live in one linear layout
 * inside a scroll view. Tapping a row adds an overlay to the screen frame with a grid of that
 * row's numbers and buttons that send the chosen number to the display or to memory.
 */
package com.blogspot.obvania.magma_calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class Activity_HistoryTest {

	/**
	 * Preferences returned by Start.reset before each test; tests write settings into them and
	 * read back what the screens saved.
	 */
	SharedPreferences sp;
	/**
	 * Controller of the calculator that opened the history, kept so a test can resume that same
	 * calculator and read its display or memory afterwards.
	 */
	ActivityController<? extends Activity> calc;

	@Before
	public void setUp() {
		sp = Start.reset();
	}

	/** The history, reached as a user does: calculations on the keys, then the history key. */
	Activity_History history(String keys) {
		// Each call launches a new calculator, so calling this twice in one test, as in the theme
		// check, gives a second history over a fresh calculator.
		calc = Start.launcher();
		Start.press(calc.get(), keys);
		Start.touch(calc.get(), 32);
		// The calculator is paused here, so the later calc.resume() is the step that lets it pick
		// up a number sent from the history.
		calc.pause();
		return (Activity_History) Start.next();
	}

	/**
	 * One child view per recorded calculation, in the order they were made; the clear test shows
	 * the stored history emptied still gives one row with empty text.
	 */
	static LinearLayout rows(Activity history) {
		return (LinearLayout) history.findViewById(R.id.ll_for_history_scroll_view);
	}

	/** Taps the row and returns the offered numbers' grid. */
	static GridView offer(Activity history, int row) {
		rows(history).getChildAt(row).performClick();
		// The grid is looked up only after Start.idle, once whatever the click queued has run.
		Start.idle();
		GridView grid = (GridView) history.findViewById(R.id.gridView_history_dialog);
		return grid;
	}

	@Test
	public void rowsAlternateAndScrollToTheEnd() {
		StringBuilder keys = new StringBuilder();
		// Builds "0+1=1+1=…19+1=", twenty finished sums, so exactly twenty rows are expected and
		// the last reads "19 + 1 = 20" after the block mark.
		for (int i = 0; i < 20; i++)
			keys.append(i).append("+1=");
		Activity_History history = history(keys.toString());
		LinearLayout rows = rows(history);
		assertEquals(20, rows.getChildCount());
		assertEquals("\u2588  19 + 1 = 20", ((TextView) rows.getChildAt(19)).getText().toString());
		// Rows 0 and 1 take different compound backgrounds, and row 1 also has its own text
		// colour, so neighbouring rows alternate.
		assertEquals(R.drawable.xml_button__history_compound_b,
				shadowOf(rows.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(history.getResources().getColor(R.color.ral__028), ((TextView) rows.getChildAt(1)).getCurrentTextColor());
		assertEquals(R.drawable.xml_button__history_compound_a,
				shadowOf(rows.getChildAt(1).getBackground()).getCreatedFromResId());
		ScrollView scroll = (ScrollView) history.findViewById(R.id.scrollView_history);
		assertTrue(scroll.getScrollY() > 0);
		// Scrolled to the very end: the offset equals the rows' height minus the visible height of
		// the scroll view.
		assertEquals(rows.getHeight() - scroll.getHeight(), scroll.getScrollY());
		assertEquals(history.getResources().getColor(R.color.background_black),
				((ColorDrawable) history.findViewById(R.id.fl_history).getBackground()).getColor());

		// With colour mode 1 saved, a freshly reached history (no keys pressed) takes the light
		// background instead of black.
		sp.edit().putInt("mem_color_mode", 1).commit();
		assertEquals(history.getResources().getColor(R.color.background_light),
				((ColorDrawable) history("").findViewById(R.id.fl_history).getBackground()).getColor());
	}

	@Test
	public void aRowOffersItsNumbersToTheScreenAndTheMemory() {
		// Two rows, "12 + 3 = 15" and "9 - 12 = -3"; row 1 offers its two operands and then its
		// result, in that order.
		Activity_History history = history("12+3=9-12=");
		GridView grid = offer(history, 1);
		assertEquals(3, grid.getChildCount());
		String[] numbers = {"9", "12", "-3"};
		for (int i = 0; i < 3; i++)
			assertEquals(numbers[i], ((Button) grid.getChildAt(i)).getText().toString());
		View toScreen = history.findViewById(R.id.btn_dialog_to_screen);
		// Neither send button shows until a number in the grid has been tapped.
		assertEquals(View.INVISIBLE, toScreen.getVisibility());
		assertEquals(View.INVISIBLE, history.findViewById(R.id.btn_dialog_to_mem).getVisibility());

		// Tapping 9 and then -3 gives the two buttons the backgrounds dialog_0 and dialog_1, and
		// the display later shows -3, the number tapped last.
		grid.getChildAt(0).performClick();
		grid.getChildAt(2).performClick();
		assertEquals(R.drawable.xml_button__dialog_0, shadowOf(grid.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.xml_button__dialog_1, shadowOf(grid.getChildAt(2).getBackground()).getCreatedFromResId());
		assertEquals(View.VISIBLE, toScreen.getVisibility());
		toScreen.performClick();
		assertTrue(history.isFinishing());
		calc.resume();
		Start.idle();
		assertEquals("-3", Start.display((Activity_Magma_Calc) calc.get()));

		Start.touch(calc.get(), 32);
		history = (Activity_History) Start.next();
		// Sending -3 to the screen records it as a row of its own, so the saved history now ends
		// with the earlier row's "-3" followed by a row holding just "-3".
		assertTrue(sp.getString("calc_history", "").endsWith("-3\n\u2588  -3"));
		// Row 0 is "12 + 3 = 15", offering 12, 3 and 15; sending 12 to memory shows up as "MEM:
		// 12" only after the calculator is paused and resumed.
		grid = offer(history, 0);
		assertEquals("3", ((Button) grid.getChildAt(1)).getText().toString());
		grid.getChildAt(0).performClick();
		history.findViewById(R.id.btn_dialog_to_mem).performClick();
		calc.pause().resume();
		assertEquals("MEM: 12", Start.memory(calc.get()));
	}

	@Test
	public void cancelRemovesTheOffer() {
		Activity_History history = history("12+3=");
		ViewGroup screen = (ViewGroup) history.findViewById(R.id.fl_history);
		offer(history, 0);
		// The open offer is a second child of the history frame; cancel removes it, so the count
		// drops back to one and the grid can no longer be found.
		assertEquals(2, screen.getChildCount());
		history.findViewById(R.id.btn_dialog_to_cancel).performClick();
		assertEquals(1, screen.getChildCount());
		assertEquals(null, history.findViewById(R.id.gridView_history_dialog));
	}

	@Test
	public void clearEmptiesTheHistoryAndTheNotification() {
		// Turning the notification on makes the calculation below post exactly one notification,
		// which clearing must remove.
		sp.edit().putBoolean("save_is_show_notification", true).commit();
		Activity_History history = history("12+3=");
		NotificationManager manager = (NotificationManager) history.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		MyMenuActivityTest.withText(history, "Clear history").performClick();
		assertEquals(0, rows(history).getChildCount());
		assertEquals("", sp.getString("calc_history", null));
		assertEquals(0, shadowOf(manager).size());

		Start.touch(calc.get(), 32);
		// After clearing, a history opened again from the calculator's key 32 shows one row with
		// empty text.
		assertEquals("", ((TextView) rows(Start.next()).getChildAt(0)).getText().toString());
	}

	@Test
	public void backStartsANewCalculator() {
		Activity_History history = history("12+3=");
		// Back finishes the history and starts a calculator activity, rather than only returning
		// to the paused one.
		MyMenuActivityTest.withText(history, "Back").performClick();
		assertTrue(history.isFinishing());
		assertTrue(Start.next() instanceof Activity_Magma_Calc);
	}
}
