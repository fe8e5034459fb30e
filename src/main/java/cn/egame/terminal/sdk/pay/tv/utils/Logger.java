/*
 * Wraps android.util.Log so that a null message is logged as the text "null"; d and e take the
 * caller's tag, lazy and erro always use TAG.
 */
package cn.egame.terminal.sdk.pay.tv.utils;

import android.util.Log;

/**
 * Writes the helpers' messages to the Android log; lazy and erro use the tag TAG.
 */
public final class Logger {
    public static final String TAG = "EgameTvPay";

    private Logger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    // A message may be null (an exception without one); Android's log refuses null.
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void lazy(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void erro(Throwable t) {
        // The throwable goes to the log as well, so its stack trace is kept; the channel-id test
        // finds a NameNotFoundException through this throwable.
        Log.e(TAG, String.valueOf(t.getMessage()), t);
    }
}
