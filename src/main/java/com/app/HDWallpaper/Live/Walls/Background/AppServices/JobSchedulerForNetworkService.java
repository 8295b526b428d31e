/*
 * Runs background jobs from the Firebase JobDispatcher and chooses the work by the job's tag.
 * "Internet Check" only calls AppUtils.isNetworkAvailable. "NotiDisplay" passes the job's extras
 * bundle to AlarmReceiverHelper.handleReceived to show a notification. Both callbacks return
 * false, so the job counts as finished when onStartJob returns, and a stopped job is not
 * rescheduled.
 */
package com.app.HDWallpaper.Live.Walls.Background.AppServices;

import android.os.Bundle;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import app.alarm.AlarmReceiverHelper;
import app.utils.AppUtils;

public class JobSchedulerForNetworkService extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        String tag = job.getTag();
        // A null or empty tag, or a tag that matches neither string, falls through, and the job
        // ends with nothing done.
        if (!AppUtils.isNullOrEmpty(tag))
            if (tag.equals("Internet Check")) {
                AppUtils.isNetworkAvailable(getApplicationContext());
            } else if (tag.equals("NotiDisplay")) {
                // Read notification details
                Bundle extras = job.getExtras();
                // Show Notification
                AlarmReceiverHelper.handleReceived(getApplicationContext(),extras,false);
            }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}
