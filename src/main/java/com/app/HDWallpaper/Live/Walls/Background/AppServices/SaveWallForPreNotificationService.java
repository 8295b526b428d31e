/*
 * Foreground service that fetches a wallpaper list from the splash-image endpoint and downloads
 * files through the Pump library. onCreate stops at once if the network is unavailable or
 * notifications are disabled. Otherwise it posts an ongoing, low-importance notification through
 * startForeground, schedules a StopServiceTask for 30 seconds later and starts the request,
 * passing a ThumbnailCacher that holds this service. Each downloadFile call records its target
 * path in pendingFiles, and removePending removes a path and stops the service once the list is
 * empty. The static instance field gives other classes access to the running service.
 */
package com.app.HDWallpaper.Live.Walls.Background.AppServices;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import com.app.hdwallpaper.live.walls.background.R;
import com.huxq17.download.Pump;
import com.huxq17.download.config.DownloadConfig;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.ArrayList;

import app.download.DownloadResultListener;
import app.download.StopServiceTask;
import app.download.ThumbnailCacher;
import app.db.AppSettings;
import app.network.request2.WallpaperRequestService;
import app.utils.AppUtils;

public class SaveWallForPreNotificationService extends Service {

    /**
     * Set to the current object in onCreate and in onStartCommand; onDestroy leaves it as it is.
     */
    public static SaveWallForPreNotificationService instance;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * A no-argument Handler binds to the looper of the thread that builds the service, which is
     * the main thread for a Service; it is used here only to post and remove timeoutTask.
     */
    public Handler handler = new Handler();
    public Runnable timeoutTask;
    /**
     * Local paths of downloads that have been started. add does not check for duplicates, and
     * List.remove drops only the first match, so a path added twice must be removed twice before
     * the list empties.
     */
    public ArrayList<String> pendingFiles = new ArrayList<>();

    /**
     * fileName is a full local path because it is passed to new File. Any file already at that
     * path is deleted first, so the download never starts on top of an old copy.
     */
    public void downloadFile(String fileName, String imgPath) {
        pendingFiles.add(fileName);
        try {
            File file = new File(fileName);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        // Rebuilt with the same values on every call: at most 2 running tasks, and a minimum
        // usable storage of 4 * 1024 = 4096, in the unit the library uses.
        DownloadConfig
                .newBuilder()
                .setMaxRunningTaskNum(2)
                .setMinUsableStorageSpace(4 * 1024L)
                .build();
        // Uses one thread per download, and setRetry(0, 200) asks for zero retries, so a failed
        // download is not attempted again. Results go to a DownloadResultListener bound to this
        // service.
        Pump.newRequest(imgPath,
                fileName)
                .listener(new DownloadResultListener(SaveWallForPreNotificationService.this))
                .threadNum(1)
                .setRetry(0, 200)
                .submit();
    }

    /**
     * Static, and takes the service as a parameter so that a caller holding a reference can report
     * a finished file. The service stops itself when no paths remain, and it also stops if
     * removing the path throws.
     */
    public static void removePending(SaveWallForPreNotificationService instance, String fileName) {
        try {
            instance.pendingFiles.remove(fileName);
            if (instance.pendingFiles.size() == 0) {
                instance.stopSelf();
            }
        } catch (Exception e) {
            instance.stopSelf();
        }
    }

    @Override
    @TargetApi(21)
    public void onCreate() {
        super.onCreate();
        instance = this;
        Context context = getApplicationContext();
        // Both guards return before startForeground, so no notification is shown and neither the
        // timeout nor the request is started.
        if (!AppUtils.isNetworkAvailable(context)) {
            stopSelf();
            return;
        }
        if (!AppUtils.isNotificationEnabled(context)) {
            stopSelf();
            return;
        }
        Intent notificationIntent = new Intent();
        int NOTIFICATION_ID = 9999;
        PendingIntent pendingIntent = null;
        // The current time in milliseconds, cast to int, is the PendingIntent request code, so
        // each creation gets a different code.
        int requestID = (int) System.currentTimeMillis();
        // From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is passed
        // there; earlier versions get no flags. The wrapped Intent is empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestID, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(getApplicationContext(), requestID, notificationIntent, 0);
        }
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification_small);

        Notification buildNotification = null;
        // From API 26 a notification needs a channel. "CheckingNotification" is created with low
        // importance and with lights and vibration disabled before the notification is built on
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_ID = "CheckingNotification";
            NotificationChannel notificationChannel =
                    new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID,
                            NotificationManager.IMPORTANCE_LOW);
            // Configure the notification channel.
            notificationChannel.enableLights(false);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(false);
            notificationManager.createNotificationChannel(notificationChannel);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            // setSmallIcon is called right after getSmallicon, so ic_launcher_small replaces any
            // small icon that call set.
            FCMService.getSmallicon(notificationBuilder);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_small);
            notificationBuilder.setColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            notificationBuilder.setAutoCancel(false);
            // Ongoing and not auto-cancelled, so the user cannot swipe it away. The custom small
            // layout provides the whole content.
            notificationBuilder.setOngoing(true);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setContent(contentView);
            buildNotification = notificationBuilder.build();

            // Promotes the service with notification ID 9999; stopForeground(true) in onDestroy
            // removes this notification.
            startForeground(NOTIFICATION_ID, buildNotification);
        } else {
            // Below API 26 the builder is given a null channel ID; the remaining setup matches the
            // branch above.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, null);
            FCMService.getSmallicon(notificationBuilder);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher_small);
            notificationBuilder.setColor(getApplicationContext().getResources().getColor(R.color.colorPrimary));
            notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PRIVATE);
            notificationBuilder.setAutoCancel(false);
            notificationBuilder.setOngoing(true);
            notificationBuilder.setContentIntent(pendingIntent);
            notificationBuilder.setContent(contentView);
            buildNotification = notificationBuilder.build();

            startForeground(NOTIFICATION_ID, buildNotification);
        }
        // StopServiceTask runs after 30 * 1000 = 30000 ms unless onDestroy removes it first.
        timeoutTask = new StopServiceTask(this);
        handler.postDelayed(timeoutTask, 30 * 1000);

        AppUtils.initSettings(context);
        String next_id = "1";
        AppSettings appSettings = AppSettings.getInstance(context);
        // Clears the stored splash message before the new request is made.
        appSettings.putString("splash_msg", "");
        String url = AppUtils.getBaseUrl() + "get_splash_img.php";

        // A null or empty cached value becomes "", so the request receives a non-null string.
        String splash_id = appSettings.getCachedSplashUrl();
        if (AppUtils.isNullOrEmpty(splash_id)) {
            splash_id = "";
        }
        // Calls get_splash_img.php with the arguments "1", "10", "1", true and the cached splash
        // value. The ThumbnailCacher built with this service and the application context handles
        // the result.
        new WallpaperRequestService(context).fetchWallpaperList(url, next_id, "10", "1",
                true, splash_id, new ThumbnailCacher(this, context));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        instance = this;
        // START_STICKY asks the system to recreate the service if it is killed, and recreation
        // runs onCreate and its checks again.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Removing the pending timeout prevents StopServiceTask from running after the service has
        // been destroyed.
        stopForeground(true);
        try {
            handler.removeCallbacks(timeoutTask);
        } catch (Exception ignored) {
        }
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
    }
}
