/*
 * Starts an Egame TV purchase for an item alias and exposes the outcome through a flag that
 * callers poll. init must supply the Activity before pay is called. pay resets the flag, then
 * starts the SDK on the UI thread, and the listener sets the flag when the purchase ends.
 */
package com.ralvemex.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.egame.terminal.sdk.pay.tv.EgameTvPayListener;
import cn.egame.terminal.sdk.pay.tv.entrance.EgameTvPay;

import java.util.HashMap;
import java.util.Map;

public class PayEgameFee {

	static Activity context = null;
	/**
	 * Volatile because the SDK callbacks write it and a polling caller reads it; -1 means pending,
	 * 0 means cancelled or failed, and 1 means success.
	 */
	static private volatile int payResult = -1;
	/**
	 * Bound to the looper of the thread that loads the class; it shows toasts with context, so
	 * init must have run first.
	 */
	private final static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT)
					.show();
		}
	};

	public static void init(Activity c) {
		context = c;
	}

	public static void pay(final String itemID) {

		// Reset before launching so a poller cannot read the previous purchase's result.
		payResult = -1;
		Log.i(itemID, itemID);

		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final HashMap<String, String> payParams = new HashMap<String, String>();
				// The SDK takes the item id under the key "toolsAlias".
				payParams.put("toolsAlias", itemID);

				EgameTvPay.pay(context, payParams, new EgameTvPayListener() {

					@Override
					public void payCancel(Map<String, String> params) {
						Log.i("Egame Pay WF Say:", "pay canceled!");
						setPayResult(0);
					}

					@Override
					public void payFailed(Map<String, String> params, int code) {
						Log.i("Egame Pay WF Say:", "pay failed!");
						showToast("支付失败：" + code);
						setPayResult(0);
					}

					@Override
					public void paySuccess(Map<String, String> params) {
						Log.i("Egame Pay WF Say:", "pay success!");
						setPayResult(1);
					}
				});
			}
		});
	}

	public static int getPayResult() {
		return payResult;
	}

	public static void setPayResult(int result) {
		payResult = result;
	}

	public static void showToast(String msg) {
		Message m = new Message();
		m.obj = msg;
		handler.sendMessage(m);
	}
}
