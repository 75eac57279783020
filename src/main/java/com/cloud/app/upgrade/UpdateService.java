/*
 * Keeps one UpdateReceiver listening for update, re-download and cancel broadcasts for as long as
 * this service lives.
 */
package com.cloud.app.upgrade;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class UpdateService extends Service
{
	/**
	 * 广播接收器
	 */
    private UpdateReceiver updateReceiver = new UpdateReceiver();

    @Override
    public void onCreate()
    {
    	super.onCreate();
    	
    	// Each action string is the package name with a suffix appended directly, so senders must
    	// build exactly the same string.
    	registerReceiver(updateReceiver, new IntentFilter(this.getPackageName()+"app.update"));
    	registerReceiver(updateReceiver, new IntentFilter(this.getPackageName()+"app.re_download"));
    	registerReceiver(updateReceiver, new IntentFilter(this.getPackageName()+"app.download_cancel"));
    }
    
    @Override
    public void onDestroy()
    {
    	super.onDestroy();
    	
    	// Unregisters the receiver added in onCreate so it does not outlive the service.
    	unregisterReceiver(updateReceiver);
    }
    
	@Override
	public IBinder onBind(Intent intent) 
	{
		// Returning null means clients cannot bind, so the service only runs when started.
		return null;
	}

}
