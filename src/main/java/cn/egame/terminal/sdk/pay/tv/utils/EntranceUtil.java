/*
 * Helpers for the TV pay entrance: reading the channel ID, building server URLs, doing HTTP GETs,
 * reporting events, and loading the signed "feeInfo.dat" asset. loadFeeInfo decrypts and verifies
 * that asset, then fills the shared EntranceConfig singleton with allowed package names, isOut and
 * version. isAllowedPackage later checks a package name against that list, so it only has entries
 * to match after loadFeeInfo has run successfully. All methods are static and stateless apart from
 * EntranceConfig and the public channelId field.
 */
package cn.egame.terminal.sdk.pay.tv.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.egame.terminal.sdk.log.EgameAgent;
import cn.egame.terminal.sdk.pay.tv.entrance.EntranceConfig;
import cn.egame.terminal.sdk.pay.tv.entrance.FeeInfoCrypto;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public final class EntranceUtil {
    public static String channelId = "";

    ///////////////////////////////////////////////// 本地相关方法 /////////////////////////////////////////////////

    /**
     * 字节数组转int型，读取前四个字节
     * @param bytes 字节数组
     * @return int型的值
     */
    public static int bytesToInt(byte[] bytes) {
        // Reads the first four bytes as a big-endian int, so {0,0,1,0} gives 256. With fewer than
        // four bytes, readInt throws, the exception is logged and 0 is returned.
        DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(bytes));
        int value = 0;
        try {
            value = dataInputStream.readInt();
        } catch (IOException e) {
            Logger.erro(e);
        }
        return value;
    }

    /**
     * 获取渠道ID
     */
    public static String getChannelId(Context context) {
        // This local shadows the static channelId field, so the field is never set here.
        String channelId = "";
        try {
            // Only the first line of the asset is used. A missing asset, or an empty one where
            // readLine returns null and trim throws, falls through to the manifest meta-data
            // below.
            BufferedReader br = new BufferedReader(new InputStreamReader(context.getResources().getAssets().open("egame_channel.txt")));
            String line = br.readLine();
            br.close();
            channelId = line.trim();
        } catch (Exception e) {
            try {
                Object id = null;
                ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (info != null && info.metaData != null) {
                    id = info.metaData.get("egame_channel_id");
                    if (id != null) {
                        channelId = String.valueOf(id);
                        // A value such as "cid_123" becomes "123". Note that replace strips every
                        // "cid_" in the string, not just the leading one.
                        if (channelId.startsWith("cid_")) {
                            Logger.lazy("replace");
                            channelId = channelId.replace("cid_", "");
                        }
                    }
                } else {
                    channelId = "";
                }
            } catch (Exception e1) {
                // If the meta-data lookup also fails, the result stays "".
                Logger.erro(e1);
            }

        }
        Logger.lazy("#channelId = " + channelId);
        return channelId;
    }

    ///////////////////////////////////////////////// 本地相关方法 /////////////////////////////////////////////////

    ///////////////////////////////////////////////// 网络相关方法 /////////////////////////////////////////////////

    /**
     * 获取检查SDK配置文件的url
     *
     * @param domain 服务器地址
     */
    public static String buildSdkConfigUrl(String domain, int sdkVersion) {
        String url = domain + "/api/v2/tv/sdk/check_version.json?sdk_version=" + sdkVersion;
        Logger.d("EntranceUtil", "getSdkConfigUrl:" + url);
        return url;
    }

    /**
     * 获取检查客户端配置文件的url
     *
     * @param domain          服务器地址
     * @param localVersion    本地配置文件的版本号
     * @param feeInfoVersion  本地计费点配置文件的版本号
     */
    public static String buildClientConfigUrl(String domain, int localVersion, int feeInfoVersion) {
        String url = domain + "/api/v2/tv/sdk/down.json?local_version=" + localVersion + "&feeInfo_version="
                + feeInfoVersion;
        Logger.d("EntranceUtil", "getClientConfigUrl:" + url);
        return url;
    }

    /**
     * Returns the body as text only for status 200 and null for any other status. Connection and
     * socket timeouts are both 15 seconds. IOExceptions from execute or reading the body reach the
     * caller.
     */
    public static String httpGetText(String url, List<Header> headers, int v) throws IOException {
        HttpClient httpClient = new DefaultHttpClient();
        httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);
        httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 15 * 1000);
        HttpGet httpGet = new HttpGet(url);
        if (headers != null) {
            for (Header header : headers) {
                httpGet.addHeader(header);
            }
        }
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if(httpResponse.getStatusLine().getStatusCode() == 200){
                return EntityUtils.toString(httpResponse.getEntity());
            }else{
                return null;
            }
        } finally {
            // Closes the connection, read or not, on every path.
            httpClient.getConnectionManager().shutdown();
        }
    }

    public static void reportEvent(Context context, String event, String method) {
        Map<String, String> map = new HashMap<String, String>();
        // String.valueOf turns a null method into the text "null" rather than failing.
        map.put("event_from",String.valueOf(method));  //调用SDK的方式
        EgameAgent.onEvent(context, event, map);
    }

    ///////////////////////////////////////////////// 网络相关方法 /////////////////////////////////////////////////

    /**
     * 检查当前应用是否允许使用镜像计费点
     *
     * @param packageName 包名
     * @param isExpand    未参与判断；包名完全相同，或去掉最后一段后与配置的包名相同，均通过验证
     */
    public static boolean isAllowedPackage(String packageName, boolean isExpand) {
        for (String p : EntranceConfig.getInstance().packageNames) {
            Logger.lazy("checkPackageName p=" + p + ",packageName=" + packageName + ",isExpand=true");
            if (p.equals(packageName)) {
                return true;
            }
            // Drops the last dot-separated segment, so "a.b.c" is compared as "a.b". Because of
            // this, a configured "a.b" admits both "a.b" and "a.b.c".
            boolean prefixMatches = packageName.substring(0, packageName.lastIndexOf(".")).equals(p);
            if (prefixMatches) {
                return true;
            }
        }
        return false;
    }

    /***
     * 获取 com.egame.tv 的版本号，未安装时为0
     */
    public static int getEgameTvVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        int code = 0;
        PackageInfo tvPackageInfo;
        try {
            tvPackageInfo = pm.getPackageInfo("com.egame.tv", 0);
            // Stays 0 when the package is not installed, since NameNotFoundException is caught.
            code = tvPackageInfo == null ? 0 : tvPackageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.erro(e);
        }
        return code;
    }

    public static byte[] loadFeeInfo(Context context) {
        DataInputStream in = null;
        try {
            // The asset layout is an int length, then that many encrypted bytes, then a UTF string
            // that is passed to verify. Parsing continues only if verification passes.
            DataInputStream fileIn = new DataInputStream(context.getAssets().open("feeInfo.dat"));

            int length = fileIn.readInt();
            byte[] buffer = new byte[length];
            fileIn.readFully(buffer);
            String uri = fileIn.readUTF();
            fileIn.close();

            //解密
            byte[] result = FeeInfoCrypto.decrypt(buffer, FeeInfoCrypto.key);
            //验签
            boolean status = FeeInfoCrypto.verify(buffer, FeeInfoCrypto.key, uri);
            Logger.lazy("status=" + status);
            if (status) {
                in = new DataInputStream(new ByteArrayInputStream(result));

                // 依次读取：头部信息、计费点列表、包名列表、isOut、版本号、渠道ID列表
                Logger.lazy("start analyse feeInfo : ");
                // Fields must be read in exactly the written order, because DataInputStream has no
                // markers; skipping a read shifts every later value.
                int feeInfoVersion = in.readInt();
                String appName = in.readUTF();
                String desc = in.readUTF();
                String privateStr = in.readUTF();
                int headerValue = in.readInt();

                int size = in.readInt();//计费点的个数

                Logger.lazy("feeInfo= " + feeInfoVersion + " "
                        + appName + " "
                        + desc + " "
                        + privateStr + " "
                        + headerValue + " "
                        + size);

                // Each fee-point record is read only to move the stream past it to the package
                // list; none of its values are kept.
                for (int i = 0; i < size; i++) {
                    long tCode = in.readLong();
                    int index = in.readInt();
                    String code = in.readUTF();
                    String costIns = in.readUTF();
                    String msgContent = in.readUTF();
                    int serviceid = in.readInt();
                }

                int packageNamesSize = in.readInt();

                for (int i = 0; i < packageNamesSize; i++) {
                    String packageName = in.readUTF();
                    Logger.lazy("--------------------");
                    Logger.lazy("packName = " + packageName);
                    // Names are appended to the shared list, which isAllowedPackage then scans.
                    EntranceConfig.getInstance().packageNames.add(packageName);
                }

                int isOut = in.readInt();
                int version = in.readInt();
                Logger.lazy("isOut = " + isOut);
                Logger.lazy("version = " + version);

                int channelIdSize = in.readInt();
                Logger.lazy("channelIdSize = " + channelIdSize);
                // Channel IDs are consumed to finish the stream; a non-numeric one is logged
                // without stopping the loop.
                for (int i = 0; i < channelIdSize; i++) {
                    String id = in.readUTF();
                    try {
                        long left = Long.parseLong(id);
                    } catch (Exception e) {
                        Logger.erro(e);
                    }
                }
                EntranceConfig.getInstance().isOut = isOut;
                EntranceConfig.getInstance().version = version;
                // Returns the decrypted bytes, not the asset's raw contents.
                return result;
            } else {
                return null;
            }

        } catch (Exception e) {
            // Any read, decrypt or parse failure, including a truncated asset, ends up here and
            // the method returns null.
            Logger.e("EntranceUtil", e.getMessage());
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger.erro(e);
                }
            }
        }
        return null;
    }


}
