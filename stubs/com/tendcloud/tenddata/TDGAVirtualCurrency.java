/*
 * Replacement for TalkingData's virtual currency reports: a charge is opened by onChargeRequest and
 * completed by onChargeSuccess under the same order id; each call is recorded with its values in
 * the Android log under TalkingDataGA.TAG.
 */
package com.tendcloud.tenddata;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class TDGAVirtualCurrency {

    private static final Map<String, String> openCharges = new HashMap<String, String>();

    private TDGAVirtualCurrency() {
    }

    public static void onReward(double virtualCurrencyAmount, String reason) {
        Log.i(TalkingDataGA.TAG, "onReward " + virtualCurrencyAmount + " " + reason);
    }

    public static synchronized void onChargeRequest(String orderId, String iapId, double currencyAmount,
            String currencyType, double virtualCurrencyAmount, String paymentType) {
        String charge = iapId + " " + currencyAmount + " " + currencyType + " virtual=" + virtualCurrencyAmount
                + " " + paymentType;
        openCharges.put(orderId, charge);
        Log.i(TalkingDataGA.TAG, "onChargeRequest " + orderId + " " + charge);
    }

    public static synchronized void onChargeSuccess(String orderId) {
        String charge = openCharges.remove(orderId);
        if (charge == null) {
            Log.w(TalkingDataGA.TAG, "onChargeSuccess unknown order " + orderId);
        } else {
            Log.i(TalkingDataGA.TAG, "onChargeSuccess " + orderId + " " + charge);
        }
    }
}
