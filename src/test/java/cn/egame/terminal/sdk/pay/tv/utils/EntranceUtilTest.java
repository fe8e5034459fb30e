/*
 * Checks EntranceUtil against the Robolectric application and the bundled feeInfo.dat asset. The
 * tests cover integer decoding, the channel id, URL building, HTTP fetches from a local server,
 * event reporting, the installed version of com.egame.tv, and the loading, signing and decryption
 * of fee info. Several assertions read side effects rather than return values: the Robolectric log
 * and the EntranceConfig singleton.
 */
package cn.egame.terminal.sdk.pay.tv.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.egame.terminal.sdk.log.EgameAgent;
import cn.egame.terminal.sdk.pay.tv.entrance.EntranceConfig;
import cn.egame.terminal.sdk.pay.tv.entrance.FeeInfoCrypto;

import com.sun.net.httpserver.HttpServer;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

import org.apache.http.message.BasicHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EntranceUtilTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bytesToIntReadsFourBytesBigEndian() {
        // Only the first four bytes count, high byte first: 1, 2, 3, 4 gives 0x01020304
        // (16909060), and the fifth byte is ignored.
        assertEquals(0x01020304, EntranceUtil.bytesToInt(new byte[] {1, 2, 3, 4, 5}));
        // Fewer than four bytes gives 0 rather than an exception.
        assertEquals(0, EntranceUtil.bytesToInt(new byte[] {1, 2, 3}));
    }

    @Test
    public void channelIdComesFromManifestWithoutPrefix() {
        assertEquals("10000001", EntranceUtil.getChannelId(app));
        // The wrapper reports a package name the package manager doesn't know, so looking it up
        // fails.
        Context unknown = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "no.such.app";
            }
        };
        // A failed lookup gives an empty string, not null, and the exception must still appear
        // among the log entries under Logger.TAG.
        assertEquals("", EntranceUtil.getChannelId(unknown));
        assertTrue(ShadowLog.getLogsForTag(Logger.TAG).stream()
                .anyMatch(log -> log.throwable instanceof PackageManager.NameNotFoundException));
    }

    @Test
    public void configUrls() {
        assertEquals("http://h/api/v2/tv/sdk/check_version.json?sdk_version=3",
                EntranceUtil.buildSdkConfigUrl("http://h", 3));
        // The arguments map in order: the first to local_version, the second to feeInfo_version.
        assertEquals("http://h/api/v2/tv/sdk/down.json?local_version=1&feeInfo_version=2",
                EntranceUtil.buildClientConfigUrl("http://h", 1, 2));
    }

    @Test
    public void httpGetTextGivesBodyOnlyOn200() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from the server's address;
        // a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body echoes the X-Game request header, so the expected text proves that
            // httpGetText sends the headers it is given.
            byte[] body = ("config " + exchange.getRequestHeaders().getFirst("X-Game")).getBytes("UTF-8");
            // Only /ok answers 200; every other path gets 404 with a body just as long, so a null
            // result shows that the status is checked, not the body.
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().equals("/ok") ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertEquals("config g7", EntranceUtil.httpGetText(base + "/ok",
                    Collections.singletonList(new BasicHeader("X-Game", "g7")), 1));
            assertNull(EntranceUtil.httpGetText(base + "/gone", Collections.emptyList(), 1));
        } finally {
            // stop(0) closes at once and sits in finally, so the port is freed even when an
            // assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void reportEventReachesEgameAgent() {
        // The third argument is expected to arrive under the key event_from.
        EntranceUtil.reportEvent(app, "pay_start", "sdk");
        String msg = ShadowLog.getLogsForTag(EgameAgent.TAG).get(0).msg;
        // startsWith is used because the stub EgameAgent also appends the sender's package;
        // passing msg as the message shows the actual line on failure.
        assertTrue(msg, msg.startsWith("onEvent pay_start {event_from=sdk}"));
    }

    @Test
    public void egameTvVersionCodeIsZeroUntilInstalled() {
        // A fresh Robolectric app has no com.egame.tv installed, so the result is 0.
        assertEquals(0, EntranceUtil.getEgameTvVersionCode(app));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.egame.tv";
        info.versionCode = 7;
        // Registering the package with the shadow package manager lets the next lookup find
        // versionCode 7.
        shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals(7, EntranceUtil.getEgameTvVersionCode(app));
    }

    @Test
    public void loadFeeInfoFillsConfigForPackageCheck() {
        // Besides returning the non-empty payload, loading fills the EntranceConfig singleton that
        // the following checks read.
        assertTrue(EntranceUtil.loadFeeInfo(app).length > 0);
        EntranceConfig config = EntranceConfig.getInstance();
        assertTrue(config.packageNames.contains("com.ralvemex.lib"));
        assertEquals(1, config.isOut);
        assertEquals(3, config.version);
        // A listed name and names that extend it, such as com.ralvemex.lib.tv, are allowed;
        // com.ralvemex.game shares only the com.ralvemex prefix and is refused.
        assertTrue(EntranceUtil.isAllowedPackage("com.ralvemex.lib", false));
        assertTrue(EntranceUtil.isAllowedPackage("com.ralvemex.lib.tv", false));
        assertFalse(EntranceUtil.isAllowedPackage("com.ralvemex.game", false));
    }

    @Test
    public void verifyRefusesChangedSignatureOrBytes() throws Exception {
        // The file as read here: a big-endian int length, that many encrypted bytes, then the hex
        // sign as modified UTF-8 behind a two-byte length.
        DataInputStream in = new DataInputStream(app.getAssets().open("feeInfo.dat"));
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        String sign = in.readUTF();
        assertTrue(FeeInfoCrypto.verify(data, FeeInfoCrypto.key, sign));
        // replace swaps every occurrence of the first character for 'x', which is never a hex
        // digit, so the sign always changes.
        assertFalse(FeeInfoCrypto.verify(data, FeeInfoCrypto.key, sign.replace(sign.charAt(0), 'x')));
        byte[] changed = data.clone();
        // Flipping the low bit of one encrypted byte must be enough to fail the HMAC.
        changed[0] ^= 1;
        assertFalse(FeeInfoCrypto.verify(changed, FeeInfoCrypto.key, sign));
        // loadFeeInfo must return exactly the decrypted payload, not the raw file bytes.
        assertArrayEquals(FeeInfoCrypto.decrypt(data, FeeInfoCrypto.key), EntranceUtil.loadFeeInfo(app));
    }
}
