/*
 * Stand-in for the egame TV pay SDK's base Application class (a billing service's client, not
 * rebuilt here). It is a plain android.app.Application, so the project's Application classes start.
 */
package cn.egame.terminal.sdk.pay.tv;

import android.app.Application;

public class EgameTvApplication extends Application {
}
