package com.ixnefen.app.sdk.utanshare;

public final class R {
    public static final class color {
        public static final int com_sina_weibo_sdk_blue=0x7f0c005d;
        public static final int com_sina_weibo_sdk_loginview_text_color=0x7f0c005e;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060002;
        public static final int activity_vertical_margin=0x7f06005e;
        public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding=0x7f060071;
        public static final int com_sina_weibo_sdk_loginview_padding=0x7f060072;
        public static final int com_sina_weibo_sdk_loginview_padding_bottom=0x7f060073;
        public static final int com_sina_weibo_sdk_loginview_padding_left=0x7f060074;
        public static final int com_sina_weibo_sdk_loginview_padding_right=0x7f060075;
        public static final int com_sina_weibo_sdk_loginview_padding_top=0x7f060076;
        public static final int com_sina_weibo_sdk_loginview_text_size=0x7f060077;
    }
    public static final class drawable {
        public static final int com_sina_weibo_sdk_button_blue=0x7f020094;
        public static final int com_sina_weibo_sdk_button_grey=0x7f020095;
        public static final int com_sina_weibo_sdk_login_button_with_account_text=0x7f020096;
        public static final int com_sina_weibo_sdk_login_button_with_frame_logo=0x7f020097;
        public static final int com_sina_weibo_sdk_login_button_with_original_logo=0x7f020098;
        public static final int ic_com_sina_weibo_sdk_button_blue_focused=0x7f0200d1;
        public static final int ic_com_sina_weibo_sdk_button_blue_normal=0x7f0200d2;
        public static final int ic_com_sina_weibo_sdk_button_blue_pressed=0x7f0200d3;
        public static final int ic_com_sina_weibo_sdk_button_grey_focused=0x7f0200d4;
        public static final int ic_com_sina_weibo_sdk_button_grey_normal=0x7f0200d5;
        public static final int ic_com_sina_weibo_sdk_button_grey_pressed=0x7f0200d6;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused=0x7f0200d7;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal=0x7f0200d8;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed=0x7f0200d9;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_focused=0x7f0200da;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_normal=0x7f0200db;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_pressed=0x7f0200dc;
        public static final int ic_com_sina_weibo_sdk_login_with_text=0x7f0200dd;
        public static final int ic_com_sina_weibo_sdk_logo=0x7f0200de;
    }
    public static final class string {
        public static final int app_name=0x7f07002c;
        public static final int com_sina_weibo_sdk_login=0x7f070014;
        public static final int com_sina_weibo_sdk_login_with_weibo_account=0x7f070015;
        public static final int com_sina_weibo_sdk_logout=0x7f070016;
        public static final int share_faile=0x7f070076;
        public static final int share_success=0x7f07007a;
        public static final int weichat_version_low=0x7f070083;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f08000c;
        public static final int AppTheme=0x7f080096;
        public static final int com_sina_weibo_sdk_loginview_default_style=0x7f08018a;
        public static final int com_sina_weibo_sdk_loginview_silver_style=0x7f08018b;
    }
}
