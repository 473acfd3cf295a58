// Stand-in for SafeDK's Logger (the SafeDK build instrumentation's call log): writes to the debug log.
package com.safedk.android.utils;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        Log.d("SafeDK", String.valueOf(message));
    }
}
