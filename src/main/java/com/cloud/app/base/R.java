package com.cloud.app.base;

public final class R {
    private R() {
    }

    public static final class string {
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
        public static int setting = 2131820918;
        public static int start_date = 2131820921;
        public static int text_loading = 2131820926;
        public static int to = 2131820928;

        private string() {
        }
    }
}
