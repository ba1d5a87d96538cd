package com.renrilio.renrilio.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started just before a login (OTP or T-PIN) and a few money screens to take the member's photo with
 * the front camera. This build has no camera to drive, so the service takes no picture: it stops
 * at once and the login goes on as it does when no photo is taken.
 */
public class cam_service extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
