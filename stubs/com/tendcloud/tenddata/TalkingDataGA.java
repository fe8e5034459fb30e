/*
 * Replacement for TalkingData's game analytics client, whose server can't be had: it keeps the app
 * id and channel, gives one device id per install, and records each call with its values in the
 * Android log under the tag TAG.
 */
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public final class TalkingDataGA {

    public static final String TAG = "TalkingData";

    private static String appId;
    private static String channel;

    private TalkingDataGA() {
    }

    public static void init(Context context, String appId, String channel) {
        TalkingDataGA.appId = appId;
        TalkingDataGA.channel = channel;
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
    }

    /** One id per install, made on the first call and kept in the app's preferences. */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("deviceId", id).apply();
        }
        return id;
    }

    public static void onEvent(String eventId, Map<String, Object> params) {
        Log.i(TAG, "onEvent " + eventId + " " + params + " appId=" + appId + " channel=" + channel);
    }
}
