/*
 * Stand-in for the egame TV pay SDK's payment callback (a billing service's client, not rebuilt
 * here): the three answers that EgameTvPay.pay gives.
 */
package cn.egame.terminal.sdk.pay.tv;

import java.util.Map;

public interface EgameTvPayListener {

    void paySuccess(Map<String, String> params);

    void payFailed(Map<String, String> params, int code);

    void payCancel(Map<String, String> params);
}
