/*
 * Replacement for egame's analytics agent, whose server can't be had: each event is recorded with
 * its values in the Android log under the tag TAG, as the device-side client would queue it.
 */
package cn.egame.terminal.sdk.log;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class EgameAgent {

    public static final String TAG = "EgameAgent";

    private EgameAgent() {
    }

    public static void onEvent(Context context, String event, Map<String, String> params) {
        Log.i(TAG, "onEvent " + event + " " + params + " from " + context.getPackageName());
    }
}
