/*
 * Starts BeaconScanService whenever this receiver gets a broadcast, but only on KitKat (API 19) or
 * newer; on older versions it does nothing.
 */
package com.lorbeno.mobile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class OnBoot extends BroadcastReceiver {
	
    private void startBeaconService(Context context) {
    	if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
    		context.startService(new Intent(context, BeaconScanService.class));
    	}
    }
    
	@Override
	public void onReceive(Context context, Intent intent) {
		startBeaconService(context);
	}
}
