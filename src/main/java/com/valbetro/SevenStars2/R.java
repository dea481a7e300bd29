package com.valbetro.SevenStars2;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int error_message=0x7f050001;
        public static final int screen_background=0x7f050000;
    }
    public static final class dimen {
        public static final int bottom_tab_font_size=0x7f060001;
        public static final int bottom_tab_padding_drawable=0x7f060003;
        public static final int bottom_tab_padding_up=0x7f060002;
        public static final int button_gap_horizontal=0x7f060016;
        public static final int button_single_font_size=0x7f06000e;
        public static final int button_single_h=0x7f060010;
        public static final int button_single_w=0x7f06000f;
        public static final int buttons_tab_font_size=0x7f060006;
        public static final int buttons_tab_h=0x7f060009;
        public static final int buttons_tab_pad_left=0x7f06000b;
        public static final int buttons_tab_pad_right=0x7f06000c;
        public static final int buttons_tab_pad_top=0x7f06000a;
        public static final int edittext_font_size=0x7f060008;
        public static final int edittext_height=0x7f060000;
        public static final int imgViewCheck_height=0x7f060025;
        public static final int imgViewCheck_width=0x7f060024;
        public static final int keyboard_fontsize=0x7f060017;
        public static final int keyboard_padding=0x7f060018;
        public static final int mainTitle_padd_Right=0x7f06001a;
        public static final int major_textview_padd_left=0x7f060019;
        public static final int middle_edittext=0x7f060029;
        public static final int month_width=0x7f06002c;
        public static final int ok_button_rightMargin=0x7f06002a;
        public static final int pay_money_marginBottom=0x7f06002b;
        public static final int progressBar_size=0x7f060026;
        public static final int prompt_hint_margin_left=0x7f060022;
        public static final int prompt_hint_margin_right=0x7f060023;
        public static final int prompt_hint_margin_top=0x7f060021;
        public static final int prompt_layout_margin_left=0x7f06001c;
        public static final int prompt_layout_margin_right=0x7f06001d;
        public static final int prompt_layout_margin_top=0x7f06001b;
        public static final int prompt_title_margin_left=0x7f06001f;
        public static final int prompt_title_margin_right=0x7f060020;
        public static final int prompt_title_margin_top=0x7f06001e;
        public static final int radio_margin_right=0x7f060027;
        public static final int tableLayout_pad_bottom=0x7f060014;
        public static final int tableLayout_pad_left=0x7f060011;
        public static final int tableLayout_pad_right=0x7f060012;
        public static final int tableLayout_pad_top=0x7f060013;
        public static final int textView_bold_font_size=0x7f06000d;
        public static final int textview_font_size=0x7f060007;
        public static final int textview_margin_right=0x7f060028;
        public static final int title_bar_pb_h=0x7f060005;
        public static final int title_bar_pb_w=0x7f060004;
        public static final int view_gap_horizontal=0x7f060015;
        public static final int year_width=0x7f06002d;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int bgfocus=0x7f020010;
        public static final int bglist=0x7f020003;
        public static final int bgnofocus=0x7f02000f;
        public static final int black=0x7f020005;
        public static final int blue=0x7f02000b;
        public static final int cyan=0x7f02000e;
        public static final int darkgray=0x7f020004;
        public static final int divider=0x7f020013;
        public static final int fg_button_unselect=0x7f020014;
        public static final int gray=0x7f02000c;
        public static final int green=0x7f020007;
        public static final int ic_stat_gcm=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int lightgray=0x7f020008;
        public static final int listcom=0x7f020012;
        public static final int magenta=0x7f02000d;
        public static final int red=0x7f020006;
        public static final int transparencelightgray=0x7f020011;
        public static final int transparent=0x7f020015;
        public static final int white=0x7f020009;
        public static final int yellow=0x7f02000a;
    }
    public static final class id {
        public static final int AdLayout=0x7f08000d;
        public static final int MainLayout=0x7f08000e;
        public static final int RelativeLayout1=0x7f080002;
        public static final int RelativeLayout2=0x7f080003;
        public static final int adView=0x7f08000f;
        public static final int billing_supported=0x7f080013;
        public static final int btnBack=0x7f080010;
        public static final int btnQuit=0x7f080011;
        public static final int buy_button=0x7f080014;
        public static final int description=0x7f080000;
        public static final int game_bottomline=0x7f080008;
        public static final int game_desc=0x7f080007;
        public static final int game_icon=0x7f080006;
        public static final int game_pic=0x7f080004;
        public static final int imageView=0x7f080012;
        public static final int item_choices=0x7f080015;
        public static final int item_name=0x7f080009;
        public static final int item_quantity=0x7f08000a;
        public static final int listViewGame=0x7f08000b;
        public static final int log=0x7f080018;
        public static final int owned_items=0x7f080017;
        public static final int payload_edit_button=0x7f080016;
        public static final int payload_text=0x7f080001;
        public static final int progressBar=0x7f08000c;
        public static final int relativeLayout3=0x7f080005;
    }
    public static final class layout {
        public static final int edit_payload=0x7f030000;
        public static final int item_more_game=0x7f030001;
        public static final int item_row=0x7f030002;
        public static final int listview=0x7f030003;
        public static final int main=0x7f030004;
        public static final int main_billing=0x7f030005;
    }
    public static final class raw {
        public static final int accelerate=0x7f040000;
        public static final int achieve=0x7f040001;
        public static final int click=0x7f040002;
        public static final int drum=0x7f040003;
        public static final int failed=0x7f040004;
        public static final int fireworks=0x7f040005;
        public static final int game=0x7f040006;
        public static final int heartbeat=0x7f040007;
        public static final int ideal=0x7f040008;
        public static final int ingot=0x7f040009;
        public static final int main=0x7f04000a;
        public static final int material=0x7f04000b;
        public static final int n10=0x7f04000c;
        public static final int n11=0x7f04000d;
        public static final int n4=0x7f04000e;
        public static final int n5=0x7f04000f;
        public static final int n7=0x7f040010;
        public static final int n9=0x7f040011;
        public static final int recode=0x7f040012;
        public static final int stage0=0x7f040013;
        public static final int stage1=0x7f040014;
        public static final int stage2=0x7f040015;
        public static final int stage3=0x7f040016;
        public static final int success=0x7f040017;
        public static final int tighttime=0x7f040018;
    }
    public static final class string {
        public static final int Back=0x7f070018;
        public static final int FullVersion=0x7f070006;
        public static final int Quit=0x7f070019;
        public static final int app_name=0x7f070001;
        public static final int billing_not_supported_message=0x7f070009;
        public static final int billing_not_supported_title=0x7f070008;
        public static final int buy=0x7f07000f;
        public static final int buyFullVersion=0x7f070005;
        public static final int cannot_connect_message=0x7f07000b;
        public static final int cannot_connect_title=0x7f07000a;
        public static final int chooseAppStore=0x7f07001a;
        public static final int cost=0x7f070007;
        public static final int edit_payload=0x7f070011;
        public static final int edit_payload_accept=0x7f070013;
        public static final int edit_payload_clear=0x7f070014;
        public static final int edit_payload_title=0x7f070012;
        public static final int err_init=0x7f070002;
        public static final int err_sign=0x7f070003;
        public static final int hello=0x7f070000;
        public static final int help_url=0x7f07000e;
        public static final int items_for_sale=0x7f070015;
        public static final int items_you_own=0x7f070016;
        public static final int learn_more=0x7f07000d;
        public static final int quit=0x7f070004;
        public static final int recent_transactions=0x7f070017;
        public static final int restoring_transactions=0x7f07000c;
        public static final int select_item=0x7f070010;
    }
}
