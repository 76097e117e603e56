// Stand-in for the JPush push SDK, which no registry serves: the service an app extends to host
// the push connection. No push server is reached here; the service only counts its starts.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    public static int startCount;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startCount++;
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
