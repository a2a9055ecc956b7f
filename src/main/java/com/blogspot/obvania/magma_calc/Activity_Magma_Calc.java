/*
 * Runs a touch-driven four-function calculator whose display is a row of image views, one per
 * typed character, with group dividers inserted between them. Every button is an ImageView with a
 * numeric tag. onTouch plays the click feedback, switches the button to its pressed image and
 * passes the tag to myClicksCollector, which calls the matching click_* handler. Digit, comma and
 * sign handlers extend displayBuffer and the row together, while operator handlers fold
 * displayBuffer into stackA with the pending operationKey and redraw stackA through myRound and
 * parseResult. The result, memory, display size and time stamps are written to SharedPreferences
 * on pause, stop and menu, and onResume rebuilds the state from them; a rate prompt, a blinking
 * menu hint and a menu-key overlay sit beside the calculator logic.
 */
package com.blogspot.obvania.magma_calc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Activity_Magma_Calc extends Activity implements View.OnTouchListener{

	static final boolean IS_FULLSCREEN=true;//полноэкранный режим по умолчанию
	//если IS_FULLSCREEN - true, то он будет активирован,
	//ставим false, чтобы отключить полноэкранный режим
	static final boolean IS_SHOW_NOTIFICATION = false;
	/**
	 * Width divisor for comma images: my_set_digit_size makes a view tagged TAG_COMA one third as
	 * wide as a digit.
	 */
	private static final int COMA_SIZE = 3;
	
	/**
	 * Set on comma images by click_coma and addPictureOnScreen; digit, minus and divider views get
	 * no tag, so this is how my_set_digit_size finds which character gets the narrow width.
	 */
	private static final String TAG_COMA = "comaTag";
	/**
	 * Row holding the displayed characters and dividers; child order is character order with
	 * dividers interleaved, and the divider and backspace code computes child indices from that
	 * order.
	 */
	LinearLayout main_screen;
	/**
	 * Static, so the preferences and their single editor are shared with any other instance in the
	 * process, such as the one started by click_restart or onResume.
	 */
	static SharedPreferences sp;
	static SharedPreferences.Editor se;
	
	/**
	 * Character images indexed by position in Digits.array_get_char: indices 0–9 are the digits,
	 * 13 the minus and 14 the comma as used below; the viz array is the alternate set chosen when
	 * digit_color_0_flag is set.
	 */
	int[] array_digit_picture_id;
	int[] array_digit_picture_viz_id;//это для визуализации цветом
	/**
	 * This and the next array hold the pressed (blue) and unpressed (yellow) button images,
	 * indexed by a button's numeric tag; index 25 is the menu button and 32 the history button.
	 */
	int[] array_digits_blue_id;
	int[] array_digits_yellow_id;
	/**
	 * Lower bound for the width divisor in my_set_digit_size: until an entry has more characters
	 * than this, each digit keeps the width display_width / BEGIN_DIGIT_DEVIDER, and after that
	 * digits shrink to fit.
	 */
	int BEGIN_DIGIT_DEVIDER;
	
	//Отладочная консоль: выставить true, чтобы выводить значения стеков на экран
	boolean use_all_monitoring_flag = false;
	/**
	 * Decimal places kept by myRound, loaded from preferences with 4 as default; it also sets the
	 * significant digits, COMA_PLACE + 1, of results shown in exponent form.
	 */
	private int COMA_PLACE=4;
	/**
	 * The menu button blinks only while the stored run counter equals this value; click_call_menu
	 * increments that counter, so once the menu has been opened later starts do not blink.
	 */
	private int START_NUMBER_FOR_BLINK = 0;
	/**
	 * Memory text sizes are the button height divided by these two values; the magma_3 layouts
	 * lower them to 4 and 5, which makes the text larger.
	 */
	private int memory_divider = 5;
	private int memory_name_divider = 6;
	
	//флаги из настроек
	boolean use_digit_dividers_flag = true;
	/**
	 * Both divider flags are read from the same preference, "use_digit_dividers"; the handy one
	 * governs dividers while typing and the removal path in click_backspace, the other the
	 * dividers drawn under a computed result.
	 */
	boolean use_digit_dividers_handy_flag = true;
	boolean use_click_sounds_flag = false;
	boolean use_full_screen_flag = true;
	boolean restart_flag = false;
	boolean toast_key = true;
	boolean use_viz_flag = false;
	
	/**
	 * Of these flags only digit_color_0_flag is read in this class, where it chooses the viz image
	 * set for every drawn character; my_viz_flag sets all of them together.
	 */
	boolean digit_color_0_flag = false;
	boolean digit_color_1_flag = false;
	boolean digit_color_2_flag = false;
	boolean digit_color_3_flag = false;
	boolean digit_color_4_flag = false;
	boolean digit_color_5_flag = false;
	boolean digit_color_6_flag = false;
	boolean digit_color_7_flag = false;
	boolean digit_color_8_flag = false;
	boolean digit_color_9_flag = false;
	boolean digit_color_minus_flag = false;
	boolean digit_color_coma_flag = false;
	boolean digit_color_exponenta_flag = false;
	// - end of флаги из настроек
	int[] array_btn_id = {R.id.CheckBoxButton_00,R.id.CheckBoxButton_01,R.id.CheckBoxButton_02,
						R.id.CheckBoxButton_03,R.id.CheckBoxButton_04,R.id.CheckBoxButton_05,
						R.id.CheckBoxButton_06,R.id.CheckBoxButton_07,R.id.CheckBoxButton_08,
						R.id.CheckBoxButton_09,R.id.CheckBoxButton_10,R.id.CheckBoxButton_11,
						R.id.CheckBoxButton_12,R.id.CheckBoxButton_13,R.id.CheckBoxButton_14,
						R.id.CheckBoxButton_15,R.id.CheckBoxButton_16,R.id.CheckBoxButton_17,
						R.id.CheckBoxButton_18,R.id.CheckBoxButton_19,R.id.CheckBoxButton_20,
						R.id.CheckBoxButton_21,R.id.CheckBoxButton_22,R.id.CheckBoxButton_23,
						R.id.CheckBoxButton_24
		};
	/**
	 * Root frame: it gets the theme background color and hosts the debug console and the menu-key
	 * overlay on top of the calculator layout.
	 */
	FrameLayout fl_general;
	/**
	 * stackA holds the running result that is drawn after each operation; stackB holds the left
	 * operand of the last one.
	 */
	double stackA = 0;
	double stackB = 0;
	/**
	 * Memory register used by M+, M-, MR and MC; its rounded text is stored as "mem_memory_1", and
	 * a stored "0" means empty.
	 */
	double memory_1 = 0;
	double memory_2 = 0;
	
	String save_mem_1,save_stackA,save_stackB;
	String save_result;
	/**
	 * Pixel size of main_screen, measured after layout or taken from preferences; every character
	 * view is sized from these two values.
	 */
	int display_heigh =0;
	int display_width=0;
	/**
	 * Pending operation applied by arifmetica to the next entry: 0 none, 1 add, 2 subtract, 3
	 * multiply, 4 divide.
	 */
	static int operationKey = 0;
	int operationEngineeringKey = 0;
	/**
	 * Number of character views (digits, minus, comma) in the current entry, dividers not counted;
	 * it also chooses the view id in my_set_id and is zeroed once a result is drawn, so the next
	 * key starts a new entry.
	 */
	int click_count = 0;
	/**
	 * 0 until a comma is entered, then 1 plus the number of characters after it, so "12.34" gives
	 * 3; my_ad_digit_dividers subtracts it from the count to get the integer-part length.
	 */
	int click_after_coma_count = 0;
	/**
	 * Character count handed to the two divider methods; both reset it to 0 after use.
	 */
	int click_count_for_dividers = 0;
	/**
	 * Set when a drawn result contains 'E'; my_ad_digit_dividers then adds no dividers and clears
	 * it.
	 */
	boolean exponenta_flag = false;
	/**
	 * Last text produced by myRound; it is both drawn and passed to history.
	 */
	public String r_round;
	/**
	 * Index in array_btn_id of the button my_click_check leaves untouched; each handler sets it to
	 * its own tag, and the 999 used in onResume matches no button.
	 */
	int check_box_code=0;
	/**
	 * True while the current entry has no comma; it blocks a second comma and allows dividers to
	 * be placed while typing.
	 */
	boolean comaFlag = true;
	/**
	 * True once the entry starts with a minus; together with click_count 1 it means the entry is
	 * only "-", which the operator handlers refuse so parseDouble never receives it.
	 */
	boolean plusMinusFlag = false;
	
	/**
	 * parseResult and click_mr copy the result text here padded with spaces; addPictureOnScreen
	 * draws from its first 15 characters.
	 */
	char[] array_results_char = new char[16];
	/**
	 * Button views; each carries a numeric tag that myClicksCollector maps to a handler.
	 */
	ImageView cbb00,cbb01,cbb02,cbb03,cbb04,
	cbb05,cbb06,cbb07,cbb08,cbb09,
	cbb10,cbb11,cbb12,cbb13,cbb14,cbb15,
	cbb16,cbb17,cbb18,cbb19,cbb20,
	cbb21,cbb22,cbb23,cbb24
	;
	ImageView history_btn,menu_btn;
	private boolean rotate_key;
	TextView t_stackA,t_stackB,t_click_count,t_displayBuffer,t_operationKey,
	t_after_coma_count,t_minus_key
	;
	TextView t_memory_1, t_memory_2;
	TextView t_memory_name_1, t_memory_name_2;
	/**
	 * Up to six click sounds can play at once; soundMap maps the SOUND_ keys to the sample ids
	 * returned by load.
	 */
	SoundPool soundPool;
	Map<Integer, Integer> soundMap;
	Vibrator vibrator;
	/**
	 * Text of the current entry as typed, such as "-0.5"; an empty buffer means no entry, and the
	 * operators then reuse stackA. Static, so it is shared with other instances in the process.
	 */
	static String displayBuffer="";
	int digit_dinamic_width;
	/**
	 * Values 1–7 choose a click sound and 1–5 a vibration length in my_click_sound, and other
	 * values turn that feedback off; sound_key is reloaded in onResume, vibro_key only in
	 * onCreate.
	 */
	int sound_key;
	int vibro_key;
	final int SOUND_1=1;
	final int SOUND_2=2;
	final int SOUND_3=3;
	final int SOUND_4=4;
	final int SOUND_5=5;
	final int SOUND_6=6;
	final int SOUND_7=7;
	/**
	 * Rate-prompt limits: more than SESSION_NUMBERS counted sessions enable the prompt, "Not now"
	 * sets the count to SESSION_NUMBERS - WAIT_FOR_NEXT_ASK, which is 7, and a session counts when
	 * the MMddHH stamps differ by more than TIME_HR_DIFFERENT.
	 */
	static int SESSION_NUMBERS = 14;
	static int WAIT_FOR_NEXT_ASK = 7;
	static int TIME_HR_DIFFERENT = 12;
	
	/**
	 * Loop condition of the blink thread; mySetStopThread clears it, and the thread ends after its
	 * current 600 ms sleep.
	 */
	boolean my_thread_is_run=false;
	/**
	 * Blink phase, flipped on each tick of the blink thread.
	 */
	boolean blink_key;
	/**
	 * Playback volume for both channels, read from "save_volume" with 1 as default.
	 */
	private float volume=1;
	
	private View v_console;
	/**
	 * Set by myRateLogic; onBackPressed then shows the rate dialog instead of leaving, provided a
	 * network is connected.
	 */
	boolean need_rate=false;
	/**
	 * The menu-key overlay while it is shown and null otherwise; myRemoveDialog uses the null
	 * check to tell whether there is anything to close.
	 */
	View dialogHistoryOreSettings;
		
	/**
	 * Builds the screen in a fixed order: preferences first, because the no-title request and
	 * fullscreen flag must be set before setContentView; then the layout, which every findViewById
	 * below needs; then colors, views and listeners; work that needs measured sizes is posted to
	 * run after layout.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		sp=PreferenceManager.getDefaultSharedPreferences(this);
		se=sp.edit();
		volume = sp.getFloat("save_volume", 1);
		// requestWindowFeature only takes effect before content is set, so it must come before
		// myChooseLayoutAndOrientation.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		if(sp.getBoolean("mem_full_screen_flag", IS_FULLSCREEN))
			getWindow().setFlags(   		
					         WindowManager.LayoutParams.FLAG_FULLSCREEN,   		
					         WindowManager.LayoutParams.FLAG_FULLSCREEN
		);		 
		// A resource integer, so resource qualifiers decide its value for the current
		// configuration.
		BEGIN_DIGIT_DEVIDER = getResources().getInteger(R.integer.digits_in_orientation);
		
		myChooseLayoutAndOrientation(); 
		
		// Must follow setContentView; mySetLayoutColor and myCreateDebagConsole both use it.
		fl_general = (FrameLayout) findViewById(R.id.fl_general);
		mySetLayoutColor();//устанавливаем цвета
		
		myCreateDebagConsole()	;//Console for Debag
		
		myGetComaPlace();
		
		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		
		//SoundPool
	    soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
        // Keys are the SOUND_ constants and values the sample ids from load; my_click_sound plays
        // a sound by looking up its id here.
        soundMap = new HashMap<Integer, Integer>();
        soundMap.put(SOUND_1, soundPool.load(this, R.raw.a_click_01, 1));
        soundMap.put(SOUND_2, soundPool.load(this, R.raw.a_click_02, 1));
        soundMap.put(SOUND_3, soundPool.load(this, R.raw.a_click_03, 1));
        soundMap.put(SOUND_4, soundPool.load(this, R.raw.a_click_04, 1));
        soundMap.put(SOUND_5, soundPool.load(this, R.raw.a_click_05, 1));
        soundMap.put(SOUND_6, soundPool.load(this, R.raw.a_click_06, 1));
        soundMap.put(SOUND_7, soundPool.load(this, R.raw.a_click_07, 1));
        //END SoundPool
        
		cbb00=(ImageView) findViewById(R.id.CheckBoxButton_00);
		cbb01=(ImageView) findViewById(R.id.CheckBoxButton_01);
		cbb02=(ImageView) findViewById(R.id.CheckBoxButton_02);
		cbb03=(ImageView) findViewById(R.id.CheckBoxButton_03);
		cbb04=(ImageView) findViewById(R.id.CheckBoxButton_04);
		
		cbb05=(ImageView) findViewById(R.id.CheckBoxButton_05);
		cbb06=(ImageView) findViewById(R.id.CheckBoxButton_06);
		cbb07=(ImageView) findViewById(R.id.CheckBoxButton_07);
		cbb08=(ImageView) findViewById(R.id.CheckBoxButton_08);
		cbb09=(ImageView) findViewById(R.id.CheckBoxButton_09);
		
		cbb10=(ImageView) findViewById(R.id.CheckBoxButton_10);
		cbb11=(ImageView) findViewById(R.id.CheckBoxButton_11);
		cbb12=(ImageView) findViewById(R.id.CheckBoxButton_12);
		cbb13=(ImageView) findViewById(R.id.CheckBoxButton_13);
		cbb14=(ImageView) findViewById(R.id.CheckBoxButton_14);
		
		cbb15=(ImageView) findViewById(R.id.CheckBoxButton_15);
		cbb16=(ImageView) findViewById(R.id.CheckBoxButton_16);
		cbb17=(ImageView) findViewById(R.id.CheckBoxButton_17);
		cbb18=(ImageView) findViewById(R.id.CheckBoxButton_18);
		cbb19=(ImageView) findViewById(R.id.CheckBoxButton_19);
		
		cbb20=(ImageView) findViewById(R.id.CheckBoxButton_20);
		cbb21=(ImageView) findViewById(R.id.CheckBoxButton_21);
		cbb22=(ImageView) findViewById(R.id.CheckBoxButton_22);
		cbb23=(ImageView) findViewById(R.id.CheckBoxButton_23);
		cbb24=(ImageView) findViewById(R.id.CheckBoxButton_24);
		
		menu_btn=(ImageView) findViewById(R.id.ImageView_menu);
		history_btn=(ImageView) findViewById(R.id.iv_history);
		
		// All 25 grid buttons and the two icons send their touches to onTouch instead of using
		// click listeners, so each action fires when the finger goes down.
		cbb00.setOnTouchListener(this);
		cbb01.setOnTouchListener(this);
		cbb02.setOnTouchListener(this);
		cbb03.setOnTouchListener(this);
		cbb04.setOnTouchListener(this);
		
		cbb05.setOnTouchListener(this);
		cbb06.setOnTouchListener(this);
		cbb07.setOnTouchListener(this);
		cbb08.setOnTouchListener(this);
		cbb09.setOnTouchListener(this);
		
		cbb10.setOnTouchListener(this);
		cbb11.setOnTouchListener(this);
		cbb12.setOnTouchListener(this);
		cbb13.setOnTouchListener(this);
		cbb14.setOnTouchListener(this);
		
		cbb15.setOnTouchListener(this);
		cbb16.setOnTouchListener(this);
		cbb17.setOnTouchListener(this);
		cbb18.setOnTouchListener(this);
		cbb19.setOnTouchListener(this);
		
		cbb20.setOnTouchListener(this);
		cbb21.setOnTouchListener(this);
		cbb22.setOnTouchListener(this);
		cbb23.setOnTouchListener(this);
		cbb24.setOnTouchListener(this);
		
		menu_btn.setOnTouchListener(this);
		history_btn.setOnTouchListener(this);
		
		main_screen=(LinearLayout) findViewById(R.id.ll_digit_for_inflate);
		t_memory_1=(TextView) findViewById(R.id.tv_memory_1);
		// Memory text starts empty; onResume fills it when a non-zero memory is stored.
		t_memory_1.setText("");
		t_memory_name_1 = (TextView) findViewById(R.id.tv_mem_name_1);
		t_memory_name_1.setText("");
				
		// A posted runnable runs after the first layout pass, when getHeight and getWidth return
		// real sizes; if they are still 0, the sizes stored by an earlier session are used
		// instead.
		main_screen.post(new Runnable() {//это, чтобы получить размеры лайаута
		    @Override
		    public void run() {
		    	display_heigh=main_screen.getHeight();
		    	display_width=main_screen.getWidth();
		    	if(display_heigh==0 || display_width==0){
		    		display_heigh=sp.getInt("mem_display_heigh", 0);
		    		display_width=sp.getInt("mem_display_width", 0);
		    	}
		        
		        // Decides from the time since the last pause whether the restored result stays on
		        // screen or everything is cleared.
		        myCheckTimeDifferenceOreBuffAEmptyForClearScreen();
		        all_monitoring();
		    }});
		
		digit_dinamic_width=display_width/4;
		use_click_sounds_flag = sp.getBoolean("click_sound_set", false);
		use_digit_dividers_flag = sp.getBoolean("use_digit_dividers", true);
		use_digit_dividers_handy_flag = sp.getBoolean("use_digit_dividers", true);
		sound_key = sp.getInt("mem_sound", 0);
		vibro_key = sp.getInt("mem_vibro", 0);
		use_viz_flag = sp.getBoolean("mem_viz_flag",false);
		// Spreads use_viz_flag to the per-character color flags before anything is drawn.
		my_viz_flag();
		// Loads the stored result into stackA and draws it as the display.
		myGetResultFromMemory();
		all_monitoring();
		// Blinks the menu hint only while the menu has never been opened; see
		// START_NUMBER_FOR_BLINK.
		if(sp.getInt("save_run_counter", 0)==START_NUMBER_FOR_BLINK)
			myStartBlinkThread(); 
	    //myChangeTextSize() changes the "memory text sizes"
		myChangeTextSize();	
		// Compares the current MMddHH stamp with the one mySaveTime stored at the last pause and
		// may set need_rate.
		myRateLogic();//need for rate
		MyHistory.myStartHistory();
		MyHistory.setShowNotification(sp.getBoolean("save_is_show_notification", IS_SHOW_NOTIFICATION));
	}


	
	/**
	 * Mode 0 picks the dark image sets and a black background, mode 1 the light sets; the arrays
	 * chosen here are used by every image lookup in the class.
	 */
	private void mySetLayoutColor() {
	 
		switch (sp.getInt("mem_color_mode", 0)) {
		case 0:			
			array_digits_yellow_id = Digits.array_digits_yellow_id;
		    array_digits_blue_id = Digits.array_digits_blue_id;
			array_digit_picture_id = Digits.array_digit_picture_dark_id;
			array_digit_picture_viz_id = Digits.array_digit_picture_dark_viz_id;
			fl_general.setBackgroundColor(getResources().getColor(R.color.background_black));
			break;
		case 1:
			array_digits_yellow_id = Digits.array_digits_white_id;
		    array_digits_blue_id = Digits.array_digits_sky_id;
			array_digit_picture_id = Digits.array_digit_picture_white_id;
			array_digit_picture_viz_id = Digits.array_digit_picture_white_viz_id;
			fl_general.setBackgroundColor(getResources().getColor(R.color.background_light));		
			break;
		}
	}

	/**
	 * Posted so that the button has been measured; text size is the button height integer-divided
	 * by the memory dividers, so a 120 px button gives 24 px memory text and a 20 px label, or 30
	 * and 24 with magma_3.
	 */
	private void myChangeTextSize(){
		//Изменяем размеры текста
		
		cbb05.post(new Runnable() {

			@Override// и размеры памяти
			public void run() {
				int btn_width = cbb05.getWidth();	
				int btn_height = cbb05.getHeight();
				// TypedValue.COMPLEX_UNIT_PX makes the size raw pixels instead of scaled points.
				t_memory_name_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (btn_height/memory_name_divider));
				t_memory_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (btn_height/memory_divider));
				t_memory_1.requestLayout();
				t_memory_name_1.requestLayout();
				
			}
		});
		
		
	}

	/**
	 * Picks the content layout from the stored work mode: the portrait key allows modes 1–3 and
	 * the landscape key 1–5, unknown values fall back to magma_1, and magma_3 also enlarges the
	 * memory text through the dividers.
	 */
	private void myChooseLayoutAndOrientation() {
		
		final int orientation_key = getResources().getInteger(R.integer
				.orientation_key);
		/*
		 *catch orientation (0 = portrait or 1 = landscape)
		 */
		if(orientation_key==0){	//PORTRAIT			
			
			switch (sp.getInt("mem_work_mode", 1)) {			
			case 1:
				setContentView(R.layout.magma_1);
				break;
			case 2:
				setContentView(R.layout.magma_2);
				break;
			case 3:
				setContentView(R.layout.magma_3);
				memory_divider = 4;
				memory_name_divider = 5;
				break;	

			default:
				setContentView(R.layout.magma_1);
				break;
			}
		}
		
		if(orientation_key==1){		//LANDSCAPE	  		
				
			
			switch (sp.getInt("mem_work_mode_horizontal", 1)) {
			
			case 1:
				setContentView(R.layout.magma_1);
				break;	
			case 2:
				setContentView(R.layout.magma_2);
				break;
			case 3:
				setContentView(R.layout.magma_3);
				memory_divider = 4;
				memory_name_divider = 5;
				break;
			case 4:
				setContentView(R.layout.magma_4);
				break;
			case 5:
				setContentView(R.layout.magma_5);
				break;	

			default:
				setContentView(R.layout.magma_1);
				break;
			}
		}
	}
	
	/**
	 * Reread in onCreate and onResume, so a change made in the menu applies on return.
	 */
	void myGetComaPlace(){
		COMA_PLACE = sp.getInt("save_coma_place", 4); 		
	}
	
	/**
	 * Copies use_viz_flag into all thirteen color flags at once; it must be called after
	 * use_viz_flag changes, as onCreate and onResume do.
	 */
	public void my_viz_flag(){

		if(use_viz_flag){
			digit_color_0_flag=true;
			digit_color_1_flag=true;
			digit_color_2_flag=true;
			digit_color_3_flag=true;
			digit_color_4_flag=true;
			digit_color_5_flag=true;
			digit_color_6_flag=true;
			digit_color_7_flag=true;
			digit_color_8_flag=true;
			digit_color_9_flag=true;
			digit_color_minus_flag=true;
			digit_color_coma_flag=true;
			digit_color_exponenta_flag=true;
		}else{
			digit_color_0_flag=false;
			digit_color_1_flag=false;
			digit_color_2_flag=false;
			digit_color_3_flag=false;
			digit_color_4_flag=false;
			digit_color_5_flag=false;
			digit_color_6_flag=false;
			digit_color_7_flag=false;
			digit_color_8_flag=false;
			digit_color_9_flag=false;
			digit_color_minus_flag=false;
			digit_color_coma_flag=false;
			digit_color_exponenta_flag=false;
		}
	}

	/**
	 * Plays the chosen sample at the stored volume with priority 1, no loop and normal rate, then
	 * vibrates; a key of 0 or outside the listed cases gives no sound or no vibration.
	 */
	public void my_click_sound() {
		  switch (sound_key) {
	        case  1:
	            soundPool.play(soundMap.get(SOUND_1), volume, volume, 1, 0, 1f);
	            break;
	        case  2:
	            soundPool.play(soundMap.get(SOUND_2), volume, volume, 1, 0, 1f);
	            break;
	        case  3:
	            soundPool.play(soundMap.get(SOUND_3), volume, volume, 1, 0, 1f);
	            break;
	        case  4:
	            soundPool.play(soundMap.get(SOUND_4), volume, volume, 1, 0, 1f);
	            break;
	        case  5:
	            soundPool.play(soundMap.get(SOUND_5), volume, volume, 1, 0, 1f);
	            break;
	        case  6:
	            soundPool.play(soundMap.get(SOUND_6), volume, volume, 1, 0, 1f);
	            break;
	        case  7:
	            soundPool.play(soundMap.get(SOUND_7), volume, volume, 1, 0, 1f);
	            break;
	   	  }
		  switch (vibro_key) {
		case 1:
	    	// Vibration lengths are in milliseconds.
	    	vibrator.vibrate(10);
			break;
		case 2:
	    	vibrator.vibrate(15);
			break;
		case 3:
	    	vibrator.vibrate(20);
			break;
		case 4:
	    	vibrator.vibrate(30);
			break;
		case 5:
	    	vibrator.vibrate(45);
			break;
		}	    
	 	
	}
	/**
	 * Deletes the last character of the entry: the buffer loses its last char, the flag for a
	 * removed comma or minus is restored, and the matching view is removed, with integer-part
	 * deletions going through my_remove_digit_with_dividers_handy when dividers are on so the
	 * remaining groups are re-spaced. After a result is drawn click_count is 0 and nothing is
	 * deleted.
	 */
	public void click_backspace(View v) {
		// Code 0 is this button's own index, so my_click_check leaves it pressed and reverts every
		// other button.
		check_box_code = 0;
		my_click_check(check_box_code);
		if(click_count>0){
			StringBuilder sb = new StringBuilder(16);
			sb.append(displayBuffer);
			int length = sb.length();
			char my_char = displayBuffer.charAt(length-1);
			displayBuffer = sb.deleteCharAt(sb.length()-1).toString();
			// Deleting the comma allows a new comma, and deleting the minus allows +/- again.
			if( my_char == '.')comaFlag=true;
			if( my_char == '-')plusMinusFlag=false;
			
			// Without dividers the child index equals the character index, so the child at the
			// decremented count is the last character.
			if(!use_digit_dividers_handy_flag){
				click_count--;
				main_screen.removeViewAt(click_count);
				my_set_digit_size();
			}
			
			else{
				// Dividers are placed only in the integer part, so after a comma the last child is
				// the last character, the comma itself included.
				if(click_after_coma_count>0){
					int x = main_screen.getChildCount();
					click_count--;
					main_screen.removeViewAt(x-1);
					my_set_digit_size();				
				}
				else{
					// Called before the decrement, because that method reads click_count as the
					// length including the character being removed.
					my_remove_digit_with_dividers_handy();
					click_count--;
					my_set_digit_size();
				}
			}

			// Deleting the comma takes this from 1 to 0, back to the no-comma state.
			if(click_after_coma_count>0)click_after_coma_count--;
			
		}
		// After 210 ms the backspace button gets its unpressed image back, since this handler left
		// it pressed.
		Handler h3 = new Handler();
		h3.postDelayed(new Runnable() {
			public void run() {
				cbb00.setImageResource(array_digits_yellow_id[Integer.parseInt(cbb00.getTag().toString())]);
			}
		}, 210);
		all_monitoring();
	}
	
	/**
	 * Draws stackA as the display: it rounds the value, pads it with spaces so charAt stays in
	 * bounds for all 16 slots, draws each character, sizes the views, adds dividers from the count
	 * and zeroes click_count so the next key starts a new entry. Example: 1234567.0 becomes
	 * "1234567", seven views, shown as 1 234 567.
	 */
	public void parseResult(View v){
		r_round=myRound(r_round,stackA);//call round method
		String s = r_round + "                                          ";
			for (int i = 0; i < array_results_char.length; i++) {
				array_results_char[i] = s.charAt(i);		
			}	

			// addPictureOnScreen counts from zero while drawing, so afterwards the count equals
			// the number of drawn characters.
			click_count = 0;
			addPictureOnScreen(null);
			my_set_digit_size();
			click_count_for_dividers = click_count;
			my_ad_digit_dividers();
			click_count = 0;
			comaFlag = true;
		
		all_monitoring();
	}
	
   
	/**
	 * Inserts all dividers into a fully drawn number at once: n is the integer-part length, a
	 * leading minus included, and dividers go 3, 6, 9 or 12 places from its end, with indices
	 * already shifted for dividers inserted before. Example: n = 7 inserts at 1, then at 5, giving
	 * d | ddd | ddd. Counts below 4 or above 15 get none.
	 */
	public void my_ad_digit_dividers(){
		if(use_digit_dividers_flag){
		if(!exponenta_flag){			
			// Removes the comma and fraction from the count: for "1234.56" 7 - 3 = 4, so one
			// divider goes in at index 1.
			click_count_for_dividers -=click_after_coma_count;
			
				if(click_count_for_dividers==4 || click_count_for_dividers==5 || click_count_for_dividers==6 ){
					ImageView iv = new ImageView(this); 
			          iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			          main_screen.addView(iv, click_count_for_dividers-3);
				}
				if(click_count_for_dividers==7 || click_count_for_dividers==8 || click_count_for_dividers==9 ){
					ImageView iv = new ImageView(this); 
			          iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			          main_screen.addView(iv, click_count_for_dividers-6);
			          ImageView iv2 = new ImageView(this); 
				          iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
				          main_screen.addView(iv2, click_count_for_dividers-2);							
				}
				if(click_count_for_dividers==10 || click_count_for_dividers==11 || click_count_for_dividers==12 ){
					ImageView iv = new ImageView(this); 
			          iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			          main_screen.addView(iv, click_count_for_dividers-9);
			          ImageView iv2 = new ImageView(this); 
				          iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
				          main_screen.addView(iv2, click_count_for_dividers-5);
				          ImageView iv3 = new ImageView(this); 
					          iv3.setBackgroundResource(R.drawable.color_digit_divider_01);
					          main_screen.addView(iv3, click_count_for_dividers-1);	
				}
				if(click_count_for_dividers==13 || click_count_for_dividers==14 || click_count_for_dividers==15 ){
					ImageView iv = new ImageView(this); 
			          iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			          main_screen.addView(iv, click_count_for_dividers-12);
			          ImageView iv2 = new ImageView(this); 
				          iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
				          main_screen.addView(iv2, click_count_for_dividers-8);
				          ImageView iv3 = new ImageView(this); 
					          iv3.setBackgroundResource(R.drawable.color_digit_divider_01);
					          main_screen.addView(iv3, click_count_for_dividers-4);	
					          ImageView iv4 = new ImageView(this); 
						          iv4.setBackgroundResource(R.drawable.color_digit_divider_01);
						          main_screen.addView(iv4, click_count_for_dividers);	
				}

		}
			// The reset also happens for exponent results, so the flag affects one drawing only.
			exponenta_flag = false;
			click_count_for_dividers = 0;
		}
	}

	/**
	 * Runs after each digit typed before a comma, with the new length n: every divider is removed
	 * and re-added one place further right, and at 4, 7, 10 and 13 characters a new leftmost
	 * divider appears at index 1. Example: "1234" has a divider at 1; typing 5 removes it and
	 * re-adds it at 2, giving 12 345.
	 */
	public void my_ad_digit_dividers_handy(){
		if(use_digit_dividers_handy_flag){
			if(comaFlag){//если запятая ещё не введена, то расставляем разделители разрядов
			

				
				if(click_count_for_dividers==4 ){
					ImageView iv = new ImageView(this); 
			          iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			          main_screen.addView(iv, 1);
				}
				if(click_count_for_dividers==5){
					main_screen.removeViewAt(1);
					ImageView iv = new ImageView(this); 
					iv.setBackgroundResource(R.drawable.color_digit_divider_01);
					main_screen.addView(iv, 2);
					
				}
				if(click_count_for_dividers==6 ){
					main_screen.removeViewAt(2);
					ImageView iv = new ImageView(this); 
					iv.setBackgroundResource(R.drawable.color_digit_divider_01);
					main_screen.addView(iv, 3);
				}
				if(click_count_for_dividers==7 ){
					main_screen.removeViewAt(3);
					ImageView iv = new ImageView(this); 
			          iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			          main_screen.addView(iv, 1);
			          ImageView iv2 = new ImageView(this); 
				          iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
				          main_screen.addView(iv2, 5);							
				}
				if(click_count_for_dividers==8){
					main_screen.removeViewAt(1);
					main_screen.removeViewAt(4);
					ImageView iv = new ImageView(this); 
					iv.setBackgroundResource(R.drawable.color_digit_divider_01);
					main_screen.addView(iv, 2);
					ImageView iv2 = new ImageView(this); 
					iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
					main_screen.addView(iv2, 6);

				}
				if(click_count_for_dividers==9 ){
					main_screen.removeViewAt(2);
					main_screen.removeViewAt(5);
					ImageView iv = new ImageView(this); 
			          iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			          main_screen.addView(iv, 3);
			          ImageView iv2 = new ImageView(this); 
				          iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
				          main_screen.addView(iv2, 7);

				}
				if(click_count_for_dividers==10 ){
					main_screen.removeViewAt(3);
					main_screen.removeViewAt(6);
					ImageView iv = new ImageView(this); 
			          iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			          main_screen.addView(iv, 1);
			          ImageView iv2 = new ImageView(this); 
				          iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
				          main_screen.addView(iv2, 5);
				          ImageView iv3 = new ImageView(this); 
					          iv3.setBackgroundResource(R.drawable.color_digit_divider_01);
					          main_screen.addView(iv3, 9);

				}
				if(click_count_for_dividers==11){
					main_screen.removeViewAt(1);
					main_screen.removeViewAt(4);
					main_screen.removeViewAt(7);
					ImageView iv = new ImageView(this); 
					iv.setBackgroundResource(R.drawable.color_digit_divider_01);
					main_screen.addView(iv, 2);
					ImageView iv2 = new ImageView(this); 
					iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
					main_screen.addView(iv2, 6);
					ImageView iv3 = new ImageView(this); 
					iv3.setBackgroundResource(R.drawable.color_digit_divider_01);
					main_screen.addView(iv3, 10);
				}
				if(click_count_for_dividers==12 ){
					main_screen.removeViewAt(2);
					main_screen.removeViewAt(5);
					main_screen.removeViewAt(8);
					ImageView iv = new ImageView(this); 
			          iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			          main_screen.addView(iv, 3);
			          ImageView iv2 = new ImageView(this); 
				          iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
				          main_screen.addView(iv2, 7);
				          ImageView iv3 = new ImageView(this); 
					          iv3.setBackgroundResource(R.drawable.color_digit_divider_01);
					          main_screen.addView(iv3, 11);	
				}
				if(click_count_for_dividers==13 ){
					main_screen.removeViewAt(3);
					main_screen.removeViewAt(6);
					main_screen.removeViewAt(9);
					ImageView iv = new ImageView(this); 
			          iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			          main_screen.addView(iv, 1);
			          ImageView iv2 = new ImageView(this); 
				          iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
				          main_screen.addView(iv2, 5);
				          ImageView iv3 = new ImageView(this); 
					          iv3.setBackgroundResource(R.drawable.color_digit_divider_01);
					          main_screen.addView(iv3, 9);	
					          ImageView iv4 = new ImageView(this); 
						          iv4.setBackgroundResource(R.drawable.color_digit_divider_01);
						          main_screen.addView(iv4, 13);	
		                
				}
				if(click_count_for_dividers==14 ){
					main_screen.removeViewAt(1);
					main_screen.removeViewAt(4);
					main_screen.removeViewAt(7);
					main_screen.removeViewAt(10);
					ImageView iv = new ImageView(this); 
					iv.setBackgroundResource(R.drawable.color_digit_divider_01);
					main_screen.addView(iv, 2);
					ImageView iv2 = new ImageView(this); 
					iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
					main_screen.addView(iv2, 6);
					ImageView iv3 = new ImageView(this); 
					iv3.setBackgroundResource(R.drawable.color_digit_divider_01);
					main_screen.addView(iv3, 10);
					ImageView iv4 = new ImageView(this); 
					iv4.setBackgroundResource(R.drawable.color_digit_divider_01);
					main_screen.addView(iv4, 14);
				}
				if(click_count_for_dividers==15 ){
					main_screen.removeViewAt(2);
					main_screen.removeViewAt(5);
					main_screen.removeViewAt(8);
					main_screen.removeViewAt(11);
					ImageView iv = new ImageView(this); 
			          iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			          main_screen.addView(iv, 3);
			          ImageView iv2 = new ImageView(this); 
				          iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
				          main_screen.addView(iv2, 7);
				          ImageView iv3 = new ImageView(this); 
					          iv3.setBackgroundResource(R.drawable.color_digit_divider_01);
					          main_screen.addView(iv3, 11);	
					          ImageView iv4 = new ImageView(this); 
						          iv4.setBackgroundResource(R.drawable.color_digit_divider_01);
						          main_screen.addView(iv4, 15);	
		                
				}

			}
			
			click_count_for_dividers = 0;
		}
	}
	
	
	
	/**
	 * Undoes my_ad_digit_dividers_handy for a backspace: with x children and click_count
	 * characters before removal, it drops the last child, then removes each divider and re-adds it
	 * one place left, dropping a divider whose left group would be empty. Example: "12345" is 1 2
	 * | 3 4 5 with x = 6; removing index 5 and the divider at 2, then adding one at 1, gives 1 | 2
	 * 3 4.
	 */
	public void my_remove_digit_with_dividers_handy(){
		
		int x = main_screen.getChildCount();

		if(click_count==3 || click_count==2 || click_count==1){
			main_screen.removeViewAt(x-1);
		}
		// Four characters have their one divider at index 1, which equals x-4 here, so the digit
		// and the divider both go and no new divider is needed.
		if(click_count==4){
			main_screen.removeViewAt(x-1);
			main_screen.removeViewAt(x-4);
		}
		
		
		if(click_count==5 || click_count==6){
			main_screen.removeViewAt(x-1);
			main_screen.removeViewAt(x-4);
			
			ImageView iv = new ImageView(this); 
			iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv, x-5);
		}
		
		
		// At seven characters the leftmost group has one digit; after the right divider moves, the
		// old left divider at x-8 is dropped. All indices come from the starting x, so these steps
		// must run in exactly this order.
		if(click_count==7){
			main_screen.removeViewAt(x-1);
			main_screen.removeViewAt(x-4);
			ImageView iv = new ImageView(this); 
			iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv, x-5);
			main_screen.removeViewAt(x-8);
		}
		
		if(click_count==8 || click_count==9){
			
			main_screen.removeViewAt(x-1);
			main_screen.removeViewAt(x-4);
			ImageView iv = new ImageView(this); 
			iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv, x-5);
			main_screen.removeViewAt(x-8);
			
			ImageView iv2 = new ImageView(this); 
			iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv2, x-9);
		}
		
		
		if(click_count==10){
			
			main_screen.removeViewAt(x-1);
			main_screen.removeViewAt(x-4);
			ImageView iv = new ImageView(this); 
			iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv, x-5);
			main_screen.removeViewAt(x-8);
			
			ImageView iv2 = new ImageView(this); 
			iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv2, x-9);
			
			main_screen.removeViewAt(x-12);
		}
		
		
		if(click_count==11 || click_count==12){
			
			main_screen.removeViewAt(x-1);
			main_screen.removeViewAt(x-4);
			ImageView iv = new ImageView(this); 
			iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv, x-5);
			main_screen.removeViewAt(x-8);
			
			ImageView iv2 = new ImageView(this); 
			iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv2, x-9);
			
			main_screen.removeViewAt(x-12);
			
			ImageView iv3 = new ImageView(this); 
			iv3.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv3, x-13);
		}
		
		
		if(click_count==13){
			
			main_screen.removeViewAt(x-1);
			main_screen.removeViewAt(x-4);
			ImageView iv = new ImageView(this); 
			iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv, x-5);
			main_screen.removeViewAt(x-8);
			
			ImageView iv2 = new ImageView(this); 
			iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv2, x-9);
			
			main_screen.removeViewAt(x-12);
			
			ImageView iv3 = new ImageView(this); 
			iv3.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv3, x-13);
			
			main_screen.removeViewAt(x-16);
		}

		
		if(click_count==14){
			
			main_screen.removeViewAt(x-1);
			main_screen.removeViewAt(x-4);
			ImageView iv = new ImageView(this); 
			iv.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv, x-5);
			main_screen.removeViewAt(x-8);
			
			ImageView iv2 = new ImageView(this); 
			iv2.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv2, x-9);
			
			main_screen.removeViewAt(x-12);
			
			ImageView iv3 = new ImageView(this); 
			iv3.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv3, x-13);
			
			main_screen.removeViewAt(x-16);
			
			ImageView iv4 = new ImageView(this); 
			iv4.setBackgroundResource(R.drawable.color_digit_divider_01);
			main_screen.addView(iv4, x-17);
		}
	}
	
	
	/**
	 * Formats a value for display; the first argument is not read, so the result depends only on
	 * stackX and COMA_PLACE. Infinite and NaN values show as "Infinity". Otherwise the exact
	 * binary value is rounded to 14 significant digits, then to COMA_PLACE decimals, both
	 * half-even, and trailing zeros are stripped: 0.1 + 0.2 gives 0.30000000000000004, shown as
	 * 0.3.
	 */
	public String myRound(String r,double stackX){
		String m= ""+stackX;
		boolean isInfinity = m.equals("Infinity");//if arifmetica = Infinity
		boolean isNegInfinity = m.equals("-Infinity");
		boolean isNaN = m.equals("NaN");
		boolean isNegNaN = m.equals("-NaN");
		String s;
		
			if( isInfinity || isNegInfinity || isNaN || isNegNaN){
				s = "Infinity";
			}
			else{
				// Rounding to 14 significant digits first removes binary noise beyond them; 1/3
				// then becomes 0.3333 once the scale of 4 is applied.
				MathContext mc = new MathContext(14, RoundingMode.HALF_EVEN);//предел точности
				BigDecimal bd = new BigDecimal(stackX);			
				bd = bd.round(mc);
				bd = bd.setScale(COMA_PLACE, RoundingMode.HALF_EVEN).stripTrailingZeros();
				
				double bd_limit = bd.abs().stripTrailingZeros().doubleValue();
				
				// Values above fourteen nines switch to exponent form with COMA_PLACE + 1
				// significant digits: 1e15 with COMA_PLACE 4 becomes "1E+15", which sets
				// exponenta_flag when drawn.
				if(bd_limit > 99999999999999.0){
					
					MathContext mc2 = new MathContext(COMA_PLACE+1, RoundingMode.HALF_EVEN);//предел точности
					bd = bd.round(mc2);
					bd = bd.stripTrailingZeros();
					
					s = bd.toString();
				}
				else{
					// A value that rounds to zero, such as 0.00004 with COMA_PLACE 4, shows as "0"
					// whatever scale the BigDecimal kept; other values use toPlainString, which
					// writes no exponent.
					if(bd_limit == 0)
						s = "0";
					else
						s = bd.toPlainString();
				}
			}
		
		return s;
	}
	
	//Arifmetic block	
	public void arifmetica(){
		// Applies the pending operation: stackB takes the old result, stackA the entry, then
		// stackA becomes stackB op entry. With an empty entry nothing changes, so a second
		// operator press only replaces operationKey. Example: 12 + 3 =: "+" stores 12 with key 0,
		// then "=" computes 12 + 3 = 15. Division by zero gives an infinite double that myRound
		// shows as "Infinity".
		boolean isEmpty = displayBuffer.equals("");
		if(!isEmpty){					//если НЕ пусто, то выполняем арифметику
			stackB=stackA;//переносим в b
			stackA=Double.parseDouble(displayBuffer);	//получаем занчение из экрана
			switch (operationKey) {
				case 0: //стандартное получение числа
					break;
				case 1://+	
					stackA=stackB+stackA;
					break;
				case 2://-
					stackA=stackB-stackA;
					break;
			case 3://*
					stackA=stackB*stackA;
					break;
				case 4:///
					stackA=stackB/stackA;
					break;
				default:
					break;
			}
			MyHistory.myAddToHistory(this,displayBuffer,operationKey);
		}
		// The entry is used up here; the redraw below shows stackA.
		displayBuffer = "";//очищаем экран
		comaFlag = true;
		plusMinusFlag=false;
		click_after_coma_count=0;
		
//и выводим на экран
		parseResult(null);
		// parseResult sets this while drawing a result with a comma; it is cleared again so the
		// next entry starts with no comma count.
		click_after_coma_count=0;
	}
	
	/**
	 * Same flow as arifmetica, but the entry is a percentage of stackB: 200 + 10 % gives 220, 200
	 * - 10 % gives 180, 200 * 10 % gives 20 and 200 / 10 % gives 2000; with no pending operation
	 * the entry itself becomes stackA.
	 */
	public void arifmetica_percent(){
		boolean isEmpty = displayBuffer.equals("");
		if(!isEmpty){					//если НЕ пусто, то выполняем арифметику
			stackB=stackA;//переносим в b
			stackA=Double.parseDouble(displayBuffer);	//получаем занчение из экрана
			switch (operationKey) {
				case 0: //стандартное получение числа
					break;
				case 1://+	
					stackA=stackB+stackB/100*stackA;
					break;
				case 2://-
					stackA=stackB-stackB/100*stackA;
					break;
			case 3://*
					stackA=stackB/100*stackA;
					break;
				case 4:///
					stackA=stackB/stackA*100;
					break;
				default:
					break;
			}
			MyHistory.myAddToHistory(this,displayBuffer,operationKey);
		}
		displayBuffer = "";//очищаем экран
		comaFlag = true;
		plusMinusFlag=false;
		click_after_coma_count=0;
		
//и выводим на экран
		parseResult(null);
		click_after_coma_count=0;
	}
	
	/**
	 * Like click_equal but through arifmetica_percent; the result goes to history with code 11
	 * only when an operation was pending, and operationKey is cleared afterwards.
	 */
	public void click_percent(View v){
		// Refuses the key while the entry is only a minus sign, since parseDouble cannot read "-".
		if(!plusMinusFlag 
				|| click_count!=1	
				){
		
			my_remove_digits_from_screen();		
			check_box_code=7;	//для myClickCheck();
			my_click_check(check_box_code);
	
			arifmetica_percent();		
			
			if(operationKey != 0)
				MyHistory.myAddToHistory(this,r_round,11);
			
			operationKey=0;
			click_count=0;
		}
		all_monitoring();		
	}

	/**
	 * Combines the entry with the previous operator and makes addition pending; the screen is
	 * cleared first because arifmetica redraws the result.
	 */
	public void click_plus(View v){
		if(!plusMinusFlag 
				|| click_count!=1	
				){
			my_remove_digits_from_screen();		
			// The button's own index, so the plus button stays in its pressed image as the
			// pending-operation mark while the others revert.
			check_box_code=20;	//для myClickCheck();
			my_click_check(check_box_code);
			
			arifmetica();
			operationKey=1;
			click_count=0;
		}
		all_monitoring();
	}
	
	/**
	 * Same as click_plus, with subtraction pending.
	 */
	public void click_minus(View v){
		if(!plusMinusFlag 
				|| click_count!=1	
				){	
			my_remove_digits_from_screen();		
			check_box_code=16;	//для myClickCheck();
			my_click_check(check_box_code);
			
			arifmetica();
			operationKey=2;
			click_count=0;
		}
		all_monitoring();
	}
	
	/**
	 * Same as click_plus, with multiplication pending.
	 */
	public void click_multiply(View v){
		if(!plusMinusFlag 
				|| click_count!=1	
				){
	
			my_remove_digits_from_screen();		
			check_box_code=12;	//для myClickCheck();
			my_click_check(check_box_code);
	
			arifmetica();
			operationKey=3;
			click_count=0;
		}
		all_monitoring();		
	}
	
	
	/**
	 * Same as click_plus, with division pending.
	 */
	public void click_divide(View v){
		if(!plusMinusFlag 
				|| click_count!=1	
				){
			my_remove_digits_from_screen();		
			check_box_code=8;	//для myClickCheck();
			my_click_check(check_box_code);
			
			arifmetica();
			operationKey=4;
			click_count=0;
		}
		all_monitoring();
	}
	
	/**
	 * Completes the pending operation, logs the result with code 10 when one was pending, and
	 * clears operationKey so the next operator takes a new entry as it is instead of combining it.
	 */
	public void click_equal(View v){
		if(!plusMinusFlag 
				|| click_count!=1	
				){
			
			my_remove_digits_from_screen();		
			check_box_code=24;	//для myClickCheck();
			my_click_check(check_box_code);
		
			arifmetica();
			if(operationKey != 0)
				MyHistory.myAddToHistory(this,r_round,10);
			operationKey=0;
			click_count=0;
		}
		all_monitoring();
	}
	
	//my remove digit from screen
	public void my_remove_digits_from_screen(){
		// Removes digits and dividers alike; callers reset the counters themselves.
		main_screen.removeAllViews();
	}
	
	/**
	 * Draws array_results_char: each of the first 15 characters is matched against
	 * Digits.array_get_char and the match index picks the image, so a character with no match
	 * draws nothing and is not counted. Counters and flags are updated as if the characters had
	 * been typed, which parseResult and click_mr rely on for sizing and dividers.
	 */
	public void addPictureOnScreen(View v){

		for (int i = 0; i < 15; i++) {
			for (int j = 0; j < Digits.array_get_char.length; j++) {						
				if(array_results_char[i]==Digits.array_get_char[j]){
					ImageView img = new ImageView(this); 
					
					// Index 14 of the character table is the comma, tagged so my_set_digit_size
					// narrows it.
					if( j==14 )//если это запятая
						img.setTag(TAG_COMA);
					// The view must be in the row before my_set_digit_size looks it up by the id
					// set just below.
					main_screen.addView(img); 
					
					if(!digit_color_0_flag)
						img.setBackgroundResource(array_digit_picture_id[j]);
					else{
						img.setBackgroundResource(array_digit_picture_viz_id[j]);
					}
					click_count++;                            
		          if(click_after_coma_count>0)click_after_coma_count++;	/* если after_coma_count>0 
		          то click_after_coma_count увеличится еще на 1
		           */
		          
		          	my_set_id(img);
		          	if (array_results_char[i] == 'E') exponenta_flag = true;
		          	if ( array_results_char[i] == '.'){
		          		if(click_after_coma_count==0)	click_after_coma_count++;
		          		comaFlag = false;
		          	}
		          	// Stops at the first matching table entry.
		          	break;
				} 	
			}
		}
	}
	//my click_check
	public void my_click_check(int check_box_flag){

		// Reverts every grid button except the one at index check_box_flag to its unpressed image;
		// a flag outside 0–24 reverts them all.
		for (int i = 0; i < array_btn_id.length; i++) {
			if(check_box_flag!=i){
				myBtnColorCheck(findViewById(array_btn_id[i]),0);
			}
		}
	}

	/**
	 * Adds a comma once per entry: as the first key it draws a "0" first, and after a lone minus
	 * it draws a "0" after the minus, so the buffer reads "0." or "-0." and still parses as a
	 * number. click_count counts both the zero and the comma.
	 */
	public void click_coma(View v){
		if(comaFlag){ //если true, то значит еще не была нажата запятая
			// Counts the comma up front, while the zero branches add their own count, so ids
			// follow character order: as a first key the zero gets id_000 and the comma id_001.
			click_count++;
			click_after_coma_count=1;
			
			if(click_count==1){	/*если это первый клик
				то очищаем все вьюхи
				*/
				my_remove_digits_from_screen();
				displayBuffer = "0";
						
				ImageView i0 = new ImageView(this); 
				main_screen.addView(i0);
				if(!digit_color_0_flag)
					i0.setBackgroundResource(array_digit_picture_id[0]);
				else{
					i0.setBackgroundResource(array_digit_picture_viz_id[0]);
				}
				my_set_id(i0);
				// LinearLayout gives a view default layout params in addView, so getLayoutParams
				// is only usable after the add above; the same order is kept in every drawing
				// handler.
				ViewGroup.LayoutParams lp2=i0.getLayoutParams();
				lp2.height=display_heigh;
				i0.setLayoutParams(lp2);
				my_set_digit_size();
				
				click_count++;
			}

			// After a lone minus the count is now 2, so a "0" goes between the minus and the
			// comma.
			if(click_count==2 && plusMinusFlag){	/*
										если перед запятой введён только минус
										*/
								
						displayBuffer += "0";
								
						ImageView i0 = new ImageView(this); 
						main_screen.addView(i0);
						if(!digit_color_0_flag)
							i0.setBackgroundResource(array_digit_picture_id[0]);
						else{
							i0.setBackgroundResource(array_digit_picture_viz_id[0]);
						}
						my_set_id(i0);
						
						ViewGroup.LayoutParams lp2=i0.getLayoutParams();
						lp2.height=display_heigh;
						i0.setLayoutParams(lp2);
						my_set_digit_size();
						
						click_count++;
				}
			//отображаем на экране запятую
			displayBuffer += ".";
			ImageView i_coma = new ImageView(this);		
		    i_coma.setTag(TAG_COMA);
			main_screen.addView(i_coma);
		
			if(!digit_color_0_flag)
				i_coma.setBackgroundResource(array_digit_picture_id[14]);
			else{
				i_coma.setBackgroundResource(array_digit_picture_viz_id[14]);
			}
			
			my_set_id(i_coma);
			
			ViewGroup.LayoutParams lp3=i_coma.getLayoutParams();
			lp3.height=display_heigh;
			i_coma.setLayoutParams(lp3);
			my_set_digit_size();
			 
			comaFlag=false;
		}
		all_monitoring();
	}
	
	/**
	 * A minus is accepted only as the first key of an entry and only once; it goes to child 0, and
	 * the buffer becomes "-", which the operator handlers refuse until a digit follows.
	 */
	public void click_plus_minus(View v){
		if(click_count==0 && !plusMinusFlag){	
			click_count++;
			if(click_count==1){	/*если это первый клик
				то очищаем все вьюхи
				*/
				my_remove_digits_from_screen();
				displayBuffer = "";
			}
			displayBuffer = "-" + displayBuffer;
			ImageView i_plus_minus = new ImageView(this); 
			main_screen.addView(i_plus_minus, 0);
			
			if(!digit_color_0_flag)
				i_plus_minus.setBackgroundResource(array_digit_picture_id[13]);
			else{
				i_plus_minus.setBackgroundResource(array_digit_picture_viz_id[13]);
			}
			
			my_set_id(i_plus_minus);
			
			ViewGroup.LayoutParams lp4=i_plus_minus.getLayoutParams();
			lp4.height=display_heigh;
			i_plus_minus.setLayoutParams(lp4);
			my_set_digit_size();
			
			plusMinusFlag=true;
		}
		all_monitoring();
	}
	
	/**
	 * Appends digit i to the buffer and the row, resizes every character view and re-places the
	 * dividers; once the entry is full a further digit only resets the other buttons.
	 */
	private void click_0_9(View v,final int i) {		
		v.setSoundEffectsEnabled(true);
		
		// Lets click_count run from 0 to 13 before the increment, so an entry holds at most 14
		// characters, the same count as myRound's 14 significant digits.
		if(click_count<=13){
			click_count++;
			// The first character of a new entry clears the previous result from the screen, and a
			// value recalled by MR from the buffer.
			if(click_count==1){	/*если это первый клик
				то очищаем все вьюхи
				*/
				my_remove_digits_from_screen();
				displayBuffer = "";
			}
			displayBuffer += i;
			ImageView img = new ImageView(this);
			main_screen.addView(img);
			if(!digit_color_0_flag)
				img.setBackgroundResource(array_digit_picture_id[i]);
			else{
				img.setBackgroundResource(array_digit_picture_viz_id[i]);
			}
			my_set_id(img);
			
			ViewGroup.LayoutParams lp = img.getLayoutParams();
			lp.height = display_heigh;
			img.setLayoutParams(lp);
			my_set_digit_size();
			
			// Handed the full count, including a leading minus.
			click_count_for_dividers = click_count;
			my_ad_digit_dividers_handy();
			
			// Once a comma is in, each digit raises this, keeping it at 1 plus the characters
			// after the comma.
			if(click_after_coma_count>0){
				click_after_coma_count++;	/* если после запятой уже был нажат хоть один символ
				то click_after_coma_count увеличится еще на 1
				*/
			}
		}
		else{
			my_click_check(check_box_code);
		}
		all_monitoring();
	}

	/**
	 * Gives the view a fixed id from id_000 to id_015 by its 1-based position in the entry, so
	 * my_set_digit_size can find character views by id; dividers never get one, and counts outside
	 * 1–16 set no id.
	 */
	public void my_set_id(ImageView f){
	switch (click_count) {

	  case 1:
		  f.setId(R.id.id_000);
	    break;
	  case 2:	  
		  f.setId(R.id.id_001);
	    break;
	  case 3:	  
		  f.setId(R.id.id_002);
	    break;
	  case 4:	  
		  f.setId(R.id.id_003);
	    break;
	  case 5:	  
		  f.setId(R.id.id_004);
	    break;
	  case 6:		  
		  f.setId(R.id.id_005);
	    break;
	  case 7:		  
		  f.setId(R.id.id_006);
	    break;
	  case 8:		  
		  f.setId(R.id.id_007);
	    break;
	  case 9:		  
		  f.setId(R.id.id_008);
	    break;
	  case 10:		  
		  f.setId(R.id.id_009);
	    break;
	  case 11:		  
		  f.setId(R.id.id_010);
	    break;
	  case 12:		  
		  f.setId(R.id.id_011);
	    break;
	  case 13:		  
		  f.setId(R.id.id_012);
	    break;
	  case 14:		  
		  f.setId(R.id.id_013);
	    break;  
	  case 15:		  
		  f.setId(R.id.id_014);
	    break;	
	  case 16:		  
		  f.setId(R.id.id_015);
	    break;	
	  }
	}
	
	/**
	 * Resizes the first click_count character views to the display height and to the width
	 * display_width / comaSize / max(BEGIN_DIGIT_DEVIDER, click_count) in integer steps. Example:
	 * width 800 and divider 8 give 100 px digits and a 33 px comma up to eight characters, and 80
	 * px digits at ten. Divider views are not touched.
	 */
	public void my_set_digit_size(){
		int[] array_screen_digits_id ={
				R.id.id_000, R.id.id_001, R.id.id_002, R.id.id_003,
				R.id.id_004, R.id.id_005, R.id.id_006, R.id.id_007,
				R.id.id_008, R.id.id_009, R.id.id_010, R.id.id_011,
				R.id.id_012, R.id.id_013, R.id.id_014, R.id.id_015
		};

		for (int i = 0; i < click_count; i++) {
			// Relies on ids id_000 up to the current count all being present in the window.
			View v = findViewById(array_screen_digits_id[i]);
		    ViewGroup.LayoutParams lp=v.getLayoutParams();
		    
		    lp.height=display_heigh;
			int comaSize = 1;
			if (TAG_COMA.equals(v.getTag()))
				comaSize = COMA_SIZE;
		    lp.width = display_width / comaSize /
		    		(BEGIN_DIGIT_DEVIDER >= click_count ? BEGIN_DIGIT_DEVIDER : click_count);
		    v.setLayoutParams(lp);  
		}
	}
	
	/**
	 * Clears only the current entry and stackB; stackA and operationKey stay, so 12 + 5, CE, 3 =
	 * gives 15.
	 */
	public void click_ce(View v){
		check_box_code=6;	//для myClickCheck();		
		my_click_check(check_box_code);
		my_remove_digits_from_screen();
		
		stackB = 0;
		click_count = 0;	
		comaFlag = true;
		plusMinusFlag=false;
		displayBuffer ="";
		click_after_coma_count = 0;
		all_monitoring();
	}
	
	/**
	 * Full reset, after which the C button returns to its unpressed image after 210 ms.
	 */
	public void click_c(View v){
		check_box_code=5;	//для myClickCheck();		
		my_click_check(check_box_code);
		
		my_click_c_noSound();
		all_monitoring();
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			public void run() {
				cbb05.setImageResource(array_digits_yellow_id[Integer.parseInt(cbb05.getTag().toString())]);
			}
		}, 210);
	}
	
	/**
	 * Clears the display, both stacks, the pending operation and the entry state while keeping
	 * memory; it is also used at startup when the saved result should not be shown.
	 */
	void my_click_c_noSound(){
		my_remove_digits_from_screen();
		stackA = 0;
		stackB = 0;
		operationKey=0;
		click_count = 0;	
		check_box_code=0;	//для myClickCheck();
		comaFlag = true;
		plusMinusFlag=false;
		displayBuffer ="";
		click_after_coma_count = 0;
	}
	
	public void click_exit(View v) {	
		finish();
	}
	
	/**
	 * Replaces this instance with a new one, which runs onCreate again and rereads every
	 * preference.
	 */
	public void click_restart(View v) {	
		finish();
		Intent in = new Intent(this, Activity_Magma_Calc.class);
		startActivity(in);
	}
	
	/**
	 * Adds the entry to memory, or the shown result when there is no entry, a lone minus counting
	 * as none. With an entry stackA also takes the new memory total, so 10 in memory plus an entry
	 * of 5 leaves 15 in both. The memory text and its stored copy are the rounded string.
	 */
	public void click_m_plus(View v){
		// Zeroed so the next digit starts a new entry.
		click_count = 0;
		click_after_coma_count = 0;
		check_box_code=3;	//для myClickCheck();		
		my_click_check(check_box_code);
		displayBuffer=displayBuffer.equals("-") ? "" : displayBuffer;
		if(displayBuffer.equals("")){
			memory_1 += stackA;
		}else{
			memory_1 +=Double.parseDouble(displayBuffer);	//получаем занчение из экрана
			stackA=memory_1;
		}
		displayBuffer = "";//очищаем экран
		comaFlag = true;
		r_round = myRound(r_round,memory_1);
		t_memory_1.setText(r_round);
		t_memory_name_1.setText("MEM:");
		myMemory1Save(r_round);
		all_monitoring();
    }
	 
	   /**
	    * Mirror of click_m_plus with subtraction.
	    */
	   public void click_m_minus(View v){
		   click_count = 0;
		   click_after_coma_count = 0;
			check_box_code=4;	//для myClickCheck();		
			my_click_check(check_box_code);
			displayBuffer=displayBuffer.equals("-") ? "" : displayBuffer;
			if(displayBuffer.equals("")){
				memory_1-=stackA;
			}else{
				memory_1 -=Double.parseDouble(displayBuffer);	//получаем занчение из экрана
				stackA=memory_1;
			}	
			displayBuffer = "";//очищаем экран
			comaFlag = true;
			r_round = myRound(r_round,memory_1);
			t_memory_1.setText(r_round);
			t_memory_name_1.setText("MEM:");
			myMemory1Save(r_round);
			all_monitoring();
	   }
	   
	   /**
	    * Empties memory; the stored "0" is what onResume reads as no memory.
	    */
	   public void click_mc(View v){
		   check_box_code=1;	//для myClickCheck();		
			my_click_check(check_box_code);
			memory_1 = 0;
			t_memory_1.setText("");
			t_memory_name_1.setText("");
			Handler h2 = new Handler();
			h2.postDelayed(new Runnable() {
				public void run() {
					cbb01.setImageResource(array_digits_yellow_id[Integer.parseInt(cbb01.getTag().toString())]);
				}
			}, 210);
			
			myMemory1Save("0");
			all_monitoring();
	   }
	 
	   /**
	    * Draws the memory value as the display and puts its text in displayBuffer, so the next
	    * operator uses it as the entry; click_count is zeroed afterwards, so a typed digit
	    * replaces it instead of extending it.
	    */
	   public void click_mr(View v){
		   check_box_code=2;	//для myClickCheck();		
			my_click_check(check_box_code);
			r_round = myRound(r_round,memory_1);
			t_memory_1.setText(r_round);
			t_memory_name_1.setText("MEM:");
			my_remove_digits_from_screen();
			displayBuffer = r_round;
			// The padding keeps charAt in range for all 16 slots of array_results_char.
			String s = r_round + "                                   ";
			
			for (int i = 0; i < array_results_char.length; i++) {
				array_results_char[i] = s.charAt(i);		
			}	
			
			click_count = 0;
			click_after_coma_count = 0;
			addPictureOnScreen(null);
			my_set_digit_size();
			click_count_for_dividers = click_count;
			my_ad_digit_dividers();
			click_count = 0;
			click_after_coma_count = 0;
			comaFlag = true;
			all_monitoring();
	   }

	   /**
	    * Leaves for the menu: counts the opening, which ends the first-run blink, stops the blink
	    * thread, and stores the sizes, the current fullscreen flag and portrait work mode for
	    * onResume to compare with, plus the result; then it starts MyMenuActivity and finishes.
	    */
	   public void click_call_menu(View v){
		
		   int run_counter = sp.getInt("save_run_counter", 0);
		   se.putInt("save_run_counter", ++run_counter);
		   se.commit();
		
		   mySetStopThread();
		   
		   // Skipped while no size is known yet, so a zero does not replace a stored size.
		   if(display_heigh != 0 && display_width != 0){
			   se.putInt("mem_display_heigh", main_screen.getHeight());
			   se.commit();
			
			   se.putInt("mem_display_width", main_screen.getWidth());
			   se.commit();
		   }
		   
		   se.putBoolean("mem_restart_flag", sp.getBoolean("mem_full_screen_flag", IS_FULLSCREEN));				   
		   se.commit();
		   se.putInt("mem_restart_work_mode_key", sp.getInt("mem_work_mode", 1));				   
		   se.commit();
		   
		   mySaveResultInMemory();			
		   
		   	Intent i1 = new Intent(this, MyMenuActivity.class);
		   	startActivity(i1); 
			finish();
	   }
	
	 /**
	  * Saves what a later instance needs: the measured sizes, the result or raw entry, and two
	  * time stamps, "ddHHmmss" for the quick-restore check and "MMddHH" for the session count.
	  */
	 @Override
	protected void onPause() {
		super.onPause();
		
		if(display_heigh != 0 && display_width != 0){
			    		   
			   se.putInt("mem_display_heigh", main_screen.getHeight());
			   se.commit();
			
			   se.putInt("mem_display_width", main_screen.getWidth());
			   se.commit();
		   }		  
		   mySaveResultInMemory();
		   se.putInt("mem_time_diferent", myGetCurrentTimeInSeconds());
		   se.commit();
		   mySaveTime();

	   }

	/**
	 * Closes the overlay, resets the icon images and recreates the activity when the fullscreen
	 * flag or the portrait work mode changed since the menu was opened, since both are applied
	 * only in onCreate; it then clears the calculation state and redraws the stored result and
	 * memory.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		myRemoveDialog();
		// Also puts the menu icon back to its unpressed image whatever blink phase it was left in.
		menu_btn.setImageResource(array_digits_yellow_id[25]);
		history_btn.setImageResource(array_digits_yellow_id[32]);
		myGetComaPlace();
		
		display_heigh=sp.getInt("mem_display_heigh", 0);
   		display_width=sp.getInt("mem_display_width", 0);
		 
    		// mem_restart_flag holds the fullscreen value in force; a mismatch means the setting
    		// changed, and the new instance applies it through the window flags in onCreate.
    		if(sp.getBoolean("mem_restart_flag", IS_FULLSCREEN)!=
    				sp.getBoolean("mem_full_screen_flag", IS_FULLSCREEN)){
    			se.putBoolean("mem_restart_flag", sp.getBoolean("mem_full_screen_flag", IS_FULLSCREEN));				   
			   se.commit();
			   finish();
			   Intent i = new Intent(this, Activity_Magma_Calc.class);
			   startActivity(i);					
			}
    		
    		if(sp.getInt("mem_restart_work_mode_key", 1)!=
    				sp.getInt("mem_work_mode", 1)){
    			se.putInt("mem_restart_work_mode_key", sp.getInt("mem_work_mode", 1));				   
			   se.commit();
			   finish();
			   Intent i = new Intent(this, Activity_Magma_Calc.class);
			   startActivity(i);					
			}
    		
    		main_screen.removeAllViews();
    		
    		stackA = 0;
    		stackB = 0;
    		
    		operationKey = 0;
    		click_count = 0;
    		
    		// 999 is no button index, so my_click_check reverts every button.
    		check_box_code=999;	//для myClickCheck();		
    		
    		comaFlag = true;
    		plusMinusFlag=false;
    		displayBuffer ="";
    		click_after_coma_count = 0;
    		my_click_check(check_box_code);
    		
    		use_click_sounds_flag = sp.getBoolean("click_sound_set", false);
    		use_digit_dividers_flag = sp.getBoolean("use_digit_dividers", true);
    	    use_digit_dividers_handy_flag = sp.getBoolean("use_digit_dividers", true);
    		sound_key = sp.getInt("mem_sound", 0);
    		use_viz_flag = sp.getBoolean("mem_viz_flag",false);
    		my_viz_flag();
    		myGetResultFromMemory();
    		
    		// A zero result is shown as an empty display.
    		if(stackA == 0)
    			main_screen.removeAllViews();
    			
    	    // "0" means no stored memory; the early return leaves memory_1 and its text as they
    	    // are.
    	    if(sp.getString("mem_memory_1", "0").equals("0"))
    	    	return;
    	    t_memory_1.setText(sp.getString("mem_memory_1", "0"));	
			t_memory_name_1.setText("MEM:");
			memory_1 = Double.parseDouble(sp.getString("mem_memory_1", "0"));
	}

	/**
	 * With no entry the result is stored through Double.toString, for example "15.0"; otherwise
	 * the raw entry such as "0." is stored, and parseDouble in myGetResultFromMemory reads both
	 * forms.
	 */
	public void mySaveResultInMemory(){		
		
		displayBuffer=displayBuffer.equals("-") ? "" : displayBuffer;
		if(displayBuffer.equals("")){
			save_result= Double.toString(stackA);
		    se.putString("mem_result1", save_result);
			se.commit();
		}else{
			se.putString("mem_result1", displayBuffer);
			se.commit();
		}
		
	}
	
	/**
	 * Puts the stored value, or 0 when none is stored, into stackA and draws it as a result; any
	 * pending operation is dropped.
	 */
	public void myGetResultFromMemory(){	
		
		stackA = Double.parseDouble(sp.getString("mem_result1", "0"));
		my_remove_digits_from_screen();
		displayBuffer="";
		comaFlag = true;	
		plusMinusFlag=false;
		click_after_coma_count = 0;
		parseResult(null);
		click_after_coma_count = 0;
		operationKey = 0;
		click_count = 0;
		
	}
	
	public void myMemory1Save(String x){
		
		se.putString("mem_memory_1", x);
		se.commit();
	}
	
	/**
	 * Packs day of month, hour, minute and second into one int, so the 5th at 14:30:07 gives
	 * 5143007; a difference equals seconds only inside one minute, since 14:30:59 to 14:31:01
	 * differs by 42.
	 */
	public int myGetCurrentTimeInSeconds(){
	    SimpleDateFormat format = new SimpleDateFormat("ddHHmmss");
	    String tm1 = format.format(new Date());
	    return Integer.parseInt(tm1);
	}
	
	/**
	 * Acts on finger down only: click feedback, pressed image, then the tag's handler. Returning
	 * true claims the whole gesture, so its later events also arrive here and are ignored.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN: {
				my_click_sound();
				myBtnColorCheck(v, 1);
				myClicksCollector(v);
				
				break;
			}
		}
		
		return true;
	}

	/**
	 * The numeric tag indexes the image arrays: key 0 gives the unpressed image, 1 and 2 the
	 * pressed one. Every view passed here must carry an integer tag, or parseInt throws
	 * NumberFormatException.
	 */
	private void myBtnColorCheck(View v, int check_key) {

		int x_tag = Integer.parseInt(v.getTag().toString());
		
		switch (check_key) {
		case 0:
			((ImageView) v).setImageResource(array_digits_yellow_id[x_tag]);
			break;
		case 1:
			((ImageView) v).setImageResource(array_digits_blue_id[x_tag]);
			break;
		case 2:
			((ImageView) v).setImageResource(array_digits_blue_id[x_tag]);
			break;
		}
	}

	/**
	 * Maps a tag to its handler: 0–24 are the grid buttons in array_btn_id order, 25 is the menu,
	 * 26–31 repeat backspace, sign and the four memory keys, and 32 opens history; other tags do
	 * nothing.
	 */
	void myClicksCollector(View v) {
		int x_tag = Integer.parseInt(v.getTag().toString());
		
		switch (x_tag) {
		case 0://back_space
			click_backspace(v);
			break;
		case 1://memory clear
			click_mc(v);
			break;
		case 2://memory return
			click_mr(v);
			break;
		case 3://memory + 
			click_m_plus(v);
			break;
		case 4://memory -
			click_m_minus(v);
			break;
		case 5://clear screen
			click_c(v);
			break;
		case 6://clear arifmetica
			click_ce(v);
			break;
		case 7://%
			click_percent(v);
			break;
		case 8:///
			click_divide(v);
			break;
		case 9:	//7		
			click_0_9(v,7);
			break;
		case 10://8
			click_0_9(v,8);
			break;
		case 11://9
			click_0_9(v,9);
			break;
		case 12://*
			click_multiply(v);
			break;
		case 13://4
			click_0_9(v,4);
			break;
		case 14://5
			click_0_9(v,5);
			break;
		case 15://6
			click_0_9(v,6);
			break;
		case 16://-
			click_minus(v);
			break;
		case 17://1
			click_0_9(v,1);
			break;
		case 18://2
			click_0_9(v,2);
			break;
		case 19://3
			click_0_9(v,3);
			break;
		case 20://+
			click_plus(v);
			break;
		case 21://+/-
			click_plus_minus(v);
			break;
		case 22://0
			click_0_9(v,0);
			break;
		case 23://,
			click_coma(v);
			break;
		case 24://=
			click_equal(v);
			break;
		case 25://menu
			click_call_menu(v);
			break;
						
		case 26://backspace
			click_backspace(v);
		break;
		case 27://+/-
			click_plus_minus(v);
		break;
		case 28://MC
			click_mc(v);
		break;
		case 29://MR
			click_mr(v);
		break;
		case 30://M+
			click_m_plus(v);
		break;
		case 31://M-
			click_m_minus(v);
		break;
		case 32://History
			click_history(v);
		break;
		}
	}
	   
	/**
	 * Only passes the change to the superclass; the platform calls this only for changes the
	 * activity declares it handles.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}

	/**
	 * Stores the result or entry again, as onPause does.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		
		mySaveResultInMemory();
	}

	/**
	 * When rotate_key is set the stored result is reset to "0"; the blink thread is stopped and
	 * the sound pool is released, so it must not be used after this.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();	
				
		if(rotate_key){
			se.putString("mem_result1", "0");
			se.commit();
		}
		
		mySetStopThread();	
		soundPool.release();
	}	


	/**
	 * When use_all_monitoring_flag is set, overlays a console on fl_general and binds its text
	 * views; all_monitoring writes to them only under the same flag, because otherwise they are
	 * null.
	 */
	private void myCreateDebagConsole() {
		
		if(use_all_monitoring_flag){
					
			v_console = getLayoutInflater().inflate(R.layout.lay_console, null);
			fl_general.addView(v_console);
			
			t_stackA = (TextView) findViewById(R.id.stack_a);
			t_stackB = (TextView) findViewById(R.id.stack_b);
			t_click_count = (TextView) findViewById(R.id.tv_click_count);
			t_displayBuffer = (TextView) findViewById(R.id.displayBuffer);
			t_operationKey = (TextView) findViewById(R.id.operationKey);
			t_after_coma_count = (TextView) findViewById(R.id.after_coma_count);
			t_minus_key = (TextView) findViewById(R.id.tv_minus_key);
		}
	}

	/**
	 * Shows stacks, counters, buffer and the minus flag; called at the end of most handlers so the
	 * console follows every key.
	 */
	public void all_monitoring() {

		if(use_all_monitoring_flag){
			t_stackA.setText("" + stackA);
			t_stackB.setText("" + stackB);
			t_click_count.setText("" + click_count);
			t_displayBuffer.setText("" + displayBuffer);
			t_operationKey.setText("" + operationKey);
			t_after_coma_count.setText("" + click_after_coma_count);
			t_minus_key.setText("" + plusMinusFlag);
		}		
	}
	
	/**
	 * Runs once after the first layout: if the last pause was at most 3 "ddHHmmss" units ago and a
	 * non-zero result was restored, = is replayed to redraw it, otherwise everything is cleared,
	 * so a quick recreate keeps the result and a later launch starts blank.
	 */
	private void myCheckTimeDifferenceOreBuffAEmptyForClearScreen(){
		int time_this = myGetCurrentTimeInSeconds();
		int time_was = sp.getInt("mem_time_diferent", 0);
		
		// With the buffer emptied by myGetResultFromMemory, click_equal leaves stackA unchanged
		// and only redraws it.
		if(time_this - time_was <= 3 && stackA != 0)///если больше 3 секунд, то очищаем экран
			click_equal(null);
		else
			my_click_c_noSound();
		
	}

	/**
	 * A background loop asks the UI thread to flip the menu icon every 600 ms until
	 * my_thread_is_run is cleared; view changes go through myRunInGui because views may only be
	 * changed on the UI thread.
	 */
	public void myStartBlinkThread(){
		
		my_thread_is_run = true;
		Thread myThread = new Thread(new Runnable(){
			@Override
			public void run(){
				while (my_thread_is_run){					
					try {
						TimeUnit.MILLISECONDS.sleep(600);
					} catch (InterruptedException e) {					
						// An interrupt is only logged and the loop goes on, since only the flag
						// ends it.
						e.printStackTrace();
					}
					myRunInGui();
				}
			}
		});
		myThread.start();
	}
	
	/**
	 * Each tick swaps the menu icon between its unpressed and pressed images and flips blink_key.
	 */
	protected void myRunInGui(){	
		 runOnUiThread(new Runnable() {		
			
			// A field initializer of the Runnable, so this lookup runs when the Runnable is
			// created on the calling thread, not when it runs.
			final ImageView iv = (ImageView) findViewById(R.id.ImageView_menu);
	
			@Override
			public void run() {		
				
				if(blink_key){
					iv.setImageResource(array_digits_yellow_id[25]);
					blink_key = false;
				}
				else{
					iv.setImageResource(array_digits_blue_id[25]);
					blink_key = true;
				}		
			}
		});	
	}
	public void mySetStopThread() {
		my_thread_is_run = false;
	}
	
	/**
	 * Counts a session when the "MMddHH" stamp moved by more than 12 since the last pause: within
	 * a day the difference is the hour difference, and any later day adds at least 77, so day 10
	 * at 14h to day 11 at 3h gives 61103 - 61014 = 89. After more than SESSION_NUMBERS sessions
	 * need_rate is read, true until a rating was opened.
	 */
	private void myRateLogic(){
		
		int session_count = sp.getInt("save_session_count", 0);

		if(myTimeDifferentSec() > TIME_HR_DIFFERENT){
			se.putInt("save_session_count", ++session_count);
			se.commit();
		}
		
		if(session_count > SESSION_NUMBERS){
			need_rate = sp.getBoolean("save_need_rate", true);
			int x = myTimeDifferentSec();
			
			Log.d("need_rate session_count myTimeDifferentSec", need_rate + " " + session_count + " " + x);
		}
		
	}
	
	/**
	 * Current MMddHH stamp minus the one stored by mySaveTime, or minus 0 when none is stored.
	 */
	private int myTimeDifferentSec(){		
		return myGetThisTime() - myGetSaveTime();
	}
	
	private int myGetThisTime() {
	    SimpleDateFormat format = new SimpleDateFormat("MMddHH");
	    String tm = format.format(new Date());
	    return Integer.parseInt(tm);
	}
	
	private int myGetSaveTime(){		
		return sp.getInt("save_time_for_different", 0);
	}
	
	/**
	 * Stores the current MMddHH stamp; onPause calls it after the other saves.
	 */
	private void mySaveTime(){		
		SimpleDateFormat format = new SimpleDateFormat("MMddHH");
	    String tm = format.format(new Date());
	    int t = Integer.parseInt(tm);
	    
		se.putInt("save_time_for_different", t);
		se.commit();
	}
	
	/**
	 * Back first closes the overlay if shown; next it offers the rate dialog when need_rate is set
	 * and a network is connected; otherwise the activity closes as usual.
	 */
	@Override
	public void onBackPressed() {
		
		if(myRemoveDialog()){
			return;
		}		
		
		if(need_rate && internet_enable()){
		
			myRateAppDialog();
		}else
			super.onBackPressed();	
	}

	/**
	 * "Rate" opens the store page through myGoToSite; "Not now" sets the session count to 7, so
	 * eight more counted sessions pass before the count exceeds 14 again, and closes the activity.
	 */
	private void myRateAppDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		View view = getLayoutInflater().inflate(R.layout.lay_frag_rate_app, null);
		
		builder.setPositiveButton(R.string.rate_app,
		        new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		              // User clicked OK button
		        	   myGoToSite(null);
		        	   
		           }
		       });
		
		builder.setNegativeButton(R.string.not_now,
		        new DialogInterface.OnClickListener() {
		           public void onClick(DialogInterface dialog, int id) {
		              // User cancelled the dialog
		        	   se.putInt("save_session_count", SESSION_NUMBERS - WAIT_FOR_NEXT_ASK);
		        	   se.commit();
		        	   finish();

		           }
		       });
		
		builder.setView(view);
		builder.show();
		
	}
	
	/**
	 * True only when an active network exists and reports connected; with no active network the
	 * info is null and the result false.
	 */
	private boolean internet_enable() {
		ConnectivityManager connec = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connec.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}
	
	/**
	 * The store app URI is tried first, and the web URI is used if no app opens it. Opening it
	 * counts as having rated, so the prompt is not shown again.
	 */
	public void myGoToSite(View v) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		try {
			startActivity(i.setData(Uri.parse("market://details?id=" + getPackageName())));
		} catch (Exception e) {

			startActivity(i.setData(Uri.parse("https://play.google.com/store/apps/details?id="
					+ getPackageName())));
		}

		se.putBoolean("save_need_rate", false);
		se.commit();
		finish();
	    
	}

	/**
	 * Opens the history screen on top of this one; this activity is not finished, so onResume runs
	 * on return.
	 */
	public void click_history(View v) {
		startActivity(new Intent(this, Activity_History.class));
	}

	/**
	 * The menu key shows the overlay once, and a second press does nothing until it is closed.
	 * Returning false leaves the (empty) options panel unprepared, so each press comes here again.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if(dialogHistoryOreSettings == null)
			showDialogSettingsOreHistory();
		return false;
	}
	
	/**
	 * Shared overlay listeners: the background closes the overlay and the two rows open history or
	 * the menu; after leaving, the overlay stays until onResume removes it.
	 */
	private View.OnClickListener listenerCloseDialog = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			myRemoveDialog();
		}
	};
	
	private View.OnClickListener listenerToHistory = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			click_history(null);
		}
	};
	
	private View.OnClickListener listenerToMenu = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			click_call_menu(null);
		}
	};
	
	/**
	 * Inflates the overlay for color mode 0 (dark) or any other mode (light), wires its rows and
	 * adds it on top of fl_general; keeping it in dialogHistoryOreSettings prevents a second copy.
	 */
	private void showDialogSettingsOreHistory() {
			
		View view;
		
		
		if(sp.getInt("mem_color_mode", 0) == 0){
			view = getLayoutInflater().inflate(R.layout.lay_dialog_history_ore_settings_dark, null);
		}else{
			view = getLayoutInflater().inflate(R.layout.lay_dialog_history_ore_settings_light, null);	
		}
		
		dialogHistoryOreSettings = view;
		
		LinearLayout toHistory = (LinearLayout) dialogHistoryOreSettings.findViewById(R.id.ll_btn_to_history);
		LinearLayout toSettings = (LinearLayout) dialogHistoryOreSettings.findViewById(R.id.ll_btn_to_settings);
		FrameLayout fl_dialog = (FrameLayout) dialogHistoryOreSettings.findViewById(R.id.fl_dialog);
		
		toHistory.setOnClickListener(listenerToHistory);
		toSettings.setOnClickListener(listenerToMenu);
		fl_dialog.setOnClickListener(listenerCloseDialog);
		
		fl_general.addView(dialogHistoryOreSettings);
		
	}

	/**
	 * Returns true only if an overlay was removed, which lets onBackPressed consume the press.
	 */
	private boolean myRemoveDialog() {
		if (dialogHistoryOreSettings != null) {
			fl_general.removeView(dialogHistoryOreSettings);
			dialogHistoryOreSettings = null;
			return true;
		}
		return false;
	}
		
}
