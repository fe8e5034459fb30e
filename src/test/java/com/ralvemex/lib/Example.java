/*
 * A runnable walk-through rather than an assertion test. It takes an item and a sound path from
 * system properties, then drives payment, analytics, sound effects, ServerSync and EntranceUtil in
 * turn on a Robolectric activity. It prints each result, so the output shows what each bridge
 * gives when the SDKs are the stubs.
 */
package com.ralvemex.lib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import cn.egame.terminal.sdk.pay.tv.utils.EntranceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start example: plays the game's part on the app that the manifest starts.
 * Run with: mvn -B test -Dtest=Example [-Ditem=sword] [-Dsound=/sdcard/click.ogg]
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    @Test
    public void run() {
        // -Ditem and -Dsound replace these defaults; a sound path that is neither a file nor an
        // asset is expected to print -1, as BridgesTest checks.
        String item = System.getProperty("item", "sword");
        String sound = System.getProperty("sound", "/sdcard/click.ogg");
        Application app = RuntimeEnvironment.getApplication();
        // setup takes the activity through create, start and resume, so the pay call gets a live
        // activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        System.out.println("application: " + app.getClass().getName());

        PayEgamewfFee.init(activity);
        // The price travels as a string; the item doubles as its own description here.
        PayEgamewfFee.pay(item, "6", item);
        // Runs the queued main-looper work so that the result and the toast the payment answer
        // posts exist before printing; with the stub answering unpaid, this shows 0 and a failure
        // toast.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("pay " + item + ": result " + PayEgamewfFee.getPayResult()
                + ", toast " + ShadowToast.getTextOfLatestToast());

        TalkingDataApp.buy(item, 1, 6);
        TalkingDataApp.use(item, 1);
        TalkingDataApp.userEvent("start", "example");
        System.out.println("analytics: buy, use and userEvent recorded under tag TalkingData");

        AzureMediaPlayer.init(app);
        int soundId = AzureMediaPlayer.preloadEffect(sound);
        System.out.println("preloadEffect " + sound + ": " + soundId);
        System.out.println("playEffect: " + AzureMediaPlayer.playEffect(soundId));

        ServerSync.setChannelID("dangbei");
        System.out.println("unique user string: " + ServerSync.getUniqueUserStringWithItemID(item));

        System.out.println("channel id: " + EntranceUtil.getChannelId(app));
        // A null result is handled below and printed as not loaded.
        byte[] feeInfo = EntranceUtil.loadFeeInfo(app);
        System.out.println("feeInfo.dat: " + (feeInfo == null ? "not loaded" : feeInfo.length + " bytes"));
        // The answer depends on the package names that the loadFeeInfo call just above placed in
        // EntranceConfig.
        System.out.println("allowed " + app.getPackageName() + ": "
                + EntranceUtil.isAllowedPackage(app.getPackageName(), false));
    }
}
