/*
 * Application entry point and static bridge for egame TV payments. onCreate initialises the pay
 * SDK after TalkingData setup in the parent class. init must be given an Activity before pay or
 * showToast are used, because both rely on the static context. pay resets a shared result flag,
 * starts the SDK payment on the UI thread, and the listener callbacks later set that flag, which
 * callers poll through getPayResult.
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

/**
 * egame pay
 * 
 */
public class PayEgamewfFee extends TalkingDataApp {
	
	/**
	 * Holds -1 while a payment is pending, 0 after cancel or failure, and 1 after success. It is
	 * volatile because listener callbacks write it while other threads read it.
	 */
	private static volatile int payResult = -1;// Pay result

	@Override
	public void onCreate() {
		super.onCreate();
		EgameTvPay.init(this);
	}

	static Activity context = null;

	/**
	 * Sets the activity used for paying
	 * 
	 * @param activity
	 */
	public static void init(Activity activity) {
		context = activity;
		
	}


	/**
	 * Starts an egame payment for the item
	 * 
	 * @param itemID
	 */
	public static void pay(final String itemID, String fee, String description) {
		payResult = -1;// Reset pay result
		Log.i(itemID, itemID);
		// The SDK pay call runs on the activity's UI thread, whichever thread called pay.
		context.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Map<String, String> payInfo = new HashMap<String, String>();
				payInfo.put("toolsAlias", itemID);
				EgameTvPay.pay(context, payInfo, new EgameTvPayListener() {
					@Override
					public void payCancel(Map<String, String> params) {
						Log.i("Egame Pay WF Say:", "pay canceled!");
						setPayResult(0);
					}

					@Override
					public void payFailed(Map<String, String> params, int code) {
						Log.i("Egame Pay WF Say:", "pay failed!");
						 showToast("支付失败："+code);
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
	public static void showToast(String text)
	{
		 // The toast text is sent through the handler, so the toast is shown on the handler's
		 // thread rather than the caller's.
		 Message message =new Message();  
	      message.obj =text;  
	   handler.sendMessage(message); 
	      
		
	}
	/**
	 * new Handler() binds to the Looper of the thread that first initialises this class, and that
	 * thread must have a Looper.
	 */
	private static final Handler handler = new Handler(){  
        @Override  
        public void handleMessage(Message msg) {  
        	 Toast.makeText(context,(String)msg.obj,Toast.LENGTH_SHORT).show();
        	
        }  
        
    };  
	
}
