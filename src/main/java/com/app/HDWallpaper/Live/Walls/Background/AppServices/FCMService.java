/*
 * Handles Firebase push messages and token refreshes, turning them into notifications.
 * onMessageReceived reads the data map: type 1 either shows a wallpaper sent inside the message or
 * asks the server for one, type 2 flags an app update, and type 3 posts a plain text notification.
 * showNotification keeps the service in the foreground while a background task downloads the
 * image. It then hands the image to showPushNotification, or falls back to a preloaded local image
 * or a rotating static text. showPushNotification applies the optional hour window in
 * notificationDuration and either posts through postNotification or schedules an alarm. Token
 * refreshes clear a sent flag and upload the token again through syncFcmToken.
 */
package com.app.HDWallpaper.Live.Walls.Background.AppServices;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.IModelBase;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.PushDeepLinkActivity;
import com.app.hdwallpaper.live.walls.background.R;
import app.alarm.AlarmReceiverHelper;
import app.alarm.AlarmScheduler;
import app.network.request.ApiRequest;
import app.network.request.RequestError;
import app.network.request2.PkgHDWallRequest;
import app.network.request2.UpdateDeviceTokenRequest;
import app.network.request2.WallpaperRequestService;
import app.download.WallServiceCallback;
import app.db.AppSettings;
import app.utils.Analytics;
import app.utils.AppUtils;
import app.utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.util.JsonHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class FCMService extends FirebaseMessagingService {

    /**
     * Keeps the last non-empty hour window seen by this service instance. It is passed to the
     * alarm scheduler and used as an analytics event suffix, so it outlives the per-message field
     * below.
     */
    public String lastDuration = "";
    /**
     * Hour window of the message being handled, in the form "fromHour-toHour". It is reset to null
     * at the start of every message, and it is shared with showPushNotification and the download
     * task that run later for that message.
     */
    public String notificationDuration = null;

    /**
     * Clears the sent flag before storing the new token, so the check at the top of syncFcmToken
     * does not skip the upload. If the upload fails or there is no user id yet, the flag stays
     * false and a later syncFcmToken call retries.
     */
    @Override
    public void onNewToken(String token) {
        Log.d("MyFirebaseMsgService", "Refreshed token");

        AppSettings appSettings = AppSettings.getInstance(this);
        appSettings.prefs.edit().putBoolean(appSettings.fcmTokenSentKey, false).commit();
        appSettings.prefs.edit().putString("fcm_update", token).commit();
        syncFcmToken(this);
    }


    /**
     * Writes the bitmap as a JPEG at quality 90 into the app image directory, named like
     * "123_<millis>.jpg" for image id 123. The time suffix keeps repeated pushes of one image from
     * sharing a file. Returns the absolute path, or null when writing throws; the caller then
     * leaves the wall's thumbnail path unchanged.
     */
    public static String saveBitmapForNoti(FCMService fcmService, String imgId, Bitmap bmp) {
        String savedPath = null;
        // The application-wide context is filled in from this service before getImageDirectory is
        // called, in case it has not been set yet.
        if (ForeverPicApplication.appContext == null) {
            ForeverPicApplication.appContext = fcmService.getApplicationContext();
        }

        String filename = imgId
                + "_" + Calendar.getInstance().getTimeInMillis() + ".jpg";

        String filePath = AppUtils.getImageDirectory() + "/" + filename;
        File destFile = new File(filePath);
        // mkdirs creates the parent folders and also a folder at the file path itself. Because
        // that last folder is new and empty, the delete below removes it, so the output stream can
        // create the file there.
        destFile.mkdirs();
        if (destFile.exists()) {
            destFile.delete();
        }
        try {
            FileOutputStream fOut = new FileOutputStream(destFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
            fOut.flush();
            fOut.close();
            savedPath = destFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return savedPath;
    }

    /**
     * The whole data map is checked as text for "type" before any parsing. If "type" is not an
     * integer, the parse throws, the outer catch logs it and type stays 0, which matches no
     * branch, so nothing is shown.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        String isShowDirect = "";
        remoteMessage.getData().toString();
        String dataText = remoteMessage.getData().toString();
        remoteMessage.getFrom();
        notificationDuration = null;
        Analytics.logEvent("Push_Image", "PushReceivedSteps", "Step_0");
        if (TextUtils.isEmpty(dataText)) {
            return;
        }
        Analytics.logEvent("Push_Image", "PushReceivedSteps", "Step_1");
        if (!dataText.contains("type")) {
            return;
        }
        Analytics.logEvent("Push_Image", "PushReceivedSteps", "Step_2");

        String msg = null, title = null;

        int type = 0, showPrePicFirst = 0;

        PkgHDWall pkgHDWall = null;
        try {
            Map data = remoteMessage.getData();
            if (data != null && data.containsKey("type")) {
                type = Integer.parseInt(((String) data.get("type")));
                if (data.containsKey("title")) {
                    title = "" + ((String) data.get("title"));
                }
                if (data.containsKey("message")) {
                    msg = "" + ((String) data.get("message"));
                }
                if (data.containsKey("from_to_time")) {
                    notificationDuration = "" + ((String) data.get("from_to_time"));
                }

                try {
                    if (data.containsKey("show_preloaded_first")) {
                        // A malformed show_preloaded_first value is ignored and leaves the flag at
                        // 0, so the normal download path is used.
                        showPrePicFirst = Integer.parseInt("" + ((String) data.get("show_preloaded_first")));
                    }
                } catch (Exception e) {
                }

                if (data.containsKey("img_details")) {
                    try {
                        AppSettings appSettings = AppSettings.getInstance(getApplicationContext());
                        String dailyEnabled = appSettings.getString("notification_enable_daily_wallpaper");
                        // A stored value of "0" means the user turned off daily wallpaper pushes.
                        // The message is dropped before any parsing or download; an unset value
                        // counts as enabled.
                        if (!AppUtils.isBlank(dailyEnabled) && dailyEnabled.equals("0")) {
                            Analytics.logEvent("Push_Notification_New", "DailyPushEnable", "0");
                            return;
                        }

                        String imgDetailsJson = "" + ((String) data.get("img_details"));

                        if (!AppUtils.isBlank(imgDetailsJson)) {
                            PkgHDWallInfoModel infoModel = new PkgHDWallInfoModel();
                            try {
                                infoModel = JsonHelper.getInstance().fromJson(imgDetailsJson, PkgHDWallInfoModel.class);
                                // Only the first wall in the embedded list is used. If the JSON
                                // does not parse or the list is empty, pkgHDWall stays null and
                                // type 1 falls through to the server request below.
                                pkgHDWall = infoModel.getData().get(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            if (data.containsKey("show_direct")) {
                                isShowDirect = "" + ((String) data.get("show_direct"));
                            }

                        }
                    } catch (Exception | Error e) {
                        pkgHDWall = null;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // lastDuration only changes when this message carries a window, so a message without one
        // keeps the previous value for analytics and alarms.
        if (!TextUtils.isEmpty(notificationDuration)) {
            lastDuration = notificationDuration;
        }
        Analytics.logEvent("Push_Image", "PushReceivedSteps", "Step3_Type_" + type);
        if (type == 1) {
            // The inline wall is shown directly only when show_direct is exactly "1" and the JSON
            // gave a wall. mainImgUrl is empty here, so the wall's image path must already be
            // usable as a URL on its own.
            if (pkgHDWall != null && !AppUtils.isBlank(isShowDirect) && isShowDirect.equals("1")) {
                showNotification(pkgHDWall, "", msg, title, type, showPrePicFirst);
            } else {
                WallpaperRequestService wallpaperRequestService = new WallpaperRequestService(this);
                AppSettings.getInstance(this);
                String url = new StringBuilder().append(AppUtils.getBaseUrl()).append("get_notification_img.php").toString();
                // The callback is built with this service and the message's text, title, type,
                // preload flag and any parsed wall, so these values are at hand when the response
                // arrives.
                wallpaperRequestService.callback = new WallServiceCallback(this, msg, title, type, showPrePicFirst, pkgHDWall);
                ApiRequest request = new PkgHDWallRequest(wallpaperRequestService.context, url, "", "1", "10", "", notificationDuration, wallpaperRequestService);
                request.requestPage = 116;
                request.execute();
            }

        } else if (type == 2) {
            AppUtils.setUpdateAvailable(getApplicationContext(), true);
        } else if (type == 3) {
            showPushNotification(msg, null, msg, title, type);
        }

    }


    /**
     * When showPrePicFirst is 1 and a stored image can be shown, the download is skipped.
     * Otherwise an ongoing placeholder notification holds the service in the foreground while the
     * image is fetched off the main thread.
     */
    public final void showNotification(PkgHDWall pkgHDWall, String mainImgUrl, String msg, String title, int type, int showPrePicFirst) {
        if (showPrePicFirst == 1 && showPreloadedNotification(msg, title, type)) {
            Analytics.logEvent("Push_Image", "IMAGE_LOADED", "PreLoaded");
            return;
        }
        try {
            // The millisecond clock cut to an int gives the placeholder's PendingIntent a request
            // code that differs between calls. The intent itself is empty.
            int notificationId = (int) System.currentTimeMillis();
            Intent notificationIntent = new Intent();
            PendingIntent pendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(getApplicationContext(), notificationId, notificationIntent, 0);

            }
            RemoteViews expandedView = new RemoteViews(getApplicationContext().getPackageName(), R.layout.custom_notification_forground);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                String NOTIFICATION_CHANNEL_ID = "CheckingNotification";
                String channelName = "CheckingNotification";
                // Low importance with lights and vibration off keeps the placeholder quiet; it
                // only stands in while the real notification is prepared.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
                notificationChannel.enableLights(false);
                notificationChannel.setLightColor(Color.RED);
                notificationChannel.enableVibration(false);
                notificationManager.createNotificationChannel(notificationChannel);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FCMService.this, NOTIFICATION_CHANNEL_ID);
                // getSmallicon also sets a fixed colour on the builder, but the setColor call
                // after it replaces that colour with colorPrimary.
                Notification notification = notificationBuilder
                        .setSmallIcon(getSmallicon(notificationBuilder))
                        .setColor(getApplicationContext().getResources().getColor(R.color.colorPrimary))
                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setContentIntent(pendingIntent)
                        .setContent(expandedView)
                        .build();

                // The fixed id 9988 means repeated calls update the same placeholder, not stack
                // new ones. Any exception or error here is swallowed, so the download below still
                // starts even if the foreground step fails.
                startForeground(9988, notification);
            } else {
                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(FCMService.this);
                Notification notification = notificationBuilder
                        .setSmallIcon(getSmallicon(notificationBuilder))
                        .setColor(getApplicationContext().getResources().getColor(R.color.colorPrimary))
                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                        .setAutoCancel(false)
                        .setOngoing(true)
                        .setContentIntent(pendingIntent)
                        .setContent(expandedView)
                        .build();
                startForeground(9988, notification);
            }

        } catch (Exception | Error e) {
        }

        // The local task captures this call's wall, base URL, text, title and type. doInBackground
        // runs on a pool thread, and onPostExecute runs back on the main thread to post the
        // result.
        class DownloadFileFromURL extends AsyncTask<String, Integer, Object> {

            public String path;
            public Context context;

            public DownloadFileFromURL(Context context) {
                this.context = context;
            }


            @Override
            public Object doInBackground(String... params) {

                Bitmap bitmap = null;

                FutureTarget<Bitmap> bitmapRequest = null;

                try {

                    String url = "";

                    String imgPathThumbnail = pkgHDWall.getImgPathForNoti();
                    if (!TextUtils.isEmpty(imgPathThumbnail)) {
                        if (imgPathThumbnail.startsWith("http")) {
                            url = imgPathThumbnail;
                        } else {
                            url = mainImgUrl + imgPathThumbnail;
                        }
                    }
                    RequestBuilder<Bitmap> requestBuilder = Glide.with(FCMService.this)
                            .asBitmap();
                    requestBuilder.load(url);
                    bitmapRequest = requestBuilder
                            .submit();
                    // get blocks until Glide finishes, which is allowed because this runs on the
                    // background thread; a failed load throws into the catches below.
                    Bitmap loadedBitmap = bitmapRequest.get();
                    pkgHDWall.setNotification_msg(msg);
                    pkgHDWall.setNotification_title(title);
                    // The saved local path replaces the thumbnail path so later code can reload
                    // the image from disk. showPushNotification deletes that file after posting,
                    // and an alarm scheduled for later receives the wall with this path and the
                    // window set.
                    path = saveBitmapForNoti(FCMService.this, pkgHDWall.getImgId(), loadedBitmap);
                    if (!TextUtils.isEmpty(path)) {
                        pkgHDWall.setImgPathThumbnail(path);
                        if (!TextUtils.isEmpty(notificationDuration)) {
                            pkgHDWall.setNotificationTimeDuration(notificationDuration);
                        }
                    }
                    // The bitmap is returned even when saving failed, so the notification can
                    // still show the image.
                    return loadedBitmap;

                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // bitmap is never assigned, so every failure path returns null and onPostExecute
                // uses a fallback.
                return bitmap;
            }


            @Override
            public void onPostExecute(Object result) {
                super.onPostExecute(result);
                // A null result tries a stored preloaded image first, then a rotating static text.
                // The foreground placeholder is removed after each of these outcomes.
                if (result != null) {
                    Analytics.logEvent("Push_Image", "IMAGE_LOADED", "Direct");
                    showPushNotification(pkgHDWall, (Bitmap) result, msg, title, type);
                } else {
                    if (showPreloadedNotification(msg, title, type)) {
                        Analytics.logEvent("Push_Image", "IMAGE_LOADED", "PreLoaded");
                    } else {
                        Analytics.logEvent("Push_Image", "IMAGE_LOADED", "StaticMsg");
                        showStaticNotification();
                    }
                }
                stopForegroundSafely(FCMService.this);
            }
        }
        // The thread pool executor lets this download run alongside other AsyncTasks instead of
        // queuing behind them on the default serial executor.
        new DownloadFileFromURL(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * These static helpers forward unchanged to the instance methods of the given service.
     */
    public static void callShowNotification(FCMService fcmService, PkgHDWall pkgHDWall, String mainImgUrl, String msg, String title, int type, int showPrePicFirst) {

        fcmService.showNotification(pkgHDWall, mainImgUrl, msg, title, type, showPrePicFirst);

    }

    public static void callShowPushNotification(FCMService fcmService, Object pkgHDWall, Bitmap bitmap, String msg, String title, int type) {

        fcmService.showPushNotification(pkgHDWall, bitmap, msg, title, type);

    }

    public static boolean callShowPreloadedNotification(FCMService fcmService, String msg, String title, int type) {
        return fcmService.showPreloadedNotification(msg, title, type);

    }

    /**
     * stopForeground(true) also removes the placeholder notification. Any exception or error is
     * swallowed, so onPostExecute always reaches its end.
     */
    public static void stopForegroundSafely(FCMService fcmService) {
        try {
            fcmService.stopForeground(true);
        } catch (Exception | Error e) {
        }

    }

    /**
     * Returns true only when a stored image was found and passed to showPushNotification. It
     * returns false when the preference disables this path (it defaults to enabled), when the
     * stored list is missing or unreadable, or when no usable entry exists.
     */
    public final boolean showPreloadedNotification(String msg, String title, int type) {
        try {
            AppSettings appSettings = AppSettings.getInstance(getApplicationContext());
            if (!appSettings.prefs.getBoolean("pre_noti_download_enable", true)) {
                return false;
            }
            String data = appSettings.getString("noti_pre_downloaded");

            PkgHDWallInfoModel infoModel = new PkgHDWallInfoModel();
            try {
                infoModel = JsonHelper.getInstance().fromJson(data, PkgHDWallInfoModel.class);
                List<PkgHDWall> walls = infoModel.getData();

                boolean isShown = false;
                for (int i = 0; i < walls.size(); i++) {
                    try {
                        PkgHDWall pkgHDWall = walls.get(i);
                        String imgPathThumbnail = pkgHDWall.getImgPathThumbnail();
                        // Only entries whose thumbnail is a local path inside the image directory
                        // qualify. URLs and paths elsewhere are skipped, as are files already
                        // deleted after an earlier notification, so each stored image is shown at
                        // most once.
                        if (!AppUtils.isBlank(imgPathThumbnail) && !imgPathThumbnail.contains("http") && imgPathThumbnail.contains(AppUtils.getImageDirectory())) {
                            File file = new File(imgPathThumbnail);
                            if (!file.exists()) {
                                continue;
                            }
                            Bitmap bitmap = AlarmReceiverHelper.loadBitmap(getApplicationContext(), pkgHDWall.getImgPathThumbnail());
                            if (bitmap != null) {
                                pkgHDWall.setNotification_msg(msg);
                                showPushNotification(pkgHDWall, bitmap, msg, title, type);
                                isShown = true;
                                break;
                            }
                        }
                    } catch (Exception edd) {
                        edd.printStackTrace();
                    }
                }
                // When nothing could be shown, the preloaded list is refilled so a later message
                // has images to use.
                if (!isShown) {
                    AppUtils.loadPreloadedList(getApplicationContext());
                }

                return isShown;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }


        return false;
    }


    /**
     * item is a PkgHDWall for image notifications or any other object (a text) for type 3. Inside
     * the hour window, or when no valid window is given, the notification is posted now; outside
     * it, an alarm is scheduled for fromHour.
     */
    public final void showPushNotification(Object item, Bitmap bitmap, String msg, String title, int type) {
        boolean showNow = true;

        // The duration has the form "fromHour-toHour"; outside it the notification is scheduled instead
        if (!TextUtils.isEmpty(notificationDuration)) {
            String[] parts = notificationDuration.split("-");
            // A window that does not split into exactly two parts, or whose parts are not
            // integers, leaves showNow true, so the notification is shown at once.
            if (parts.length == 2) {
                try {

                    int fromHour = Integer.parseInt(parts[0]);
                    int toHour = Integer.parseInt(parts[1]);

                    Calendar currentTime = Calendar.getInstance();
                    int currentHour = currentTime.get(Calendar.HOUR_OF_DAY);
                    // Both ends are inclusive by hour. With "9-21", 21:59 still shows now, 22:10
                    // schedules for 9 the next day, and 06:30 schedules for 9 the same day.
                    if (currentHour >= fromHour && currentHour <= toHour) {
                        showNow = true;
                        Analytics.logEvent("Push_Notification_New" + AppUtils.eventSuffix(lastDuration), "Push_With_Duration", "Push_Direct_Received");
                    } else {
                        showNow = false;
                        // Both sides of the window schedule at fromHour; scheduleAlarm decides
                        // whether that hour is still ahead today or falls on the next day.
                        if (currentHour < fromHour) {
                            scheduleAlarm(fromHour, item);

                        } else if (currentHour > toHour) {
                            scheduleAlarm(fromHour, item);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (showNow) {
            // A wall with no bitmap posts nothing. A non-wall item posts only when type is 3.
            if (item != null && item instanceof PkgHDWall) {
                if (bitmap != null) {
                    postNotification(getApplicationContext(), (PkgHDWall) item, bitmap, msg, title);
                    try {
                        PkgHDWall pkgHDWall = (PkgHDWall) item;
                        String imgPathThumbnail = pkgHDWall.getImgPathThumbnail();
                        // The notification already holds the bitmap, so the local file can be
                        // removed. This is what stops showPreloadedNotification from using the
                        // same stored image again.
                        if (!TextUtils.isEmpty(imgPathThumbnail) && !imgPathThumbnail.contains("http") && new File(imgPathThumbnail).exists()) {
                            boolean isDeleted = new File(imgPathThumbnail).delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (type == 3) {
                postNotification(getApplicationContext(), null, null, msg, title);
            }
        }
    }


    /**
     * Only the hour is replaced; minutes and seconds stay those of now. For example, at 22:15 with
     * hour 8, the target is 08:15 today, which has passed, so one day is added and the alarm is
     * set for 08:15 tomorrow. The item and lastDuration go to the alarm along with the time.
     */
    public final void scheduleAlarm(int hour, Object pkgHDWall) {
        Calendar now = Calendar.getInstance();
        Calendar alarmTime = Calendar.getInstance();

        alarmTime.setTime(new Date());
        alarmTime.set(Calendar.HOUR_OF_DAY, hour); //24 hrs 00 to 23

        long alarmMillis = alarmTime.getTimeInMillis();
        if (alarmMillis > now.getTimeInMillis()) {
            AlarmScheduler.scheduleAlarm(getApplicationContext(), "com.app.hdwallpaper.live.walls.background.ALARM_NOTIFICATION", alarmMillis, pkgHDWall, lastDuration);

        } else {
            alarmMillis = alarmMillis + (1000 * 60 * 60 * 24); //if target time less than current time then add 1 day to run at next day
            if (alarmMillis > now.getTimeInMillis()) {
                AlarmScheduler.scheduleAlarm(getApplicationContext(), "com.app.hdwallpaper.live.walls.background.ALARM_NOTIFICATION", alarmMillis, pkgHDWall, lastDuration);

            } else {
                Analytics.logEvent("Push_Notification_New" + AppUtils.eventSuffix(lastDuration), "Push_With_Duration", "Push_Alarm_Skip");
            }


        }

    }

    /**
     * As a side effect, it sets a fixed accent colour on the builder, which stays unless a later
     * setColor replaces it. It then returns the small icon resource.
     */
    public static int getSmallicon(NotificationCompat.Builder notificationBuilder) {
        notificationBuilder.setColor(4539716);
        return R.mipmap.ic_launcher_small;
    }


    /**
     * The image id parsed as an int is both the notification id and the PendingIntent request
     * code. So a later push for the same wall replaces its notification. Ids that do not parse,
     * and every text-only notification, share 989898.
     */
    public static void postNotification(Context context, PkgHDWall pkgHDWall, Bitmap bitmap, String msg, String title) {
        int id = 989898;
        try {
            id = Integer.parseInt(pkgHDWall.getImgId());
        } catch (Exception ex) {

        }

        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                String NOTIFICATION_CHANNEL_ID = "AI_wallpaper";
                String channelName = context.getResources().getString(R.string.splash_title_name);

                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                // From API 26 the builder is rebuilt on the channel, because a notification
                // without a channel is not shown there. Creating a channel that already exists is
                // allowed.
                notificationBuilder = new NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID);
                notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
                notificationChannel.setDescription(context.getResources().getString(R.string.splash_title_name));
                notificationManager.createNotificationChannel(notificationChannel);

            }

            Intent resultIntent = new Intent(context, PushDeepLinkActivity.class);

            if (pkgHDWall != null) {
                Bundle args = new Bundle();
                args.putSerializable("post", pkgHDWall);
                resultIntent.putExtra("bundle", args);
                // The daily setting is checked again here because alarm-scheduled notifications
                // also arrive here. The return skips both the notify and markImageUsed.
                String dailyEnabled = AppSettings.getInstance(context).getString("notification_enable_daily_wallpaper");
                if (!AppUtils.isBlank(dailyEnabled) && dailyEnabled.equals("0")) {
                    Analytics.logEvent("Push_Notification_New", "DailyPushEnable", "0");
                    return;
                }
                Analytics.logEvent("Push_Notification_New", "DailyPushEnable", "1");
            } else if (!AppUtils.isBlank(msg) && msg.contains("NEWLY")) {
                String newlyAddedTag = "NEWLY_STATIC";
                if (msg.contains("NEWLY_LIVE")) {
                    newlyAddedTag = "NEWLY_LIVE";
                } else if (msg.contains("NEWLY_FOURK")) {
                    newlyAddedTag = "NEWLY_FOURK";
                } else if (msg.contains("NEWLY_DOUBLE")) {
                    newlyAddedTag = "NEWLY_DOUBLE";
                } else if (msg.contains("NEWLY_PARALLAX")) {
                    newlyAddedTag = "NEWLY_PARALLAX";
                } else if (msg.contains("NEWLY_STOCK")) {
                    newlyAddedTag = "NEWLY_STOCK";
                } else if (msg.contains("NEWLY_CATEGORY")) {
                    newlyAddedTag = "NEWLY_CATEGORY";
                } else if (msg.contains("NEWLY_FORU")) {
                    newlyAddedTag = "NEWLY_FORU";
                }
                Bundle args = new Bundle();
                args.putString("newly_added_tag", newlyAddedTag);
                resultIntent.putExtra("bundle", args);
                // The markers are removed from the shown text; they hold no regex characters, so
                // replaceAll treats them as plain text.
                msg = msg.replaceAll("NEWLY_STATIC", "")
                        .trim().replaceAll("NEWLY_FOURK", "")
                        .trim().replaceAll("NEWLY_DOUBLE", "")
                        .trim().replaceAll("NEWLY_PARALLAX", "")
                        .trim().replaceAll("NEWLY_LIVE", "")
                        .trim().replaceAll("NEWLY_STOCK", "")
                        .trim().replaceAll("NEWLY_CATEGORY", "")
                        .trim().replaceAll("NEWLY_FORU", "")
                        .trim();

                String newlyEnabled = AppSettings.getInstance(context).getString("notification_enable_newly_wallpaper");
                if (!AppUtils.isBlank(newlyEnabled) && newlyEnabled.equals("0")) {
                    Analytics.logEvent("Push_Notification_New", "NewlyPushEnable", "0");
                    return;
                }
                Analytics.logEvent("Push_Notification_New", "NewlyPushEnable", "1");

            }

            resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent that has the
            // same id; from API 31 the PendingIntent must also be immutable.
            PendingIntent resultPendingIntent;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

                resultPendingIntent = PendingIntent.getActivity(
                        context,
                        id,
                        resultIntent,
                        PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                );
            } else {

                resultPendingIntent = PendingIntent.getActivity(
                        context,
                        id,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
            }

            Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher_new);

            String notiTitle = AppUtils.normalizeText(context.getResources().getString(R.string.splash_title_name));
            if (!AppUtils.isBlank(title)) {
                notiTitle = title;
            }

            // An empty message gets a default line so the notification never shows a blank body.
            if (TextUtils.isEmpty(msg)) {
                msg = "Click to download and explore more 4k Wallpaper";
            }
            // A bitmap gives an expanded picture with the message as summary. Without one, long
            // text expands instead.
            Notification notification = notificationBuilder.setSmallIcon(getSmallicon(notificationBuilder))
                    .setLargeIcon(largeIcon)
                    .setContentTitle(notiTitle)
                    .setContentText(msg)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_VIBRATE)
                    .setSound(soundUri)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(bitmap != null ?
                            new NotificationCompat.BigPictureStyle().bigPicture(bitmap).setSummaryText(msg)
                            :
                            new NotificationCompat.BigTextStyle().bigText(msg)
                    )
                    .build();

            notificationManager.notify(id /* ID of notification */, notification);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        if (pkgHDWall != null) {
            try {
                markImageUsed(context, pkgHDWall.getImgId());
            } catch (Exception e) {
            }
        }

    }


    /**
     * Used ids are stored as one string of quoted, comma-separated ids, such as "'12','40'".
     * Matching on the quoted form means id 1 is not taken as already used just because "'12'"
     * contains "1".
     */
    public static void markImageUsed(Context context, String imgId) {
        try {
            AppSettings appSettings = AppSettings.getInstance(context);
            String value = appSettings.getUsedNotiImgIds();
            if (value.equalsIgnoreCase("")) {
                value = "'" + imgId + "'";
                appSettings.prefs.edit().putString("USED_NOTI_IMG_IDS", value).commit();
            } else {
                if (!appSettings.getUsedNotiImgIds().contains("'" + imgId + "'")) {
                    value = appSettings.getUsedNotiImgIds() + "," + "'" + imgId + "'";
                    appSettings.prefs.edit().putString("USED_NOTI_IMG_IDS", value).commit();
                }
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Picks a random entry from the static texts. If the chosen text is blank, the first text is
     * used instead.
     */
    public static String getNotificationText() {
        String text = null;
        try {

            // range equals the array length. For length 5, randomNumber is 1 to 5, so the index is
            // 0 to 4.
            int range = (Constants.notificationTexts.length - 1) - 0 + 1;
            int randomNumber = new Random().nextInt(range) + 1;
            text = Constants.notificationTexts[randomNumber - 1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (AppUtils.isBlank(text)) {
            text = Constants.notificationTexts[0];
        }

        return text;
    }


    /**
     * The counter stored in preferences steps through the texts in order. With 5 texts, counters 0
     * to 4 show texts 0 to 4 and store 1 to 5. Counter 5 then throws, so text 0 is shown and the
     * counter is stored as 1, and the cycle continues from there.
     */
    public void showStaticNotification() {
        AppSettings appSettings = AppSettings.getInstance(getApplicationContext());
        String text;

        // Walks through the static texts; an index past the end restarts the cycle
        try {
            int counterStatic = appSettings.prefs.getInt("STATIC_NOTI_COUNTER", -1);
            if (counterStatic == -1) {
                appSettings.prefs.edit().putInt("STATIC_NOTI_COUNTER", 0).commit();
                counterStatic = appSettings.prefs.getInt("STATIC_NOTI_COUNTER", -1);
            }
            text = Constants.notificationTexts[counterStatic];

            appSettings.prefs.edit().putInt("STATIC_NOTI_COUNTER", counterStatic + 1).commit();
        } catch (Exception e) {
            text = Constants.notificationTexts[0];
            appSettings.prefs.edit().putInt("STATIC_NOTI_COUNTER", 1).commit();
        }
        // The text itself is passed as the item, so showPushNotification takes its type 3 branch,
        // and the current hour window still applies.
        showPushNotification(text, null, text, null, 3);
    }


    /**
     * Uploads only when a user id exists, the token has not been marked sent, and a token is
     * stored. The flag is set only in onSuccess2, so a failed request leaves it false for the next
     * attempt.
     */
    public static void syncFcmToken(Context context) {
        AppSettings appSettings = AppSettings.getInstance(context);
        String userId = appSettings.getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        if (appSettings.prefs.getBoolean(appSettings.fcmTokenSentKey, false)) {
            return;
        }
        String token = appSettings.getFcmToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (!TextUtils.isEmpty(appSettings.getUserId())) {
            WallpaperRequestService wallpaperRequestService = new WallpaperRequestService(context);
            wallpaperRequestService.callback = new ApiRequest.Callback() {

                @Override
                public void onSuccess2(IModel model, int requestCode) {
                    IModelBase responseInfoModel = (IModelBase) model;
                    String status = new StringBuilder("").append(responseInfoModel.getStatus()).toString();
                    String msg = responseInfoModel.getMsg();
                    // The flag is set on any response that reaches onSuccess2, whatever status the
                    // server returned.
                    appSettings.prefs.edit().putBoolean(appSettings.fcmTokenSentKey, true).commit();

                }

                @Override
                public void onRequestStart() {

                }

                @Override
                public void onError(RequestError error) {

                }

            };
            ApiRequest request = new UpdateDeviceTokenRequest(
                    wallpaperRequestService.context,
                    userId,
                    token,
                    wallpaperRequestService
            );
            request.requestPage = 102;
            request.execute();
        }
    }

}
