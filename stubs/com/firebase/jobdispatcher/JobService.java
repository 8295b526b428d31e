// Stand-in for Firebase JobDispatcher's JobService (com.firebase:firebase-jobdispatcher, retired,
// not served here). A Service that runs a job when started with the action
// com.firebase.jobdispatcher.ACTION_EXECUTE: the extra "tag" names the job and the extra "extras"
// (a Bundle) carries its data. onStartJob runs on the main thread; when it returns false (no work
// left running) the service stops.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public static final String ACTION_EXECUTE = "com.firebase.jobdispatcher.ACTION_EXECUTE";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean stillRunning = false;
        if (intent != null && ACTION_EXECUTE.equals(intent.getAction())) {
            stillRunning = onStartJob(new JobParameters(intent.getStringExtra("tag"), intent.getBundleExtra("extras")));
        }
        if (!stillRunning) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
