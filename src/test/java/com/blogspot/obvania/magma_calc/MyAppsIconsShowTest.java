/*
 * Tests the other-apps frame helper and its store links inside a settings screen whose ad frame is
 * hidden before each test. Showing is checked by polling the frame's visibility over time, since
 * the timed start can take effect only after a delay. The launch counter the helper keeps in the
 * preferences and the active network both decide whether the frame appears.
 */
package com.blogspot.obvania.magma_calc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import com.blogspot.obvania.lib_my_pac.MyAppsIconsShow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAppsIconsShowTest {

	SharedPreferences sp;
	Activity activity;
	View frame;

	/** A caller's activity with a hidden frame: the settings and their ad frame. */
	@Before
	public void setUp() {
		sp = Start.reset();
		// Settings are reached through the calculator's menu key, as a user would, so the frame
		// belongs to a real screen.
		activity = MyMenuActivityTest.menu();
		frame = activity.findViewById(R.id.fl_ad);
		frame.setVisibility(View.GONE);
	}

	int shownAfter(long millis) throws InterruptedException {
		// Polls every 50 ms until the frame shows or the time runs out; a hidden result after 300
		// ms means it did not show quickly.
		for (long waited = 0; waited < millis && frame.getVisibility() != View.VISIBLE; waited += 50) {
			Thread.sleep(50);
			Start.idle();
		}
		return frame.getVisibility();
	}

	@Test
	public void frameShowsAfterEnoughLaunchesWithANetwork() throws InterruptedException {
		ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = network.getActiveNetworkInfo();
		MyAppsIconsShow icons = new MyAppsIconsShow(activity, R.id.fl_ad);
		// The frame stays hidden with the counter below 2. The offline call leaves the counter at
		// 1, and the third call, with the network back, brings it to 2 and shows the frame within
		// 3 s.
		icons.a_startShowMyAppsIconsWithTimers(activity, 1, 0);
		assertEquals(View.GONE, shownAfter(300));

		shadowOf(network).setActiveNetworkInfo(null);
		icons.a_startShowMyAppsIconsWithTimers(activity, 1, 0);
		assertEquals(View.GONE, shownAfter(300));
		assertEquals(1, sp.getInt("save_run_counter_my_app_icon", 0));

		shadowOf(network).setActiveNetworkInfo(online);
		icons.a_startShowMyAppsIconsWithTimers(activity, 1, 0);
		assertEquals(View.VISIBLE, shownAfter(3000));
		assertEquals(2, sp.getInt("save_run_counter_my_app_icon", 0));
	}

	@Test
	public void frameShowsAtOnce() {
		// The immediate start shows the frame as soon as the queued work has run, with no counter
		// or network check.
		new MyAppsIconsShow(activity, R.id.fl_ad).a_startAdImmediately(activity);
		Start.idle();
		assertEquals(View.VISIBLE, frame.getVisibility());
	}

	@Test
	public void storeLinksFallBackToTheWebPage() {
		// The first link is the store scheme; once activity checking is on and only the https page
		// resolves, the same call opens the web page instead.
		MyAppsIconsShow.goToPuzzle(activity);
		assertEquals("market://details?id=com.blogspot.obvania.puzzles360",
				shadowOf(activity).getNextStartedActivity().getDataString());

		Intent web = new Intent(Intent.ACTION_VIEW).setData(Uri.parse(
				"https://play.google.com/store/apps/details?id=com.blogspot.obvania.puzzles360"));
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, new ResolveInfo());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		MyAppsIconsShow.goToPuzzle(activity);
		assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
