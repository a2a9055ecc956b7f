package com.blogspot.obvania.lib_my_pac;

public final class R {
    public static final class color {
        public static final int lib_app_name_color_yellow=0x7f080017;
    }
    public static final class drawable {
        public static final int ic_launcher_a=0x7f0200da;
        public static final int ic_launcher_b=0x7f0200db;
        public static final int ic_launcher_c=0x7f0200dc;
        public static final int ic_launcher_d=0x7f0200dd;
        public static final int ic_launcher_designer_fee=0x7f0200de;
        public static final int ic_launcher_ex=0x7f0200df;
        public static final int ic_launcher_learnword=0x7f0200e0;
        public static final int ic_launcher_light=0x7f0200e1;
        public static final int ic_launcher_magma=0x7f0200e2;
        public static final int ic_launcher_puzzle1=0x7f0200e3;
        public static final int ic_launcher_quiz=0x7f0200e4;
        public static final int ic_launcher_ral_free=0x7f0200e5;
        public static final int ic_launcher_ral_pro=0x7f0200e6;
        public static final int ic_launcher_ral_simple=0x7f0200e7;
        public static final int ic_launcher_searcher=0x7f0200e8;
        public static final int ic_launcher_simple=0x7f0200e9;
        public static final int ic_launcher_time_counter=0x7f0200ea;
        public static final int ic_you_tube=0x7f0200f0;
    }
    public static final class id {
        public static final int Button01=0x7f0b002a;
        public static final int Button02=0x7f0b002c;
        public static final int Button03=0x7f0b008d;
        public static final int Button04=0x7f0b00a1;
        public static final int ImageButton01=0x7f0b009f;
        public static final int ImageButton02=0x7f0b009c;
        public static final int ImageButton03=0x7f0b00a0;
        public static final int ImageButton04=0x7f0b009a;
        public static final int ImageButton05=0x7f0b009d;
        public static final int btnMagmaCalcGoTo=0x7f0b00a2;
        public static final int imageButton1=0x7f0b009b;
        public static final int imageButton2=0x7f0b009e;
        public static final int lib_sv_with_my_ap_icon=0x7f0b0099;
        public static final int llAboutMyAps=0x7f0b0098;
        public static final int textView1=0x7f0b0046;
    }
    public static final class layout {
        public static final int lib_lay_echo_msk=0x7f03000a;
        public static final int library_lay_my_aps=0x7f03000b;
    }
    public static final class string {
        public static final int about_app=0x7f070027;
        public static final int app_autor=0x7f070028;
        public static final int colors_academy=0x7f07002e;
        public static final int colors_academy_game=0x7f070030;
        public static final int designer_fee_calc=0x7f070031;
        public static final int download_my_other_apps=0x7f070029;
        public static final int ex_ua_search=0x7f07002b;
        public static final int fast_internet_search=0x7f07002a;
        public static final int help=0x7f070026;
        public static final int learn_english_words=0x7f07002c;
        public static final int no=0x7f070024;
        public static final int oleksandr_oliinyk=0x7f070023;
        public static final int puzzle_0=0x7f070038;
        public static final int puzzle_a=0x7f070039;
        public static final int puzzle_b=0x7f07003a;
        public static final int puzzle_c=0x7f07003b;
        public static final int puzzle_d=0x7f07003c;
        public static final int ral_classic_colors=0x7f07002f;
        public static final int ral_classic_colors_light=0x7f070033;
        public static final int ral_simple_catalog=0x7f070032;
        public static final int simple_calc_with_percent=0x7f070034;
        public static final int simple_calc_with_percent_no_ad=0x7f070035;
        public static final int this_program_on_youtube=0x7f070036;
        public static final int show_how_to_use_on_youtube=0x7f070037;
        public static final int work_time_counter=0x7f07002d;
        public static final int yes=0x7f070025;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f060005;
        public static final int AppTheme=0x7f060006;
    }
}
