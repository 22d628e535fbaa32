package com.seldelia.engine;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by KWEngine.setEnableKillAppDetection(true). Being sticky, it has the system restart the
 * app process after it is killed; KWApplication.onCreate then starts the engine again.
 */
public class KWBackgroundService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
