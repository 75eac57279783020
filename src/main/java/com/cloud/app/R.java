package com.cloud.app;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int colorAccent = 2131034164;
        public static int colorPrimary = 2131034165;
        public static int colorPrimaryDark = 2131034166;
        public static int color_333333 = 2131034167;
        public static int gray = 2131034219;
        public static int green = 2131034220;
        public static int m3_comp_navigation_bar_active_indicator_color = 2131034278;
        public static int purple_200 = 2131034959;
        public static int purple_500 = 2131034960;
        public static int purple_700 = 2131034961;
        public static int teal_200 = 2131034974;
        public static int teal_700 = 2131034975;
        public static int transparent = 2131034978;
        public static int white = 2131035016;
        public static int windowColor = 2131035017;

        private color() {
        }
    }

    public static final class dimen {
        public static int design_bottom_navigation_active_text_size = 2131099747;
        public static int design_bottom_navigation_margin = 2131099754;
        public static int design_bottom_navigation_text_size = 2131099756;
        public static int layout_side_margin = 2131100041;
        public static int title_bar_height = 2131100678;
        public static int title_bar_padding = 2131100679;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int circle_big_red = 2131165320;
        public static int ic_launcher_background = 2131165341;
        public static int ic_launcher_foreground = 2131165342;
        public static int image_splash = 2131165352;
        public static int launch_background = 2131165558;
        public static int play_arrow = 2131165713;
        public static int shape_bottom_sheet_dialog = 2131165715;
        public static int task_bg = 2131165716;
        public static int task_button = 2131165717;
        public static int task_item_bg = 2131165718;
        public static int task_list_view_bg = 2131165719;

        private drawable() {
        }
    }

    public static final class id {
        public static int btn_agree = 2131230832;
        public static int btn_cancel = 2131230833;
        public static int btn_copy_oaid = 2131230835;
        public static int btn_gen_user = 2131230836;
        public static int but_is_auto_play = 2131230837;
        public static int content_view = 2131230882;
        public static int content_web_view = 2131230883;
        public static int draw_video_view = 2131230927;
        public static int head_icon = 2131230977;
        public static int img_back = 2131231003;
        public static int img_icon = 2131231004;
        public static int img_play = 2131231005;
        public static int img_thumb = 2131231006;
        public static int iv_empty = 2131231027;
        public static int ll_empty_view = 2131231654;
        public static int navigation_view = 2131231732;
        public static int recycler = 2131231804;
        public static int recycler_view = 2131231805;
        public static int rl_web_view = 2131231814;
        public static int root_view = 2131231818;
        public static int task_button = 2131231911;
        public static int toolbar = 2131231938;
        public static int tv_back = 2131231978;
        public static int tv_close_right = 2131231979;
        public static int tv_empty = 2131231983;
        public static int tv_title = 2131231998;
        public static int tx_click_cout = 2131231999;
        public static int tx_ecpm = 2131232000;
        public static int tx_income = 2131232001;
        public static int tx_name = 2131232002;
        public static int tx_oaId = 2131232003;
        public static int tx_user_id = 2131232004;
        public static int vertical_icon = 2131232014;
        public static int video_layout = 2131232017;
        public static int vip_page = 2131232035;
        public static int web_view = 2131232038;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_ad = 2131427356;
        public static int activity_h5 = 2131427357;
        public static int activity_main = 2131427358;
        public static int activity_splash = 2131427359;
        public static int fragment_draw_video = 2131427379;
        public static int fragment_web_view = 2131427380;
        public static int item_view_pager = 2131427383;
        public static int layout_customer_webview = 2131427538;
        public static int layout_draw_video = 2131427539;
        public static int layout_mediation_site_unit_item = 2131427541;
        public static int privacy_agreement_dialog = 2131427634;

        private layout() {
        }

    }

    public static final class mipmap {
        public static int add_icon = 2131623936;
        public static int heart_icon = 2131623937;
        public static int ic_launcher = 2131623938;
        public static int icon_back_black = 2131623939;
        public static int icon_task = 2131623940;
        public static int img_base_empty = 2131623941;
        public static int img_base_neterror = 2131623942;
        public static int msg_icon = 2131623945;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int keep = 2131755008;
        public static int sig_keep = 2131755010;
        public static int tobid_keep = 2131755011;
        public static int zeus_keep_res_live = 2131755012;

        private raw() {
        }
    }

    public static final class string {
        public static int app_flag = 2131820572;
        public static int app_name = 2131820573;
        public static int back = 2131820575;
        public static int cancel = 2131820589;
        public static int close = 2131820594;
        public static int date_day = 2131820598;
        public static int date_day_short = 2131820599;
        public static int date_hour = 2131820600;
        public static int date_hour_short = 2131820601;
        public static int date_minute = 2131820602;
        public static int date_minute_short = 2131820603;
        public static int date_month = 2131820604;
        public static int date_month_short = 2131820605;
        public static int date_second = 2131820606;
        public static int date_second_short = 2131820607;
        public static int date_tommorow = 2131820608;
        public static int date_year = 2131820609;
        public static int date_year_short = 2131820610;
        public static int date_yesterday = 2131820611;
        public static int end_date = 2131820617;
        public static int network_error_no_net = 2131820824;
        public static int network_error_server_error = 2131820825;
        public static int no_data = 2131820826;
        public static int open_file_tips = 2131820830;
        public static int permission_content = 2131820836;
        public static int pull_down_refresh = 2131820899;
        public static int pull_loose_load_more = 2131820900;
        public static int pull_loose_refreshing = 2131820901;
        public static int pull_up_loading = 2131820902;
        public static int record_null = 2131820907;
        public static int record_occupied = 2131820908;
        public static int refresh_try_again = 2131820909;
        public static int request_time_out = 2131820910;
        public static int reset = 2131820911;
        public static int service_app_id = 2131820917;
        public static int setting = 2131820918;
        public static int start_date = 2131820921;
        public static int text_loading = 2131820926;
        public static int to = 2131820928;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2131886092;
        public static int AppTheme_FullScreen = 2131886093;
        public static int AppTheme_NoActionBar = 2131886094;
        public static int AppTheme_Transparent = 2131886095;
        public static int BottomSheetDialog = 2131886374;
        public static int LaunchTheme = 2131886396;
        public static int NormalTheme = 2131886417;
        public static int bottomSheetStyleWrapper = 2131887245;

        private style() {
        }

    }

    public static final class xml {
        public static int backup_rules = 2132017152;
        public static int data_extraction_rules = 2132017154;
        public static int file_paths = 2132017155;
        public static int network_security_config = 2132017162;

        private xml() {
        }
    }
}
