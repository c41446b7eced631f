package com.renbevia.networker;

public final class R {
    public static final class string {
        public static final int app_name = 0x7f08034b;
        public static final int try_again = 0x7f0802e3;
    }
    public static final class array {
        public static final int gender = 0x7f090010;

        public static final int basalt_exceptions = 0x7f090000;
        public static final int basalt_exception_indexes = 0x7f090007;
        public static final int swarm_codes = 0x7f090009;
        public static final int swarm_exception_indexes = 0x7f09000a;
        public static final int swarm_code_info = 0x7f090003;
        public static final int swarm_exceptions = 0x7f090004;
    }
}
