/*
 * Runs one three-answer sequence against both pay bridges, PayEgamewfFee and PayEgameFee. It
 * switches the stub EgameTvPay between unpaid, paid and cancelled, then checks the result value
 * each bridge exposes and, for the unpaid case, the toast and the logged request.
 */
package com.ralvemex.lib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import cn.egame.terminal.sdk.pay.tv.entrance.EgameTvPay;

import java.util.function.Consumer;
import java.util.function.IntSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @After
    public void answerUnpaidAgain() {
        // The stub's answer is static, so without this reset the CANCELLED left by one test would
        // carry into the next.
        EgameTvPay.answerForTest(EgameTvPay.Answer.UNPAID);
    }

    private static void checkAnswers(Consumer<String> pay, IntSupplier payResult) {
        pay.accept("sword");
        // The result is already 0 before the looper runs, but the toast only appears after idle,
        // so the idle must come before the toast check.
        assertEquals(0, payResult.getAsInt());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付失败：" + EgameTvPay.CODE_UNPAID, ShadowToast.getTextOfLatestToast());
        // get(0) requires the unpaid request to be the test's first EgameTvPay log line, with the
        // item sent as toolsAlias.
        assertEquals("pay {toolsAlias=sword} answered UNPAID", ShadowLog.getLogsForTag("EgameTvPay").get(0).msg);

        EgameTvPay.answerForTest(EgameTvPay.Answer.PAID);
        pay.accept("sword");
        assertEquals(1, payResult.getAsInt());

        EgameTvPay.answerForTest(EgameTvPay.Answer.CANCELLED);
        pay.accept("sword");
        // Cancel must bring the result back to 0 after the earlier 1, so the bridge resets it
        // rather than keeping the last success.
        assertEquals(0, payResult.getAsInt());
    }

    @Test
    public void payEgamewfFeeAnswers() {
        PayEgamewfFee.init(Robolectric.buildActivity(Activity.class).setup().get());
        // PayEgamewfFee takes an item, a price and a description, while PayEgameFee takes the item
        // alone.
        checkAnswers(item -> PayEgamewfFee.pay(item, "6", "a sword"), PayEgamewfFee::getPayResult);
    }

    @Test
    public void payEgameFeeAnswers() {
        PayEgameFee.init(Robolectric.buildActivity(Activity.class).setup().get());
        checkAnswers(PayEgameFee::pay, PayEgameFee::getPayResult);
    }
}
