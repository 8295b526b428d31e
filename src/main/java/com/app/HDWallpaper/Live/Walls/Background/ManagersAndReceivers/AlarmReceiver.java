/*
 * Receives alarm broadcasts and passes the intent's extras to AlarmReceiverHelper.handleReceived
 * to show a notification. It creates the shared helper instance the first time one is needed. The
 * handling then runs under AlarmReceiverHelper.lock while a partial wake lock keeps the CPU awake
 * until handleReceived returns.
 */
package com.app.HDWallpaper.Live.Walls.Background.ManagersAndReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import app.alarm.AlarmReceiverHelper;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AlarmReceiverHelper.instance == null) {
            AlarmReceiverHelper.instance = new AlarmReceiverHelper(context);
        }
        // The shared lock makes concurrent alarms take turns, so their notifications are handled
        // one at a time.
        synchronized (AlarmReceiverHelper.lock) {
            PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "4K Wallpapers:PARTIAL WAKE LOCK");
            wakeLock.acquire();
            Log.i("AppAlarmReceiver", "Alarm Received. Action: 0 " + intent.getAction());
            Log.i("AppAlarmReceiver", "::::::::::: Alarm Received0");
            intent.getAction();
            // Show notification
            AlarmReceiverHelper.handleReceived(context, intent.getExtras(), false);
            Log.i("AppAlarmReceiver", "Alarm Received. Action: 9");
            wakeLock.release();
        }
    }
}
