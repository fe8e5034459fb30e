/*
 * Checks three com.ralvemex.lib bridges through what they leave behind: TalkingDataApp's calls in
 * the TalkingData stub's log, AzureMediaPlayer's sound ids from Robolectric's SoundPool, and the
 * ids that ServerSync builds.
 */
package com.ralvemex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridgesTest {

    @Test
    public void talkingDataCallsAreRecorded() {
        TalkingDataApp.freePay(10, "daily");
        // As the expected text shows, the first number is the money (6.0 CNY) and the second the
        // virtual amount (60.0).
        TalkingDataApp.pay(6, 60, "gems");
        TalkingDataApp.buy("sword", 2, 30);
        TalkingDataApp.use("potion", 1);
        TalkingDataApp.userEvent("level", "boss");
        String log = StartTest.talkingDataLog();
        assertTrue(log, log.contains("onReward 10.0 daily"));
        // The order id is 32 lower-case hex characters; capturing it lets the next check require
        // the success report to carry the same id.
        Matcher charge = Pattern.compile("onChargeRequest ([0-9a-f]{32}) gems 6.0 CNY virtual=60.0 NormalPay").matcher(log);
        assertTrue(log, charge.find());
        assertTrue(log, log.contains("onChargeSuccess " + charge.group(1) + " gems"));
        assertTrue(log, log.contains("onPurchase sword x2 price=30.0"));
        assertTrue(log, log.contains("onUse potion x1"));
        assertTrue(log, log.contains("onEvent level {level=boss}"));
    }

    @Test
    public void soundEffectsLoadFromFilesAndAssets() throws Exception {
        AzureMediaPlayer.init(RuntimeEnvironment.getApplication());
        File file = File.createTempFile("effect", ".ogg");
        // Sixteen zero bytes are not audio, yet a positive id is expected, because under the
        // shadow only the path is used.
        Files.write(file.toPath(), new byte[16]);
        int fromFile = AzureMediaPlayer.preloadEffect(file.getAbsolutePath());
        assertTrue(fromFile > 0);
        // A name that is not an existing file is looked up among the assets; feeInfo.dat serves
        // only because it is bundled, and its descriptor reaches ShadowAssetSoundPool.
        assertTrue(AzureMediaPlayer.preloadEffect("feeInfo.dat") > 0);
        // The recorded descriptor must be invalid, so preloadEffect must have closed the asset's
        // descriptor after loading it.
        assertFalse(ShadowAssetSoundPool.lastLoaded.valid());
        // A name that is neither a file nor an asset gives -1.
        assertEquals(-1, AzureMediaPlayer.preloadEffect("missing.ogg"));
        assertTrue(AzureMediaPlayer.playEffect(fromFile) > 0);
    }

    @Test
    public void serverSyncIds() {
        String deviceId = ServerSync.getDeviceID();
        assertTrue(deviceId, deviceId.matches("[0-9a-f]{32}"));
        ServerSync.setChannelID("dangbei");
        ServerSync.setGameID("g7");
        // The user id is the channel, an underscore and the device id.
        assertEquals("dangbei_" + deviceId, ServerSync.getUserID());
        // The shape is channel:game:userId;item; and it keeps the trailing semicolon.
        assertEquals("dangbei:g7:dangbei_" + deviceId + ";sword;", ServerSync.getUniqueUserStringWithItemID("sword"));
        assertTrue(ServerSync.checkLoginForChannel());
    }
}
