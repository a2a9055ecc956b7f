/*
 * Shows the saved calculation history as a scrolling list of rows and lets the user pick one
 * number from a row. Tapping a row inflates a dialog into the root frame whose grid holds one
 * button per number parsed from that row; picking a number reveals buttons that store it in memory
 * or as the current result in preferences and then close the screen. A layout listener scrolls the
 * list to the bottom until the ad frame has a height or a row is tapped. Lifecycle callbacks are
 * forwarded to the ad helper, and clearing wipes the stored history, the in-memory history and a
 * notification.
 */
package com.blogspot.obvania.magma_calc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blogspot.obvania.lib_my_pac_ads.MyAds;

public class Activity_History extends Activity {

	LinearLayout ll_for_history_scroll_view;
	SharedPreferences sp;
	SharedPreferences.Editor se;
	String digit_from_dialog;

	ScrollView scrollView_history;
	TextView text_view_main;
	boolean ads_size_key;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before the preferences are read and the window is set up.
		MyHistory.mySaveToHistory();

		sp = PreferenceManager.getDefaultSharedPreferences(this);
		se = sp.edit();

		// Window features must be requested before setContentView, so this precedes the layout
		// inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The saved flag wins; the main calculator's constant is only the default when nothing has
		// been saved.
		if(sp.getBoolean("mem_full_screen_flag", Activity_Magma_Calc.IS_FULLSCREEN)){
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN
			);
		}

		setContentView(R.layout.layout_history_list);
		context = this;
		scrollView_history = (ScrollView) findViewById(R.id.scrollView_history);
		ll_for_history_scroll_view = (LinearLayout) findViewById(R.id.ll_for_history_scroll_view);

        FrameLayout fl_hisrory_ad = (FrameLayout) findViewById(R.id.fl_hisrory_ad);
		myFillHistory();
		MyAds.myStartAd(this, R.id.fl_hisrory_ad, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		mySetBackColor();


		// The listener fires on every layout pass; it keeps forcing the bottom row into view while
		// the ad may still change the available height, and stops once the ad frame reports a
		// height above zero.
		scrollView_history.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                .OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// при запуске сдвиг вниз - и больше не делать
				if (!ads_size_key) {
					scrollView_history.scrollTo(0, ll_for_history_scroll_view.getHeight());

					if(fl_hisrory_ad.getHeight() > 0) {
						ads_size_key = true;
					}

				}
			}
		});

	}


	private void mySetBackColor() {
		FrameLayout fl_general = (FrameLayout) findViewById(R.id.fl_history);
		// Any mode other than 0 or 1 leaves the layout's own background unchanged.
		switch(sp.getInt("mem_color_mode", 0)){
			case 0:
				fl_general.setBackgroundColor(getResources().getColor(R.color.background_black));
				break;
			case 1:
				fl_general.setBackgroundColor(getResources().getColor(R.color.background_light));
				break;
		}
	}


	private void myFillHistory() {

		StringBuilder sb = new StringBuilder();

		sb.append(sp.getString("calc_history", "\nno history"));
		// Drops the first character, the leading newline of the stored text and of the default.
		sb.delete(0,1); // видаляю символ переходу на нову строчку

		// After clearing, the stored text is empty, so the split yields one empty string and the
		// list shows a single blank row.
		String[] string_arr = sb.toString().split("\n");

		boolean string_color = false;
		for (String s_array: string_arr) {
			final TextView tv = new TextView(this);
			ll_for_history_scroll_view.addView(tv);

			tv.setText(s_array);
			// The flag flips before use, so the first row gets the b style and colour, the second
			// the a style, and so on.
			if(string_color){string_color = false;} else {string_color = true;}
			if(string_color){
				tv.setTextColor(getResources().getColor(R.color.ral__034));
				tv.setBackgroundResource(R.drawable.xml_button__history_compound_b);
			} else {
				tv.setTextColor(getResources().getColor(R.color.ral__028));
				tv.setBackgroundResource(R.drawable.xml_button__history_compound_a);
			}
			tv.setClickable(true);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);

			tv.setOnClickListener(new OnClickListener(){

				public void onClick(View v) {
					// Stops the auto-scroll in the layout listener so the open dialog is not
					// disturbed by later scrolls.
					ads_size_key = true;
					Log.d("history_log", "Dialog onClick");

					FrameLayout fl_history = (FrameLayout) findViewById(R.id.fl_history);
					// Inflated without a parent and added to the root frame at the end, so it
					// overlays the list rather than opening a separate window.
					View root_view = getLayoutInflater().inflate(R.layout.lay_dialog_history, null);

					GridView gridView_history_dialog = (GridView) root_view.findViewById(R.id.gridView_history_dialog);

					// добавляю кнопки для дії з отриманим числом
					Button btn_dialog_to_cancel = (Button) root_view.findViewById(R.id.btn_dialog_to_cancel);
					Button btn_dialog_to_mem = (Button) root_view.findViewById(R.id.btn_dialog_to_mem);
					Button btn_dialog_to_screen = (Button) root_view.findViewById(R.id.btn_dialog_to_screen);

					btn_dialog_to_cancel.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							myHideDialog(v);
						}
					});

					btn_dialog_to_mem.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							// Saves the chosen number as memory and closes the screen, leaving the
							// result value untouched.
							se.putString("mem_memory_1", digit_from_dialog).commit();
							finish();
						}
					});

					btn_dialog_to_screen.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							se.putString("mem_result1", digit_from_dialog).commit();

							// помещаю в историю итог
							MyHistory.myAddToHistory(context, digit_from_dialog, 0);

							finish();
						}
					});

					// Hidden until a number is picked, so neither button can store an unset value.
					btn_dialog_to_screen.setVisibility(View.INVISIBLE);
					btn_dialog_to_mem.setVisibility(View.INVISIBLE);

					// split the expression into its numbers
					TextView tvCae = (TextView)  v;
					String currentArithmeticExpression = tvCae.getText().toString();

					// Removes the row marker and the operator signs, leaving numbers separated by
					// two spaces. For example "2 + 3 = 5" becomes "2  3  5". The minus goes only
					// as an operator between spaces, so "-3" and "1E-5" keep theirs.
					String currentArithmeticExpression_clear =
							currentArithmeticExpression .replace("█  ", "").replace("+", "")
							.replace(" - ", "  ") .replace("*", "") .replace(":", "")
							.replace("%", "") .replace("=", "") ;

					// Splitting on two spaces yields one grid button per number, in the order they
					// appear in the row.
					final String [] digits = currentArithmeticExpression_clear.split("  ");

					gridView_history_dialog.setAdapter(new BaseAdapter() {
						public int getCount() {
							return digits.length;
						}
						public Object getItem(int i) {
							return i;
						}
						public long getItemId(int i) {
							return i;
						}
						public View getView(int i, View view, ViewGroup viewgroup) {
							Button btnHis = new Button(context);
							btnHis.setBackgroundResource(R.drawable.xml_button__dialog_0);
							btnHis.setText(digits[i]);
							btnHis.setTextColor(getResources().getColor(R.color.ral__028));

							btnHis.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {

									digit_from_dialog = ((Button) v).getText().toString();

									GridView gridView = (GridView) v.getParent();

									// Resets every visible grid button to the plain background so
									// only the last pick stays highlighted.
									for (int i = 0; i < gridView.getChildCount(); i++)
										gridView.getChildAt(i).setBackgroundResource(R.drawable.xml_button__dialog_0);

									v.setBackgroundResource(R.drawable.xml_button__dialog_1);

									btn_dialog_to_screen.setVisibility(View.VISIBLE);
									btn_dialog_to_mem.setVisibility(View.VISIBLE);
								}
							});
							return btnHis;
						}
					});

					fl_history.addView(root_view);
				}
			});

		}

	}

	private void myHideDialog(View v) {
		// Climbs four parents from the cancel button, so it assumes that button sits four levels
		// below the inflated dialog root; changing the dialog layout's nesting changes which view
		// is removed.
		View dialog = (View) v.getParent().getParent().getParent().getParent();
		FrameLayout fl = (FrameLayout) dialog.getParent();
		fl.removeView(dialog);

	}

	public void click_goBack(View v){
		// Clears the in-memory history before returning; the stored preference text is left as it
		// is.
		MyHistory.clearHistory();

		finish();
		startActivity(new Intent(context, Activity_Magma_Calc.class));
	}


	public void click_clear_history(View v) {
		ll_for_history_scroll_view.removeAllViews();
		// Writes an empty string rather than removing the key, so the next load skips the "no
		// history" default.
		se.putString("calc_history", "");
		se.commit();

		MyHistory.clearHistory();

		MyShowNotification.remove();

	}


	@Override
	protected void onResume() {
		super.onResume();
		MyAds.myAdonResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyAds.myAdonDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MyAds.myAdonPause();
	}


}
