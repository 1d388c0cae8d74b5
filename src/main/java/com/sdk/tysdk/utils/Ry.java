package com.sdk.tysdk.utils;

import com.ellaro.lib.channel.R;

/**
 * The SDK's resource ids, as aapt made them in R.
 */
public final class Ry {

    public static final class raw {
        /**
         * Read from the library's R at class load, so it follows the id each build assigns.
         */
        public static final int tysdkn_processbar = R.raw.tysdkn_processbar;
    }
}
