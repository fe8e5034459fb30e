/*
 * Replacement for TalkingData's item reports: each purchase and use is recorded with its values in
 * the Android log under TalkingDataGA.TAG.
 */
package com.tendcloud.tenddata;

import android.util.Log;

public final class TDGAItem {

    private TDGAItem() {
    }

    public static void onPurchase(String item, int itemNumber, double priceInVirtualCurrency) {
        Log.i(TalkingDataGA.TAG, "onPurchase " + item + " x" + itemNumber + " price=" + priceInVirtualCurrency);
    }

    public static void onUse(String item, int itemNumber) {
        Log.i(TalkingDataGA.TAG, "onUse " + item + " x" + itemNumber);
    }
}
