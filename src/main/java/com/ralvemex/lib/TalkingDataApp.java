/*
 * Application base class that sets up TalkingData game analytics with an anonymous account keyed
 * by the device ID. Its static methods forward currency, item and custom events to the TalkingData
 * SDK, logging each ID first. The pay class extends it, so this onCreate runs before the egame pay
 * init.
 */
package com.ralvemex.lib;

import android.util.Log;

import cn.egame.terminal.sdk.pay.tv.EgameTvApplication;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class TalkingDataApp extends EgameTvApplication
{
		
	@Override
	public void onCreate(){  
		   super.onCreate();

		   TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID", "DangBei");  
		   // The account is tied to the device ID that TalkingData reports, so one device counts
		   // as one anonymous account.
		   TDGAAccount account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
		   account.setAccountType(TDGAAccount.AccountType.ANONYMOUS);
		   
	}
	
	static public void freePay(double free_num , String id )
	{
		Log.d("TalkingData Free Pay:", id);
		TDGAVirtualCurrency.onReward( free_num, id );
		 
	}
	
	 static public void pay(double price , double free_num , String id )
	{
		Log.d("TalkingData Pay:", id);

		// Two random longs make a UUID; removing the dashes gives a 32-hex-character order ID
		// unique to this call.
		UUID uuid = new UUID( new Random().nextLong(), new Random().nextLong());
		String orderId = uuid.toString().replace("-", "");

		// The request and the success are reported back to back with the same order ID, and the
		// amount is always recorded in CNY.
		TDGAVirtualCurrency.onChargeRequest(orderId, id, price, "CNY", free_num, "NormalPay");
		TDGAVirtualCurrency.onChargeSuccess(orderId);

	}
	
	 static public void buy(String item_id , int item_number , double price )
	{
		Log.d("TalkingData Buy:", item_id);
		TDGAItem.onPurchase(item_id, item_number, price );

	}
	
	 static public void use(String item_id , int item_number )
	{
		Log.d("TalkingData Use:", item_id);
		TDGAItem.onUse(item_id , item_number );

	}
	
	
	 static public void userEvent(String eventid, String eventname)
	{
		Log.d("TalkingData Event:", eventid);

		Map<String, Object> event_map = new HashMap<String, Object>();
		// The map has one entry, keyed by the event ID with the event name as its value.
		event_map.put(eventid, eventname);
		TalkingDataGA.onEvent(eventid, event_map);
	}
}
