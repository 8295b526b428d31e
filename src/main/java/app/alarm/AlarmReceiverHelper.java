/*
 * Turns a received alarm's extras into a notification. handleReceived reads a nested "bundle"
 * extra. A serialized PkgHDWall there is handled on a new thread: loadBitmap fetches its
 * thumbnail, an analytics event is logged, the notification is posted, and a local thumbnail file
 * is then deleted. A "post_str" message is instead posted on the calling thread. When no nested
 * bundle is found, or an exception is thrown before it is fully handled, a fallback text from
 * FCMService is posted. The static postfix is reset on each call and becomes the suffix of the
 * analytics event names.
 */
package app.alarm;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.AppServices.FCMService;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import java.io.File;

import app.utils.AppUtils;
import app.utils.Analytics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.request.RequestOptions;

public class AlarmReceiverHelper {
    public static AlarmReceiverHelper instance = null;
    public static String postfix = "";
    public static Object lock = new Object();
    public Context context;

    public AlarmReceiverHelper(Context context) {
        this.context = context;
    }

    /**
     * Loads the image synchronously through Glide, center-cropped and sized from the screen width,
     * using the disk cache but skipping the memory cache. It blocks the calling thread until the
     * load ends. Every exception or error is swallowed, so any failure returns null.
     */
    public static Bitmap loadBitmap(Context context, String mappedURL) {
        Bitmap bitmap = null;
        try {
            int width = AppUtils.getScreenWidth(context);
            // The height keeps a fixed ratio to the width: a 1080 pixel wide screen gives
            // (int)(1080 / 1.82) = 593.
            int height = (int) (width / 1.82);
            RequestOptions requestOptions = new RequestOptions()
                    .override(width, height)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop();
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context)
                    .asBitmap()
                    .apply(requestOptions.skipMemoryCache(true));
            // Set the model to load
            requestBuilder.load(mappedURL);
            FutureTarget<Bitmap> futureTarget = requestBuilder.submit(width, height);
            RequestFutureTarget<Bitmap> future = (RequestFutureTarget<Bitmap>) futureTarget;
            try {
                // This waits for the submitted request; if it fails, bitmap stays null and the
                // method still returns normally.
                bitmap = future.get();
            } catch (Exception | Error e) {
            }
        } catch (Exception | Error e) {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * showIfNot changes only the Internet_Status value reported at the end, not which notification
     * is shown.
     */
    public static void handleReceived(final Context context, Bundle bundle, boolean showIfNot) {
        // Reset first, so a suffix left over from an earlier alarm does not leak into this call's
        // event names.
        postfix = "";
        boolean showRandomText = true;
        try {
            boolean connected = AppUtils.isNetworkAvailable(context);
            if (showIfNot) {
                connected = true;
            }
            if (bundle != null && bundle.containsKey("bundle")) {
                Bundle newBundle = bundle.getBundle("bundle");
                if (newBundle.containsKey("post")) {
                    final PkgHDWall wall = (PkgHDWall) newBundle.getSerializable("post");
                    // A worker thread keeps the blocking bitmap load off the caller.
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Log.i("AppAlarmReceiver","::::::::::: In Thread");
                                final Bitmap bitmap = loadBitmap(context, wall.getImgPathThumbnail());
                                String from_to_time = wall.getFrom_to_time();
                                // A non-empty time range from the wall becomes the event suffix;
                                // otherwise postfix stays empty.
                                if (!TextUtils.isEmpty(from_to_time)) {
                                    postfix = from_to_time;
                                }
                                Analytics.logEvent("Push_Notification_New" + AppUtils.eventSuffix(postfix), "Push_With_Duration", "Push_Alarm_Received");
                                // When the application's main handler exists, the notification is
                                // posted on the main thread. Otherwise it is posted directly from
                                // this worker thread.
                                if (ForeverPicApplication.mainHandler != null) {
                                    ForeverPicApplication.mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Log.i("AppAlarmReceiver","::::::::::: Notification Display In ApplicationHandler");
                                            try {
                                                FCMService.postNotification(context, wall, bitmap, wall.getNotification_msg(), null);
                                            } catch (Exception | Error e) {
                                            }
                                        }
                                    });
                                } else {
                                    Log.i("AppAlarmReceiver","::::::::::: Notification Display In Thread");
                                    FCMService.postNotification(context, wall, bitmap, wall.getNotification_msg(), null);
                                }
                            } catch (Exception | Error e) {
                            }
                            // Runs whether or not the notification succeeded. Only paths without
                            // "http" are treated as local files and deleted.
                            try {
                                String path = wall.getImgPathThumbnail();
                                // Delete the local thumbnail file, if any
                                try {
                                    if (!TextUtils.isEmpty(path)) {
                                        if (!path.contains("http")) {
                                            if (new File(path).exists()) {
                                                new File(path).delete();
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    t.start();
                } else if (newBundle.containsKey("post_str")) {
                    String message = newBundle.getString("post_str");
                    if (!TextUtils.isEmpty(message)) {
                        // The scheduler stores "postfix" only when it is non-empty, so a missing
                        // key leaves the empty reset value.
                        if (newBundle.containsKey("postfix")) {
                            postfix = newBundle.getString("postfix");
                        }
                        Analytics.logEvent("Push_Notification_New" + AppUtils.eventSuffix(postfix), "Push_With_Duration", "Push_Alarm_Received");
                        FCMService.postNotification(context, null, null, message, null);
                        AppUtils.loadPreloadedList(context);

                    }
                }
                Analytics.logEvent("Push_Notification_New" + AppUtils.eventSuffix(postfix), "Internet_Status", connected ? "Connected" : "Not Connected");
                // Cleared only after the nested bundle is processed, so an exception thrown
                // earlier still leads to the fallback text below.
                showRandomText = false;
            }
        } catch (Exception | Error e) {
        }
        // The fallback is posted only when FCMService supplies non-empty text.
        if (showRandomText) {
            String sampleText = FCMService.getNotificationText();
            if (!AppUtils.isNullOrEmpty(sampleText)) {
                FCMService.postNotification(context, null, null, sampleText, null);
            }
        }
    }
}
