/*
 * Initialises the Egame TV pay SDK after the base application has finished its own setup.
 */
package com.ralvemex.lib;

import cn.egame.terminal.sdk.pay.tv.EgameTvApplication;
import cn.egame.terminal.sdk.pay.tv.entrance.EgameTvPay;

public class EgameCustomApplication extends EgameTvApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		/**
		 * 初始化SDK
		 */
		EgameTvPay.init(this);
	}

}
