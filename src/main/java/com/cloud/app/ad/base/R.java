package com.cloud.app.ad.base;

public final class R {
    private R() {
    }

    public static final class raw {
        public static int keep = 2131755008;
        public static int sig_keep = 2131755010;
        public static int tobid_keep = 2131755011;
        public static int zeus_keep_res_live = 2131755012;

        private raw() {
        }
    }

    public static final class xml {
        public static int bd_file_paths = 2132017153;
        public static int file_paths = 2132017155;
        public static int gdt_file_path = 2132017157;
        public static int klevin_provider_paths = 2132017159;
        public static int mb_provider_paths = 2132017161;
        public static int network_security_config = 2132017162;
        public static int pangle_file_paths = 2132017163;

        private xml() {
        }
    }
}
