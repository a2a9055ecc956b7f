package com.blogspot.obvania.magma_calc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.blogspot.obvania.lib_my_pac.MyAppsIconsShow;
import com.blogspot.obvania.lib_my_pac_ads.MyAds;

import java.util.HashMap;
import java.util.Map;

public class MyMenuActivity extends Activity {	
	
	// нужен для статического myHideInfo()
	private static Activity context;

	RadioButton rb_horiz_work_mode_1, rb_horiz_work_mode_2, rb_horiz_work_mode_3,
	rb_horiz_work_mode_4, rb_horiz_work_mode_5;
	
	RadioButton rb_work_mode_1, rb_work_mode_2, rb_work_mode_3, rb_work_mode_4, rb_work_mode_5;
	RadioButton rb_vibro_0, rb_vibro_1, rb_vibro_2, rb_vibro_3, rb_vibro_4, rb_vibro_5;
	RadioButton rb_sound_0, rb_sound_1, rb_sound_2, rb_sound_3, rb_sound_4, rb_sound_5, rb_sound_6, rb_sound_7;
	RadioButton rb_color_mode_dark, rb_color_mode_light;
	CheckBox cbDigitDividers, cbVizControl, cbFullScreen, cbShowNotification;
	
    int color_R, color_G, color_B;
    PorterDuff.Mode color_mode;         
            
    SharedPreferences sp;
    SharedPreferences.Editor se;
    
	private ScrollView scrollView_menu;

    // sound
    SoundPool soundPool;
    Map<Integer, Integer> soundMap;
    
    // предел громкости 0.0 ... 1.0    
    protected float volume; 
    
    // коды мелодий
    final int SOUND_1 = 1;
    final int SOUND_2 = 2;
    final int SOUND_3 = 3;
    final int SOUND_4 = 4;
    final int SOUND_5 = 5;
    final int SOUND_6 = 6;
    final int SOUND_7 = 7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	sp = PreferenceManager.getDefaultSharedPreferences(this);
    	se = sp.edit();

		// Holding the running instance lets the static myHideInfo reach its views; it is null
		// before an instance is created and after it is destroyed, and myHideInfo fails then.
		context = this;
        
		// полноэкранный режим
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        // The same key with the same default drives the fullscreen checkbox below; this must run
        // before setContentView, so a changed checkbox only takes effect the next time the menu
        // opens.
        if (sp.getBoolean("mem_full_screen_flag", Activity_Magma_Calc.IS_FULLSCREEN)){
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			        WindowManager.LayoutParams.FLAG_FULLSCREEN);        	
        }

		setContentView(R.layout.lay_menu);
        
		// инициализируем все объекты
		rb_color_mode_dark = (RadioButton) findViewById(R.id.radio_color_mode_dark);
		rb_color_mode_light = (RadioButton) findViewById(R.id.radio_color_mode_light);
		cbDigitDividers = (CheckBox) findViewById(R.id.checkBox_digit_dividers);
		cbVizControl = (CheckBox) findViewById(R.id.checkBox_viz_control);
		cbFullScreen = (CheckBox) findViewById(R.id.checkBox_full_screen);	
		cbShowNotification = (CheckBox) findViewById(R.id.cbShowNotification);	
		rb_sound_0 = (RadioButton) findViewById(R.id.radio_set_sound_0);
		rb_sound_1 = (RadioButton) findViewById(R.id.radio_set_sound_1);
		rb_sound_2 = (RadioButton) findViewById(R.id.radio_set_sound_2);
		rb_sound_3 = (RadioButton) findViewById(R.id.radio_set_sound_3);
		rb_sound_4 = (RadioButton) findViewById(R.id.radio_set_sound_4);
		rb_sound_5 = (RadioButton) findViewById(R.id.radio_set_sound_5);
		rb_sound_6 = (RadioButton) findViewById(R.id.radio_set_sound_6);
		rb_sound_7 = (RadioButton) findViewById(R.id.radio_set_sound_7);
		rb_vibro_0 = (RadioButton) findViewById(R.id.radio_set_vibro_0);
		rb_vibro_1 = (RadioButton) findViewById(R.id.radio_set_vibro_1);
		rb_vibro_2 = (RadioButton) findViewById(R.id.radio_set_vibro_2);
		rb_vibro_3 = (RadioButton) findViewById(R.id.radio_set_vibro_3);
		rb_vibro_4 = (RadioButton) findViewById(R.id.radio_set_vibro_4);
		rb_vibro_5 = (RadioButton) findViewById(R.id.radio_set_vibro_5);
		rb_work_mode_1 = (RadioButton) findViewById(R.id.radio_vert_mode_1);
		rb_work_mode_2 = (RadioButton) findViewById(R.id.radio_vert_mode_2);
		rb_work_mode_3 = (RadioButton) findViewById(R.id.radio_vert_mode_3);
		rb_work_mode_4 = (RadioButton) findViewById(R.id.radio_vert_mode_4);
		rb_work_mode_5 = (RadioButton) findViewById(R.id.radio_vert_mode_5);
		rb_horiz_work_mode_1 = (RadioButton) findViewById(R.id.radio_horiz_mode1);
		rb_horiz_work_mode_2 = (RadioButton) findViewById(R.id.radio_horiz_mode2);
		rb_horiz_work_mode_3 = (RadioButton) findViewById(R.id.radio_horiz_mode3);
		rb_horiz_work_mode_4 = (RadioButton) findViewById(R.id.radio_horiz_mode4);
		rb_horiz_work_mode_5 = (RadioButton) findViewById(R.id.radio_horiz_mode5);
		
		scrollView_menu = (ScrollView) findViewById(R.id.scrollView_menu);		
		// возвращаемся на положение, сохранённое в onPause (после разметки)
		scrollView_menu.post(new Runnable() {
			@Override
			public void run() {
				scrollView_menu.scrollTo(0, sp.getInt("save_menu_position", 0));
			}
		});
		
		// sound
		soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
		soundMap = new HashMap<Integer, Integer>();        
		soundMap.put(SOUND_1, soundPool.load(this, R.raw.a_click_01, 1));
		soundMap.put(SOUND_2, soundPool.load(this, R.raw.a_click_02, 1));
		soundMap.put(SOUND_3, soundPool.load(this, R.raw.a_click_03, 1));
		soundMap.put(SOUND_4, soundPool.load(this, R.raw.a_click_04, 1));
		soundMap.put(SOUND_5, soundPool.load(this, R.raw.a_click_05, 1));
		soundMap.put(SOUND_6, soundPool.load(this, R.raw.a_click_06, 1));
		soundMap.put(SOUND_7, soundPool.load(this, R.raw.a_click_07, 1));		
		
        // загружаем данные в меню (сначала разделители разрядов)
        boolean flag_visible_dividers = sp.getBoolean("use_digit_dividers", true);
        cbDigitDividers.setChecked(flag_visible_dividers);

        // флаг визаулизации элеменотв управления
        boolean flag_control_visible = sp.getBoolean("mem_viz_flag", false);
        cbVizControl.setChecked(flag_control_visible);
        
        // флаг визаулизации ПОЛНОГО ЭКРАНА
        boolean flag_full_screen = sp.getBoolean("mem_full_screen_flag", Activity_Magma_Calc.IS_FULLSCREEN);
        cbFullScreen.setChecked(flag_full_screen);          
            
        // флаг показа нотификации
        boolean flag_show_notification = sp.getBoolean("save_is_show_notification", Activity_Magma_Calc.IS_SHOW_NOTIFICATION);
        cbShowNotification.setChecked(flag_show_notification);               
        
        // цвета табло
		switch (sp.getInt("mem_color_mode", 0)) {
			case 0: 
				rb_color_mode_dark.setChecked(true);
				break;
			case 1: 
				rb_color_mode_light.setChecked(true);
				break;

			default:
				break;
		}             
        
        // получаем звук
        switch (sp.getInt("mem_sound", 0)) {
			case 0: 
				rb_sound_0.setChecked(true);
				break;
			case 1: 
				rb_sound_1.setChecked(true);
				break;
			case 2: 
				rb_sound_2.setChecked(true);
				break;
			case 3: 
				rb_sound_3.setChecked(true);
				break;
			case 4: 
				rb_sound_4.setChecked(true);
				break;			
			case 5: 
				rb_sound_5.setChecked(true);
				break;			
			case 6: 
				rb_sound_6.setChecked(true);
				break;						
			case 7: 
				rb_sound_7.setChecked(true);
				break;
			default:
				rb_sound_0.setChecked(true);
				break;
		}        
        

        // получаем вибро
        switch (sp.getInt("mem_vibro", 0)) {
			case 0: 
				rb_vibro_0.setChecked(true);
				break;
			case 1: 
				rb_vibro_1.setChecked(true);
				break;
			case 2: 
				rb_vibro_2.setChecked(true);
				break;
			case 3: 
				rb_vibro_3.setChecked(true);
				break;
			case 4: 
				rb_vibro_4.setChecked(true);
				break;			
			case 5: 
				rb_vibro_5.setChecked(true);
				break;			
			
			default:
				rb_vibro_0.setChecked(true);
				break;
		}        
        
        // используем режим работы
        switch (sp.getInt("mem_work_mode", 1)) {
			case 1: 
				rb_work_mode_1.setChecked(true);
				break;
			case 2: 
				rb_work_mode_2.setChecked(true);
				break;
			case 3: 
				rb_work_mode_3.setChecked(true);
				break;
			case 4: 
				rb_work_mode_4.setChecked(true);
				break;			
			case 5: 
				rb_work_mode_5.setChecked(true);
				break;			
			
			default:
				rb_work_mode_1.setChecked(true);
				break;
		}           
        
        // режим работы в горизонатльном режиме
        switch (sp.getInt("mem_work_mode_horizontal", 1)) {
			case 1: 
				rb_horiz_work_mode_1.setChecked(true);
				break;
			case 2: 
				rb_horiz_work_mode_2.setChecked(true);
				break;
			case 3: 
				rb_horiz_work_mode_3.setChecked(true);
				break;
			case 4: 
				rb_horiz_work_mode_4.setChecked(true);
				break;			
			case 5: 
				rb_horiz_work_mode_5.setChecked(true);
				break;						
			default:
				rb_horiz_work_mode_1.setChecked(true);
				break;
        }          
                
        // ползунки для выбора цвета
        mySeekBarInitialisation();    
        
        // работа с RadioGroup для запятых
        myComaRadioGroupWork();
        
        // громкость для тестового звука
        volume = sp.getFloat("save_volume", 1F);
        mySaveVolumeSeekBarInitialisation();

        // прячем нужные кнопки "Поделиться"
        myHideShareButton();
		
		// установка цвета задника
		mySetBackColor();
		
		// запуск рекламы
		View but_buy = findViewById(R.id.btnMagmaCalcGoTo);
		// The buy button is always hidden here, so click_buy is only reachable if something makes
		// it visible again.
		but_buy.setVisibility(View.GONE);
		MyAds.myStartAd(this, R.id.fl_ad, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");		    
		
		if (MyAppsIconsShow.isHideInfo) {
			myHideInfo();			
		}
		
    }
    
    /**
     * Uses the instance stored in onCreate rather than the calling one, so it fails if no
     * instance is running.
     */
    public static void myHideInfo() {
		LinearLayout llAboutMyAps = (LinearLayout) context.findViewById(R.id.llAboutMyAps);
		llAboutMyAps.setVisibility(LinearLayout.GONE);    	
    }

	@Override
	protected void onPause() {
		super.onPause();
		
		// сохраняем положение, на котором закончили
		se.putInt("save_menu_position", scrollView_menu.getScrollY());
		se.commit();
		
		MyAds.myAdonPause();
	}    
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// закрываем рекламу
		MyAds.myAdonDestroy();
		soundPool.release();
		context = null;

	}	
	
	@Override
	protected void onResume() {
		super.onResume();
        MyAds.myAdonResume();
	}
	    
	// устанавливаем цвет заднего фона
	private void mySetBackColor() {
		// вставляем новый цвет
		LinearLayout ll_my_menu = (LinearLayout) findViewById(R.id.ll_my_menu);

		// меняем в зависимоти от значения цвета
		switch (sp.getInt("mem_color_mode", 0)) {
			case 0: 
				ll_my_menu.setBackgroundColor(ll_my_menu.getResources().getColor(R.color.background_black));				
				break;
			case 1: 
				ll_my_menu.setBackgroundColor(ll_my_menu.getResources().getColor(R.color.background_light));				
				break;

			default:
				break;
		}   			
	}	
	
	/**
	 * Each handler sets every button of its set by hand and saves the chosen code at once with
	 * commit, so the on-screen state and preferences change together.
	 */
	public void click_setColorDark (View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_color_mode_dark.setChecked(true);
		rb_color_mode_light.setChecked(false);				
		se.putInt("mem_color_mode", 0);
		se.commit();		
		
		// вставляем новый цвет
		mySetBackColor();		
	}
	
	public void click_setColorLight(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_color_mode_dark.setChecked(false);
		rb_color_mode_light.setChecked(true);
		se.putInt("mem_color_mode", 1);
		se.commit();		
		
		// вставляем новый цвет
		mySetBackColor();		
	}		

	public void click_set_layout_1(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_work_mode_1.setChecked(true);
		rb_work_mode_2.setChecked(false);				
		rb_work_mode_3.setChecked(false);
		rb_work_mode_4.setChecked(false);
		rb_work_mode_5.setChecked(false);
		se.putInt("mem_work_mode", 1);
		se.commit();
	}
	
	public void click_set_layout_2(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_work_mode_1.setChecked(false);
		rb_work_mode_2.setChecked(true);
		rb_work_mode_3.setChecked(false);
		rb_work_mode_4.setChecked(false);
		rb_work_mode_5.setChecked(false);
		se.putInt("mem_work_mode", 2);
		se.commit();
	}			
	
	public void click_set_layout_3(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_work_mode_1.setChecked(false);
		rb_work_mode_2.setChecked(false);
		rb_work_mode_3.setChecked(true);
		rb_work_mode_4.setChecked(false);
		rb_work_mode_5.setChecked(false);
		se.putInt("mem_work_mode", 3);
		se.commit();
	}	
	
	public void click_set_layout_4(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_work_mode_1.setChecked(false);
		rb_work_mode_2.setChecked(false);
		rb_work_mode_3.setChecked(false);
		rb_work_mode_4.setChecked(true);
		rb_work_mode_5.setChecked(false);
		se.putInt("mem_work_mode", 4);
		se.commit();
	}			
	
	public void click_set_layout_5(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_work_mode_1.setChecked(false);
		rb_work_mode_2.setChecked(false);
		rb_work_mode_3.setChecked(false);
		rb_work_mode_4.setChecked(false);
		rb_work_mode_5.setChecked(true);
		se.putInt("mem_work_mode", 5);
		se.commit();
	}	
	
	/* Click для режимна горизонтального положения*/
	public void click_set_layout_horisontal_1(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_horiz_work_mode_1.setChecked(true);
		rb_horiz_work_mode_2.setChecked(false);
		rb_horiz_work_mode_3.setChecked(false);
		rb_horiz_work_mode_4.setChecked(false);
		rb_horiz_work_mode_5.setChecked(false);
		se.putInt("mem_work_mode_horizontal", 1);
		se.commit();		
	}	
	
	public void click_set_layout_horisontal_2(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_horiz_work_mode_1.setChecked(false);
		rb_horiz_work_mode_2.setChecked(true);
		rb_horiz_work_mode_3.setChecked(false);
		rb_horiz_work_mode_4.setChecked(false);
		rb_horiz_work_mode_5.setChecked(false);
		se.putInt("mem_work_mode_horizontal", 2);
		se.commit();		
	}	
	
	public void click_set_layout_horisontal_3(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_horiz_work_mode_1.setChecked(false);
		rb_horiz_work_mode_2.setChecked(false);
		rb_horiz_work_mode_3.setChecked(true);
		rb_horiz_work_mode_4.setChecked(false);
		rb_horiz_work_mode_5.setChecked(false);
		se.putInt("mem_work_mode_horizontal", 3);
		se.commit();		
	}	
	
	public void click_set_layout_horisontal_4(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_horiz_work_mode_1.setChecked(false);
		rb_horiz_work_mode_2.setChecked(false);
		rb_horiz_work_mode_3.setChecked(false);
		rb_horiz_work_mode_4.setChecked(true);
		rb_horiz_work_mode_5.setChecked(false);
		se.putInt("mem_work_mode_horizontal", 4);
		se.commit();		
	}	
	
	public void click_set_layout_horisontal_5(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_horiz_work_mode_1.setChecked(false);
		rb_horiz_work_mode_2.setChecked(false);
		rb_horiz_work_mode_3.setChecked(false);
		rb_horiz_work_mode_4.setChecked(false);
		rb_horiz_work_mode_5.setChecked(true);
		se.putInt("mem_work_mode_horizontal", 5);
		se.commit();		
	}	
	
	
	public void click_set_digit_dividers_flag(View v) {
        boolean isChecked = ((CompoundButton) v).isChecked();
                
        se.putBoolean("use_digit_dividers", isChecked);
        se.commit();	
	}    
	
	public void click_set_viz_control_flag(View v) {
        boolean isChecked = ((CompoundButton) v).isChecked();
                
        se.putBoolean("mem_viz_flag", isChecked);
        se.commit();	
	}   
	
	public void click_set_full_screen_flag(View v) {
        boolean isChecked = ((CompoundButton) v).isChecked();
                
        se.putBoolean("mem_full_screen_flag", isChecked);
        se.commit();	
	}    
	
	/**
	 * Turning the option off also clears any notification already shown; turning it on only saves
	 * the flag.
	 */
	public void click_showNotification(View v) {
        boolean isShownotification = ((CompoundButton) v).isChecked();
        se.putBoolean("save_is_show_notification", isShownotification);
        se.commit();	
        
        if (!isShownotification) {
        	// Only called when unchecked, so an existing notification stays until the option is
        	// switched off.
        	MyShowNotification.remove();
        }
	}
	
	public void click_set_sound_0(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_sound_0.setChecked(true);
		rb_sound_1.setChecked(false);
		rb_sound_2.setChecked(false);
		rb_sound_3.setChecked(false);
		rb_sound_4.setChecked(false);
		rb_sound_5.setChecked(false);
		rb_sound_6.setChecked(false);
		rb_sound_7.setChecked(false);	
		se.putInt("mem_sound", 0);
		se.commit();		
		
		myPlaySoundForTest();
	}	
	
	public void click_set_sound_1(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_sound_0.setChecked(false);
		rb_sound_1.setChecked(true);
		rb_sound_2.setChecked(false);
		rb_sound_3.setChecked(false);
		rb_sound_4.setChecked(false);
		rb_sound_5.setChecked(false);
		rb_sound_6.setChecked(false);
		rb_sound_7.setChecked(false);	
		se.putInt("mem_sound", 1);
		se.commit();			
		
		myPlaySoundForTest();
	}	

	public void click_set_sound_2(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_sound_0.setChecked(false);
		rb_sound_1.setChecked(false);
		rb_sound_2.setChecked(true);
		rb_sound_3.setChecked(false);
		rb_sound_4.setChecked(false);
		rb_sound_5.setChecked(false);
		rb_sound_6.setChecked(false);
		rb_sound_7.setChecked(false);		
		se.putInt("mem_sound", 2);
		se.commit();			
		
		myPlaySoundForTest();
	}	

	public void click_set_sound_3(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_sound_0.setChecked(false);
		rb_sound_1.setChecked(false);
		rb_sound_2.setChecked(false);
		rb_sound_3.setChecked(true);
		rb_sound_4.setChecked(false);
		rb_sound_5.setChecked(false);
		rb_sound_6.setChecked(false);
		rb_sound_7.setChecked(false);		
		se.putInt("mem_sound", 3);
		se.commit();			
		
		myPlaySoundForTest();
	}	
	
	public void click_set_sound_4(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_sound_0.setChecked(false);
		rb_sound_1.setChecked(false);
		rb_sound_2.setChecked(false);
		rb_sound_3.setChecked(false);
		rb_sound_4.setChecked(true);
		rb_sound_5.setChecked(false);
		rb_sound_6.setChecked(false);
		rb_sound_7.setChecked(false);		
		se.putInt("mem_sound", 4);
		se.commit();	
		
		myPlaySoundForTest();		
	}	
	
	public void click_set_sound_5(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_sound_0.setChecked(false);
		rb_sound_1.setChecked(false);
		rb_sound_2.setChecked(false);
		rb_sound_3.setChecked(false);
		rb_sound_4.setChecked(false);
		rb_sound_5.setChecked(true);
		rb_sound_6.setChecked(false);
		rb_sound_7.setChecked(false);		
		se.putInt("mem_sound", 5);
		se.commit();	
		
		myPlaySoundForTest();
	}		
	
	public void click_set_sound_6(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_sound_0.setChecked(false);
		rb_sound_1.setChecked(false);
		rb_sound_2.setChecked(false);
		rb_sound_3.setChecked(false);
		rb_sound_4.setChecked(false);
		rb_sound_5.setChecked(false);
		rb_sound_6.setChecked(true);
		rb_sound_7.setChecked(false);		
		se.putInt("mem_sound", 6);
		se.commit();	
		
		myPlaySoundForTest();
	}			
	
	public void click_set_sound_7(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_sound_0.setChecked(false);
		rb_sound_1.setChecked(false);
		rb_sound_2.setChecked(false);
		rb_sound_3.setChecked(false);
		rb_sound_4.setChecked(false);
		rb_sound_5.setChecked(false);
		rb_sound_6.setChecked(false);
		rb_sound_7.setChecked(true);		
		se.putInt("mem_sound", 7);
		se.commit();			
		
		myPlaySoundForTest();
	}		
	
	public void click_set_vibro_0(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_vibro_0.setChecked(true);
		rb_vibro_1.setChecked(false);
		rb_vibro_2.setChecked(false);
		rb_vibro_3.setChecked(false);
		rb_vibro_4.setChecked(false);	
		rb_vibro_5.setChecked(false);		
		se.putInt("mem_vibro", 0);
		se.commit();		
	}	
	
	public void click_set_vibro_1(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_vibro_0.setChecked(false);
		rb_vibro_1.setChecked(true);
		rb_vibro_2.setChecked(false);
		rb_vibro_3.setChecked(false);
		rb_vibro_4.setChecked(false);
		rb_vibro_5.setChecked(false);	
		se.putInt("mem_vibro", 1);
		se.commit();			
	}	

	public void click_set_vibro_2(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_vibro_0.setChecked(false);
		rb_vibro_1.setChecked(false);
		rb_vibro_2.setChecked(true);
		rb_vibro_3.setChecked(false);
		rb_vibro_4.setChecked(false);	
		rb_vibro_5.setChecked(false);		
		se.putInt("mem_vibro", 2);
		se.commit();			
	}	

	public void click_set_vibro_3(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_vibro_0.setChecked(false);
		rb_vibro_1.setChecked(false);
		rb_vibro_2.setChecked(false);
		rb_vibro_3.setChecked(true);
		rb_vibro_4.setChecked(false);
		rb_vibro_5.setChecked(false);				
		se.putInt("mem_vibro", 3);
		se.commit();			
	}	
	
	public void click_set_vibro_4(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_vibro_0.setChecked(false);
		rb_vibro_1.setChecked(false);
		rb_vibro_2.setChecked(false);
		rb_vibro_3.setChecked(false);
		rb_vibro_4.setChecked(true);	
		rb_vibro_5.setChecked(false);				
		se.putInt("mem_vibro", 4);
		se.commit();		
	}			
	
	public void click_set_vibro_5(View v) {
		// группу зависимых, не обратная сторона бинарной кнопки, а независимые, поэтому оставляем такую методику
		rb_vibro_0.setChecked(false);
		rb_vibro_1.setChecked(false);
		rb_vibro_2.setChecked(false);
		rb_vibro_3.setChecked(false);
		rb_vibro_4.setChecked(false);
		rb_vibro_5.setChecked(true);					
		se.putInt("mem_vibro", 5);
		se.commit();			
	}				
	
	public void click_history_call (View v) {
		// вызываем новую активность
		Intent i = new Intent(this, Activity_History.class);
		startActivity(i);
		
	}

	/**
	 * The menu closes itself and then starts a new calculator activity, so the calculator is
	 * recreated and rereads the settings saved here.
	 */
	public void click_finish (View v) {
		// заканчиваем активити и возвращаемся назад			
		finish();
		
		// запускаем основную активность калькулятора
		Intent i1 = new Intent(this, Activity_Magma_Calc.class);
		startActivity(i1);		
	}	
	
	public void click_buy (View v) {
        // ссылка на страницу приложения в магазине
        String url = "http://apps.samsung.com/mars/topApps/topAppsDetail.as?categoryId=G000010479&productId=000000624635";
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);		
	}
	
	private void mySeekBarInitialisation() {
		// ком объекты
		SeekBar seek_bar_red, seek_bar_green , seek_bar_blue, seek_bar_mode;
		// для подсвета самих чисел
		final ImageView iv_digit_orange, iv_digit_blue;
		
		// задам значения по-умолчанию
		color_mode = PorterDuff.Mode.MULTIPLY;
		iv_digit_orange = (ImageView) findViewById(R.id.iv_digit_orange);
		iv_digit_blue = (ImageView) findViewById(R.id.iv_digit_blue);		
		
		// инициализация SeekBar'ов
		seek_bar_red = (SeekBar) findViewById(R.id.seek_bar_red);
		seek_bar_green = (SeekBar) findViewById(R.id.seek_bar_green);
		seek_bar_blue = (SeekBar) findViewById(R.id.seek_bar_blue);		
		seek_bar_mode = (SeekBar) findViewById(R.id.seek_bar_mode);
		// отдельно задем максимумы (вытаскивать, чтобы считать MAX, незачем)
		seek_bar_red.setMax(255);
		seek_bar_green.setMax(255);
		seek_bar_blue.setMax(255);		
		seek_bar_mode.setMax(16);
		
		seek_bar_red.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// обновляем значение
				color_R = progress;
				// применяем новый цветовой фильтр
		        iv_digit_orange.setColorFilter(Color.rgb(color_R, color_G, color_B), color_mode);		        
		        iv_digit_blue.setColorFilter(Color.rgb(color_R, color_G, color_B), color_mode);
			}
		});
		
		seek_bar_green.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// обновляем значение
				color_G = progress;
				// применяем новый цветовой фильтр
		        iv_digit_orange.setColorFilter(Color.rgb(color_R, color_G, color_B), color_mode);		        
		        iv_digit_blue.setColorFilter(Color.rgb(color_R, color_G, color_B), color_mode);			}
		});		
		
		seek_bar_blue.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// обновляем значение
				color_B = progress;				
				// применяем новый цветовой фильтр
		        iv_digit_orange.setColorFilter(Color.rgb(color_R, color_G, color_B), color_mode);		        
		        iv_digit_blue.setColorFilter(Color.rgb(color_R, color_G, color_B), color_mode);			}
		});		
		
		seek_bar_mode.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// обновляем значение				
				switch (progress) {
					case 1:
						color_mode = PorterDuff.Mode.DARKEN;
						break;
					case 2:
						color_mode = PorterDuff.Mode.DST;
						break;
					case 3:
						color_mode = PorterDuff.Mode.DST_ATOP;
						break;
					case 4:
						color_mode = PorterDuff.Mode.DST_IN;
						break;
					case 5:
						color_mode = PorterDuff.Mode.DST_OUT;
						break;
					case 6:
						color_mode = PorterDuff.Mode.DST_OVER;
						break;
					case 7:
						color_mode = PorterDuff.Mode.LIGHTEN;
						break;
					case 8:
						color_mode = PorterDuff.Mode.MULTIPLY;
						break;
					case 10:
						color_mode = PorterDuff.Mode.SCREEN;
						break;
					case 11:
						color_mode = PorterDuff.Mode.SRC;
						break;
					case 12:
						color_mode = PorterDuff.Mode.SRC_ATOP;
						break;
					case 13:
						color_mode = PorterDuff.Mode.SRC_IN;
						break;					
					case 14:
						color_mode = PorterDuff.Mode.SRC_OUT;
						break;						
					case 15:
						color_mode = PorterDuff.Mode.SRC_OVER;
						break;						
					case 16:
						color_mode = PorterDuff.Mode.XOR;
						break;												
					default:
						break;
				}
				// применяем новый цветовой фильтр
		        iv_digit_orange.setColorFilter(Color.rgb(color_R, color_G, color_B), color_mode);		        
		        iv_digit_blue.setColorFilter(Color.rgb(color_R, color_G, color_B), color_mode);			}
		});		
		
	}	
	
	// работа с RadioGroup для запятых
	void myComaRadioGroupWork(){
		// берем последнее сохранение
		int x = sp.getInt("save_coma_place", 4);
		// рэдио-группы, для отображения в меню			
		int rb_id = 0;
		
		// Stored values 1 to 6 map to the six comma buttons; any other value leaves rb_id at 0, so
		// findViewById finds nothing and the following setChecked fails.
		switch (x) {
		case 1:
			rb_id = R.id.radio_coma_1;
			break;
		case 2:
			rb_id = R.id.radio_coma_2;
			break;
		case 3:
			rb_id = R.id.radio_coma_3;
			break;
		case 4:
			rb_id = R.id.radio_coma_4;
			break;
		case 5:
			rb_id = R.id.radio_coma_5;
			break;
		case 6:
			rb_id = R.id.radio_coma_6;
			break;
		default:
			break;
		}
		// The button is checked before the listener is attached, so restoring the saved choice
		// does not write it back to preferences.
		RadioButton radioButton = (RadioButton) findViewById(rb_id);
		radioButton.setChecked(true);				
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.RadioGroupComa);
		
		radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Ids outside the six comma buttons store nothing, but commit still runs.
				if (checkedId == R.id.radio_coma_1) {
					se.putInt("save_coma_place", 1);
				} else if (checkedId == R.id.radio_coma_2) {
					se.putInt("save_coma_place", 2);
				} else if (checkedId == R.id.radio_coma_3) {
					se.putInt("save_coma_place", 3);
				} else if (checkedId == R.id.radio_coma_4) {
					se.putInt("save_coma_place", 4);
				} else if (checkedId == R.id.radio_coma_5) {
					se.putInt("save_coma_place", 5);
				} else if (checkedId == R.id.radio_coma_6) {
					se.putInt("save_coma_place", 6);
				}
				
				se.commit();
			}
		});
	}	
	
	@Override
	public void onBackPressed () {
       	// The view argument is unused by click_finish, so passing null is fine; Back always
       	// returns to a new calculator instead of the previous screen.
       	click_finish(null);
	}	
	
	// создаем SeekBar для управления громкостью
	void mySaveVolumeSeekBarInitialisation() {
		SeekBar seek_bar_volume = (SeekBar) findViewById(R.id.seek_bar_volume);
		// The stored value is a 0.0 to 1.0 fraction, so it is scaled by 100 to a progress value;
		// for example 0.6 becomes 60. The 60.0F fallback only applies when nothing is stored and
		// would give 6000, which the SeekBar clamps to its maximum.
		seek_bar_volume.setProgress((int) (sp.getFloat("save_volume", 60.0F) * 100));
		
		seek_bar_volume.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				// Progress is read as a float so that dividing by 100 keeps the fraction; for
				// example progress 45 is stored and used as 0.45.
				float vol = seekBar.getProgress();
		        se.putFloat("save_volume", vol / 100);
		        se.commit();	
		        
				// The field is updated as well as the preference so the test sound below plays at
				// the new level without re-reading preferences.
				volume = vol / 100;				
				myPlaySoundForTest();				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});		
		
	}
	
	// воспроизведение звука для теста
	protected void myPlaySoundForTest() {
		 int sound = sp.getInt("mem_sound", 0);
		 // sound === 0 --> это означает отсутствие звука
		 if (sound != 0) {
			 // Left and right volume are both the 0.0 to 1.0 fraction kept in volume; priority 1,
			 // no loop and normal rate follow.
			 soundPool.play(soundMap.get(sound), volume, volume, 
					 /* приоритет */
					 1, 
					 // 0 == без повторов
					 0,  
					 // скорость воспроизведения
					 1f);			
		 }
	}	
	
	// при нажатии кнопки "Share" запустим окно выбора программы рассылки
	public void click_Share(View v) {
		// тема сообщения
		String MY_SHARE_SUBJECT = getResources().getString(R.string.good_calc_with_percent);
		// заголовок
		String MY_SHARE_TITLE = getResources().getString(R.string.calc_magma);		
		// переменная хранения текста
		String MY_SHARE_TEXT = getResources().getString(R.string.recommending_smart_and_nice_calc);
		// choose program (фраза, которая пишется над выбором программ для отправки)
		String MY_SHARE_CHOOSER_TEXT = getResources().getString(R.string.choose_program_for_sending_link);
		// ссылка на страницу приложения в Google Play
		String MY_SHARE_LINK = "https://play.google.com/store/apps/details?id=" + getPackageName();

		
		// интент на открытие окна выбора
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, MY_SHARE_SUBJECT);
		intent.putExtra(Intent.EXTRA_TITLE, MY_SHARE_TITLE);
		// The link is appended straight after the text with no separator, so any spacing must come
		// from the string resource.
		intent.putExtra(Intent.EXTRA_TEXT, MY_SHARE_TEXT + MY_SHARE_LINK);

		// Any exception from starting the chooser is caught and reported to the user with a short
		// toast.
		try {  
		     startActivity(Intent.createChooser(intent, MY_SHARE_CHOOSER_TEXT));  
		} catch (Exception ex) {  
		     // if there are no share clients installed 
		     Toast.makeText(this, "There are no share clients installed.", Toast.LENGTH_SHORT).show(); 
		} 	
	}
	
	// прячем строку "Поделиться" если нет доступа к интернет
    private void myHideShareButton() {
    	LinearLayout llAboutMyAps = (LinearLayout) findViewById(R.id.llAboutMyAps);
    	ImageButton ibShare1 = (ImageButton) findViewById(R.id.ibShare1);
    	ImageButton ibShare2 = (ImageButton) findViewById(R.id.ibShare2);
    	// With no connected network the share buttons and the app list block are hidden; they are
    	// never shown again while this activity lives.
    	if (!internet_enable()) {
    		llAboutMyAps.setVisibility(View.GONE);
    		ibShare1.setVisibility(View.GONE);
    		ibShare2.setVisibility(View.GONE);
    	}
	}	
    
  	// включен ли интернет
  	private boolean internet_enable() {
  		// The connectivity check is done once, during onCreate, through myHideShareButton.
  		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
  				Context.CONNECTIVITY_SERVICE);
  		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
  		// A null active network means no connection, so it is checked before isConnected.
  		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
  	}     
  	
  	public void clickGoToGlobalSearch (View v) {
  		MyAppsIconsShow.goToGlobalSearch(this);
  	}	
  	
  	public void clickGoToLearningWords (View v) {
  		MyAppsIconsShow.goToLearningWords(this);
  	}	
  	
  	public void clickGoToExUaSearch (View v) {
  		MyAppsIconsShow.goToExUaSearch(this);
  	}	
  	
  	public void clickGoToMagmaCalcPro (View v) {
  		MyAppsIconsShow.goToMagmaCalcPro(this);
  	}	
  	
  	public void clickGoToWorkTimeCounter (View v) {
  		MyAppsIconsShow.goToWorkTimeCounter(this);
  	}  	
  	
  	public void clickGoToPuzzle (View v) {
  		MyAppsIconsShow.goToPuzzle(this);
  	}	
  	
  	public void clickGoToPuzzleA (View v) {
  		MyAppsIconsShow.goToPuzzleA(this);
  	}	
  	
  	public void clickGoToPuzzleB (View v) {
  		MyAppsIconsShow.goToPuzzleB(this);
  	}  	
  	
  	public void clickGoToPuzzleC (View v) {
  		MyAppsIconsShow.goToPuzzleC(this);
  	}  	
  	
  	public void clickGoToPuzzleD (View v) {
  		MyAppsIconsShow.goToPuzzleD(this);
  	}  	
  	
  	public void clickGoToDesignerFee (View v) {
  		MyAppsIconsShow.goToDesignerFee(this);
  	}  	    

  	public void clickGoToMagmaCalc (View v) {
  		MyAppsIconsShow.goToMagmaCalc(this);
  	}  	    
  	
  	public void clickGoToRalFree (View v) {
  		MyAppsIconsShow.goToRalFree(this);
  	}  	    
  	
  	public void clickGoToRalSimple (View v) {
  		MyAppsIconsShow.goToRalSimple(this);
  	}	  	
  	
  	public void clickGoToColorQuiz (View v) {
  		MyAppsIconsShow.goToColorQuiz(this);
  	}
  	
  	public void clickGoToYouTube (View v) {
  		MyAppsIconsShow.goToYouTube(this);
  	}  	
}
