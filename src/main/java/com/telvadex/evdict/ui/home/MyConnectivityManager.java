/*
 * Receives broadcasts but ignores each one, since onReceive is empty.
 */
package com.telvadex.evdict.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyConnectivityManager extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
