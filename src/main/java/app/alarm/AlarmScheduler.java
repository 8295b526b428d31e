/*
 * Schedules an exact, device-waking alarm whose broadcast goes to AlarmReceiver with the given
 * action. A PkgHDWall or a message string is packed into a nested "bundle" extra, under the same
 * keys that AlarmReceiverHelper.handleReceived reads. Before a wall is packed, its temporarily
 * prefixed thumbnail file is renamed, and the prefix is removed from the stored path. An analytics
 * event with the postfix suffix is logged each time an alarm is set.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.ManagersAndReceivers.AlarmReceiver;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.StringUtils;
import app.utils.AppUtils;
import app.utils.Analytics;
import app.utils.Constants;

public class AlarmScheduler {

    private static final String TAG = "AppAlarmManager";

    public static void scheduleAlarm(Context context, String action, long startAtTime, Object serializableBundleData, String postfix) {

        Analytics.logEvent(StringUtils.newBuilder("Push_Notification_New").append(AppUtils.eventSuffix(postfix)).toString(), "Push_With_Duration", "Push_Alarm_Set");

        Intent intentAlarm = new Intent(context.getApplicationContext(), AlarmReceiver.class);
        intentAlarm.setAction(action);

        if (serializableBundleData != null && serializableBundleData instanceof PkgHDWall) {
            PkgHDWall post = (PkgHDWall) serializableBundleData;
            String path = post.getImgPathThumbnail();
            // Strip the temporary prefix from the cached thumbnail file and its path
            if (path.contains(AppUtils.getImageDirectory()) && path.contains(Constants.THUMBNAIL_TEMP_PREFIX)) {
                try {
                    File to = new File(AppUtils.getImageDirectory() + "/" + Constants.THUMBNAIL_TEMP_PREFIX + post.getImgId());
                    if (to.exists()) {
                        to.renameTo(new File(AppUtils.getImageDirectory() + "/" + post.getImgId()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The path inside the wall is rewritten to match the renamed file, so the receiver
                // loads and later deletes the file under its final name.
                post.setImgPathThumbnail(path.replaceAll(Constants.THUMBNAIL_TEMP_PREFIX, ""));
            }


            Bundle bundle = new Bundle();
            bundle.putSerializable("post", post);
            // The wall is serialized into the intent's extras, so the receiver gets its own copy.
            // Later changes to this object are not seen.
            intentAlarm.putExtra("bundle", bundle);

        } else if (serializableBundleData != null && serializableBundleData instanceof String) {

            String message = (String) serializableBundleData;
            Bundle bundle = new Bundle();
            bundle.putString("post_str", message);
            // Omitted when empty; the receiver then keeps its reset empty postfix.
            if (!TextUtils.isEmpty(postfix)) {
                bundle.putString("postfix", postfix);
            }
            intentAlarm.putExtra("bundle", bundle);
        }

        PendingIntent alarmIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Every call uses the same request code and receiver. A later alarm with the same
            // action therefore replaces the pending one, extras included, instead of adding another.
            alarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 78573, intentAlarm, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            // Before Android 12 no mutability flag is required, so only FLAG_UPDATE_CURRENT is
            // passed.
            alarmIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 78573, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // startAtTime is wall-clock milliseconds since the epoch. RTC_WAKEUP wakes the device, and
        // this call lets the alarm fire even during idle mode.
        manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, startAtTime, alarmIntent);
        Date date = new Date(startAtTime);
        String time;
        try {
            // The formatted time is used only in the log message; if formatting fails, the log
            // falls back to Date.toString.
            time = new SimpleDateFormat("dd-MMM-yyyy  hh:mm:ss a").format(date);
        } catch (Exception e) {
            time = date.toString();
        }
        Log.i(TAG, "Alarm set for " + action + " to: " + time);

        Log.i(TAG, "Alarm set");
    }
}
