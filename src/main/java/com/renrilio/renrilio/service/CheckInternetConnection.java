package com.renrilio.renrilio.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;

/**
 * Checks the network every few seconds and broadcasts "checkinternet" with "online_status"
 * ("true" / "false"); the activities that start it show or close the connection dialog on it.
 */
public class CheckInternetConnection extends Service {

    public Handler handler = new Handler();
    public Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent("checkinternet");
            intent.putExtra("online_status", String.valueOf(isOnline(CheckInternetConnection.this)));
            sendBroadcast(intent);
            handler.postDelayed(this, 5000);
        }
    };

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handler.removeCallbacks(checkTask);
        handler.post(checkTask);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkTask);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
