/*
 * Holds fixed integer resource identifiers for a loading dialog: two view ids, its layout and two
 * styles, exposed as constants so code can refer to them directly.
 */
package com.yanzhenjie.loading;

public final class R2 {
    public static final class id {
        public static final int loading_tv_message = 2131296446;
        public static final int loading_view = 2131296447;
    }

    public static final class layout {
        public static final int loading_wait_dialog = 2131427408;
    }

    public static final class style {
        public static final int loadingDialog = 2131755436;
        public static final int loadingDialog_Loading = 2131755437;
    }
}
