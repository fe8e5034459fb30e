/*
 * Stand-in for the egame TV pay SDK's entry (a billing service, not rebuilt here). No billing
 * service is reached, so every payment is answered unpaid: payFailed with CODE_UNPAID. Only a
 * test's own call to answerForTest makes it answer paid or cancelled.
 */
package cn.egame.terminal.sdk.pay.tv.entrance;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import cn.egame.terminal.sdk.pay.tv.EgameTvPayListener;

import java.util.Map;

public final class EgameTvPay {

    /** The code given to payFailed when nothing was paid. */
    public static final int CODE_UNPAID = -1;

    /** How the stand-in answers a payment. */
    public enum Answer { UNPAID, PAID, CANCELLED }

    private static Answer answer = Answer.UNPAID;

    private EgameTvPay() {
    }

    public static void init(Context context) {
    }

    /** For tests only: how the following payments are answered. */
    public static void answerForTest(Answer next) {
        answer = next;
    }

    public static void pay(Activity activity, Map<String, String> params, EgameTvPayListener listener) {
        Log.i("EgameTvPay", "pay " + params + " answered " + answer);
        switch (answer) {
            case PAID:
                listener.paySuccess(params);
                break;
            case CANCELLED:
                listener.payCancel(params);
                break;
            default:
                listener.payFailed(params, CODE_UNPAID);
        }
    }
}
