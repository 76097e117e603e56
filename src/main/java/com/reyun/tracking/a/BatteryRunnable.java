/*
 * Samples the battery level as a fraction, stores it in a_2.e and appends it to the a_2.f_2 array,
 * then hands itself to scheduler.a with a 180000 ms delay.
 */
package com.reyun.tracking.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONArray;

final class BatteryRunnable implements Runnable {

	
	final Context context;
	final com.reyun.tracking.sdk.a_2 scheduler;
	private BroadcastReceiver receiver;

	BatteryRunnable(Context context, com.reyun.tracking.sdk.a_2 scheduler) {
		this.context = context;
		this.scheduler = scheduler;
		receiver = new c(this);
	}

	@Override
	public void run() {
        Intent intent = null;
        try
		{
        	// The battery broadcast is sticky, so registering returns the latest level at once.
        	// Both early returns end the run before the unregister and before scheduler.a.
        	intent = context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		}
		catch (Exception e)
		{
			return;
		}
        if(intent==null)return;
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 1);
        // Missing extras give 0 over 1, which is 0. A level of 45 on a scale of 100 gives 0.45.
        float batteryPercentage = level*1.0f / scale;
        float e2 = a_2.e;
        a_2.e = batteryPercentage;
        
        // The 30-minute check runs only when the previous sample was nonzero, so the first sample
        // never triggers it.
        if( e2==0 )
        {
            try
			{        	
            	a_2.f_2.put( a_2.e );
			}
			catch (Exception e)
			{
			}
        }else{
        	try
			{
        		a_2.f_2.put( a_2.e );
			}
			catch (Exception e)
			{
			}
        	
        	// Flush the collected battery samples every 30 minutes
        	if( System.currentTimeMillis() - a_2.g  >= 30*60*1000 )
        	{
        		a_2.j();
        		a_2.g = System.currentTimeMillis();
        		a_2.f_2 = new JSONArray();
        	}
        	
        }
        
        context.unregisterReceiver(receiver);
		
		scheduler.a(this, 1000 * 60 * 3);
	}
}
