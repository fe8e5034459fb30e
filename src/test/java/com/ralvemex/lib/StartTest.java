/*
 * Checks which Application class Robolectric starts and what each reports to the TalkingData stub
 * at startup. talkingDataLog joins every line logged under the stub's tag, one per line, and
 * BridgesTest reuses it.
 */
package com.ralvemex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    static String talkingDataLog() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(TalkingDataGA.TAG)) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void manifestStartsPayEgamewfFeeWithAnonymousDeviceAccount() {
        Application app = RuntimeEnvironment.getApplication();
        // Without @Config, Robolectric starts the manifest's application, which must be
        // PayEgamewfFee.
        assertEquals(PayEgamewfFee.class, app.getClass());
        String deviceId = TalkingDataGA.getDeviceId(app);
        // A second call must return the stored id rather than make a new one.
        assertEquals(deviceId, TalkingDataGA.getDeviceId(app));
        String log = talkingDataLog();
        assertTrue(log, log.contains("init appId=YOUR_TALKINGDATA_APP_ID channel=DangBei"));
        // The anonymous account must be keyed by the same device id that getDeviceId returns.
        assertTrue(log, log.contains("setAccountType " + deviceId + " ANONYMOUS"));
    }

    @Test
    @Config(application = TalkingDataApp.class)
    public void talkingDataAppStarts() {
        assertEquals(TalkingDataApp.class, RuntimeEnvironment.getApplication().getClass());
        assertTrue(talkingDataLog().contains("channel=DangBei"));
    }

    @Test
    @Config(application = EgameCustomApplication.class)
    public void egameCustomApplicationStarts() {
        assertEquals(EgameCustomApplication.class, RuntimeEnvironment.getApplication().getClass());
        // An empty log means that starting EgameCustomApplication makes no TalkingData call.
        assertEquals("", talkingDataLog());
    }
}
