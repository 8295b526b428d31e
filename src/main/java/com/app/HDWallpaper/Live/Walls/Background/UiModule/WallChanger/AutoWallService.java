/*
 * A live wallpaper service that shows images stored on the device and swaps in new wallpapers on a
 * timer. Each engine it creates loads image files, whose paths are kept in preferences, through
 * Glide. It then redraws them every 100 ms on a handler loop, cross-fading from one to the next.
 * When an engine becomes visible it compares the time since the last change with the chosen
 * interval. If that interval has passed and the network is up, it starts either a favorite-based
 * or a category-based wallpaper fetch and hands the result to callback objects. The two service
 * fields are shared by every engine of this service, including preview and home-screen engines.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;

import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request2.AutoWallpaperRequest;
import app.network.request2.FavoriteListRequest;
import app.network.request2.WallpaperRequestService;
import app.ui.wallchanger.ServiceWallFetchCallback;
import app.ui.wallchanger.ServiceWallSetCallback;
import app.ui.wallchanger.WallApplyThread;
import app.ui.wallchanger.WallBitmapTarget;
import app.utils.AppUtils;
import app.utils.Constants;

import events.ActionDispatcher;
import events.SplashCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class AutoWallService extends WallpaperService {
    /**
     * Time in milliseconds of the last change. Zero means unknown: onVisibilityChanged then
     * reloads it from preferences, and loadBitmaps and event 10 reset it to zero for that reason.
     */
    public long lastAutoChangeTime = 0;
    /**
     * Set true before a fetch starts so that visibility changes during a fetch don't start another
     * one; loadWebImage clears it when its request setup throws.
     */
    public boolean wallpaperLoading = false;

    /**
     * Returns the first cached favorite that has no video path and whose id is not yet in the
     * shown-ids string. Ids there are wrapped in single quotes, so with "'12','40'" id 12 is
     * skipped but id 1 is not matched by "12". Any parse or lookup exception yields null, which
     * makes the caller fetch favorites from the server.
     */
    public static PkgHDWall findFavoriteWall(Context context) {
        PkgHDWall favoriteWall = null;
        try {
            AppSettings appSettings = AppSettings.getInstance(context);
            String favoriteResponse = appSettings.getString("favorite_list_response");
            String allShown = appSettings.getShownWallIds();
            List<PkgHDWall> favoriteList = FavoriteListRequest.parseResponse(context, favoriteResponse, false).getData();
            for (int i = 0; i < favoriteList.size(); i++) {
                PkgHDWall candidate = favoriteList.get(i);
                String favoriteId = candidate.getImgId();
                if (AppUtils.isNullOrEmpty(candidate.getVideoPath()) && (AppUtils.isNullOrEmpty(allShown) || !allShown.contains("'" + favoriteId + "'"))) {
                    return candidate;
                }
            }
        } catch (Exception exc) {
        }
        return favoriteWall;
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        // Fills the shared static context only while it is still null; onStartCommand and the
        // engine's onCreate repeat the same check.
        if (ForeverPicApplication.appContext == null && getApplicationContext() != null) {
            ForeverPicApplication.appContext = getApplicationContext();
        }
        return new WallChangeWorker();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ForeverPicApplication.appContext == null && getApplicationContext() != null) {
            ForeverPicApplication.appContext = getApplicationContext();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * One engine per wallpaper surface. It implements SplashCallback so that non-preview engines
     * receive event 10 from dispatcher channel 5.
     */
    public class WallChangeWorker extends WallpaperService.Engine implements SplashCallback {
        public final Handler handler;
        public final AutoWallService autoWallService = AutoWallService.this;
        public final Runnable drawRunnable;
        /**
         * Change interval in milliseconds; drawFrame divides it by the 100 ms tick, so the default
         * 1000 gives 10 ticks per image. onCreate and onVisibilityChanged replace it from
         * Constants.AUTO_CHANGE_INTERVALS.
         */
        public int _interval = 1000;
        /**
         * Index of the bitmap currently shown; _tempPosition counts ticks since the last advance.
         */
        public int _currentPosition = 0;
        public int _tempPosition = 0;
        /**
         * Set to null in onDestroy, which is why every user checks for null first.
         */
        public List<Bitmap> bitmaps = new ArrayList<>();
        public Canvas c;
        public boolean isChanged;
        /**
         * Opacity of the outgoing bitmap during a fade; reset to 255 each time the index advances.
         */
        public int alpha = 0xFF;
        public AppSettings settings;
        /**
         * -1 means not measured yet; see getScreenHeight for when the cache is actually used.
         */
        public int cachedHeight = -1;
        public int cachedWidth = -1;
        /**
         * Gates the self-rescheduling in drawFrame, so the loop stops once this is false.
         */
        public boolean visible = false;
        {
            // The no-argument Handler binds to the looper of the thread that constructs the
            // engine, so drawRunnable runs on that thread.
            handler = new Handler();
            // Each run counts one tick before drawing; drawFrame then posts the runnable again.
            drawRunnable = new Runnable() {
                @Override
                public void run() {
                    _tempPosition++;
                    drawFrame();
                }
            };
        }

        /**
         * Calls both size getters up front to fill cachedHeight and cachedWidth.
         */
        public WallChangeWorker() { getScreenHeight();getScreenWidth(); }

        // Loads the wallpaper's full WebP image into a bitmap target sized to the screen.
        public static void loadWebImage(WallChangeWorker worker, PkgHDWall wall) {
            try {
                String imgPathFullWebP = wall.getImgPathFullWebP();
                // Any path not starting with http becomes an empty string, so only remote paths
                // are really requested.
                String imageUrl = !TextUtils.isEmpty(imgPathFullWebP) && imgPathFullWebP.startsWith("http") ? imgPathFullWebP
                        : "";
                BaseRequestOptions<RequestOptions> requestOptions = new RequestOptions();
                // Keeps the download in Glide's disk cache but skips the memory cache; the target
                // is sized to the screen and center-cropped.
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
                requestOptions.centerCrop();
                // The application context ties the request to no activity lifecycle, so it
                // survives while only the service is running.
                RequestBuilder<Bitmap> requestBuilder = Glide.with(worker.outerService().getApplicationContext().getApplicationContext()).asBitmap();
                requestBuilder = requestBuilder.load(imageUrl);
                requestBuilder.apply(requestOptions).into(new WallBitmapTarget(worker, worker.getScreenWidth(), worker.getScreenHeight()));
            } catch (Exception exception) {
                exception.printStackTrace();
                // Clears the loading flag so a later visibility change can start a new fetch.
                worker.outerService().wallpaperLoading = false;
            }
        }

        /**
         * Reads '#'-separated file paths from the preview or the normal preference key and loads
         * each existing file asynchronously at screen size. An empty string splits to one empty
         * path, which does not exist, so nothing loads and drawFrame keeps drawing nothing.
         */
        public final void loadBitmaps(final boolean isChanged) {
            if (bitmaps != null) {
                bitmaps.clear();
            }
            String imgsIds = "";
            if (isPreview()) {
                imgsIds = getSettings().prefs.getString(getSettings().previewWallPathsKey, "");
            } else {
                imgsIds = getSettings().prefs.getString(getSettings().wallPathsKey, "");
            }
            String[] imgArray = imgsIds.split("#");
            for (int i = 0; i < imgArray.length; i++) {
                String imgPath = imgArray[i];
                File currentWallFile = new File(imgPath);
                if (currentWallFile.exists()) {
                    try {
                        BaseRequestOptions<RequestOptions> simpleRequestOptions = new RequestOptions();
                        simpleRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
                        simpleRequestOptions.centerCrop();
                        RequestBuilder<Bitmap> requestBuilder = Glide.with(AutoWallService.this.getApplicationContext().getApplicationContext()).asBitmap();
                        requestBuilder = requestBuilder.load(Uri.fromFile(currentWallFile));
                        requestBuilder.apply(simpleRequestOptions).into(new SimpleTarget<Bitmap>(getScreenWidth(), getScreenHeight()) {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // Each completed load replaces the list contents with its own
                                // single bitmap. A callback arriving after onDestroy finds the
                                // list null and is dropped.
                                if (bitmaps != null) {
                                    bitmaps.clear();
                                    bitmaps.add(bitmap);
                                    if (isChanged) {
                                        // Zeroing the in-memory time makes the next visibility
                                        // change reread the stored time instead of using the old
                                        // value.
                                        getOuterService().lastAutoChangeTime = 0;
                                        getSettings().updateLastAutoChangeTime();
                                        drawFrame();
                                    }
                                }
                            }
                        });
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                }
            }
        }

        /**
         * Draws only when at least one bitmap is loaded, but always reschedules while visible, so
         * the loop keeps polling until loadBitmaps delivers.
         */
        public final void drawFrame() {
            if (bitmaps != null && bitmaps.size() > 0) {
                int height = getScreenHeight();
                int width = getScreenWidth();
                final SurfaceHolder holder = getSurfaceHolder();
                c = null;
                try {
                    c = holder.lockCanvas();
                    // Clears the whole surface first so nothing from the previous frame shows
                    // around a smaller bitmap.
                    c.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // With a 60000 ms interval the threshold is 600 ticks: on tick 600 the index
                    // advances, wrapping to 0 past the end, and the counter restarts.
                    if (_tempPosition >= (_interval / 100)) {
                        _currentPosition++;
                        _tempPosition = 0;
                        alpha = 255;
                        if (_currentPosition >= bitmaps.size()) {
                            _currentPosition = 0;
                        }
                    }

                    Bitmap nextBitmap;
                    Paint paint=new Paint();
                    paint.setColor(Color.BLACK);
                    // Example: with 600 ticks per image the fade runs while _tempPosition is 591
                    // to 599. alpha then steps 229, 203, 177 and so on, down to 21, as the int
                    // cast drops the half each time.
                    int ticksLeft=(_interval/100)-_tempPosition;
                    // Cross-fade into the next wallpaper during the last ten frames of the interval.
                    if (ticksLeft<10){
                        // The next image wraps to index 0; with a single bitmap the fade draws
                        // that bitmap over itself.
                        if (_currentPosition >= bitmaps.size()-1) {
                             nextBitmap = bitmaps.get(0);
                        } else {
                             nextBitmap = bitmaps.get(_currentPosition + 1);
                        }

                        isChanged = true;
                        // Bitmaps more than 20 px shorter than the screen are centered vertically,
                        // otherwise drawn from the top. Horizontal centering can go negative: a
                        // 1200 px bitmap on a 1080 px screen is drawn at x = -60, cropping 60 px
                        // on each side.
                        if (nextBitmap.getHeight() < (height - 20)) {
                            c.drawBitmap(nextBitmap, width / 2 - nextBitmap.getWidth() / 2, (height / 2 - nextBitmap.getHeight() / 2), null);
                        } else {
                            c.drawBitmap(nextBitmap, width / 2 - nextBitmap.getWidth() / 2, 0, null);
                        }
                        // The next image is drawn opaque underneath and the current one on top
                        // with falling alpha, producing the cross-fade.
                        alpha= (int) (alpha-25.5);
                        paint.setAlpha(alpha);
                        Bitmap bitmap = bitmaps.get(_currentPosition);
                        if (bitmap.getHeight() < (height - 20)) {
                            c.drawBitmap(bitmap, width / 2 - bitmap.getWidth() / 2, (height / 2 - bitmap.getHeight() / 2), paint);
                        } else {
                            c.drawBitmap(bitmap, width / 2 - bitmap.getWidth() / 2, 0, paint);
                        }
                    }else {
                        paint.setAlpha(255);
                        Bitmap bitmap = bitmaps.get(_currentPosition);
                        if (bitmap.getHeight() < (height - 20)) {
                            c.drawBitmap(bitmap, width / 2 - bitmap.getWidth() / 2, (height / 2 - bitmap.getHeight() / 2), paint);
                        } else {
                            c.drawBitmap(bitmap, width / 2 - bitmap.getWidth() / 2, 0, paint);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // lockCanvas can return null when the surface is not ready; then drawColor
                        // throws into the catch above and there is nothing to post.
                        if (c != null) {
                            holder.unlockCanvasAndPost(c);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Removing the pending runnable first keeps at most one queued, even when drawFrame is
            // also called from surface, visibility or load callbacks.
            handler.removeCallbacks(drawRunnable);
            if (visible) {
                handler.postDelayed(drawRunnable, 100);
            }
        }

        /**
         * The cache is used only when both values exceed 100 and height exceeds width, so a
         * landscape or unmeasured size is recomputed on every call. Sources are tried in order:
         * the saved preference, the real screen height, then display height plus navigation bar
         * height.
         */
        public final int getScreenHeight() {
            if (cachedHeight > 100 && cachedWidth > 100 && cachedHeight > cachedWidth) {
                return cachedHeight;
            }

            int height = getSettings().prefs.getInt("PRE_SCREEN_HEIGHT", -1);
            if (height < 100) {
                height = AppUtils.getRealScreenHeight(AutoWallService.this.getApplicationContext());

                if (height <= 0) {
                    height = AutoWallService.this.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
                    height += AppUtils.getNavigationBarHeight(AutoWallService.this.getApplicationContext());
                }
            }

            cachedHeight = height;

            return height;
        }

        /**
         * Uses the saved preference unless it is below 100, then falls back to the display-metrics
         * width.
         */
        public final int getScreenWidth() {
            if (cachedHeight > 100 && cachedWidth > 100 && cachedHeight > cachedWidth) {
                return cachedWidth;
            }

            int width = getSettings().prefs.getInt("PRE_SCREEN_WIDTH", -1);

            if (width < 100) {
                width =
                        AutoWallService.this.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
            }

            cachedWidth = width;

            return width;
        }

        /**
         * Created lazily because the size getters need it from the constructor onward.
         */
        public final AppSettings getSettings() {
            if (settings == null) {
                settings = AppSettings.getInstance(AutoWallService.this.getApplicationContext());
            }
            return settings;
        }

        @Override
        public Bundle onCommand(String action, int x, int y, int z, Bundle extras, boolean resultRequested) {
            // Taps are recognized but change nothing; the extras are returned unchanged.
            if (WallpaperManager.COMMAND_TAP.equals(action)) {
            }
            return extras;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            if (ForeverPicApplication.appContext == null && getApplicationContext() != null) {
                ForeverPicApplication.appContext = getApplicationContext();
            }
            // Preview engines use the saved duration index and installed engines the applied one;
            // an index that fails falls back to the last configured interval.
            if (isPreview()) {
                try {
                    _interval = Constants.AUTO_CHANGE_INTERVALS[getSettings().getSavedDuration()];
                } catch (Exception exception) {
                    exception.printStackTrace();
                    _interval = Constants.AUTO_CHANGE_INTERVALS[Constants.AUTO_CHANGE_INTERVALS.length - 1];
                }
            } else {
                try {
                    _interval = Constants.AUTO_CHANGE_INTERVALS[getSettings().getDurationIndex()];
                } catch (Exception exception) {
                    exception.printStackTrace();
                    _interval = Constants.AUTO_CHANGE_INTERVALS[Constants.AUTO_CHANGE_INTERVALS.length - 1];
                }
            }
            if (!isPreview()) {
                // Only installed, non-preview engines subscribe, so preview engines never receive
                // event 10.
                ActionDispatcher.getInstance().getChannel(5).register(this, 1000);
            }
            // No immediate redraw is requested; the bitmap appears on the next tick once Glide
            // delivers it.
            loadBitmaps(false);
            bitmaps.size();

        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cleared first so a drawFrame already running cannot post the runnable again.
            visible = false;
            if (!isPreview()) {
                ActionDispatcher.getInstance().getChannel(5).unregister(this);
            }

            handler.removeCallbacks(drawRunnable);

            if (bitmaps != null) {
                bitmaps.clear();
                // Nulling the list makes late Glide callbacks skip their work.
                bitmaps = null;
                AppUtils.clearMemory(true);
            }

        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Redraws for the new surface and restarts the tick loop if the engine is visible.
            drawFrame();
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            visible = false;
            handler.removeCallbacks(drawRunnable);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Unqualified lastAutoChangeTime and wallpaperLoading below are the service's fields,
            // shared by all of its engines.
            this.visible = visible;
            if (visible) {
                if (isPreview()) {
                    try {
                        this._interval = Constants.AUTO_CHANGE_INTERVALS[getSettings().getSavedDuration()];
                    } catch (Exception exception) {
                        // Unlike onCreate, a failed lookup here keeps the previous interval.
                        exception.printStackTrace();
                    }
                } else {
                    try {
                        this._interval = Constants.AUTO_CHANGE_INTERVALS[getSettings().getDurationIndex()];
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    bitmaps.size();
                }

               // Restarts the 100 ms drawing loop.
               drawFrame();

                long currentTime = Calendar.getInstance().getTimeInMillis();

                // Preview and installed engines keep separate stored change times.
                if (lastAutoChangeTime == 0) {
                    if (isPreview()) {
                        lastAutoChangeTime =
                                AppSettings.getInstance(getApplicationContext()).prefs.getLong("Last_Auto_Change_Time_Temp", 0);
                    } else {
                        lastAutoChangeTime =
                                AppSettings.getInstance(getApplicationContext()).prefs.getLong("Last_Auto_Change_Time", 0);
                    }
                }

                // Example: with a 3600000 ms interval and 1800000 ms elapsed, nothing happens; at
                // 3600001 ms a fetch starts. A stored time of 0 always counts as expired.
                isChanged = (currentTime - lastAutoChangeTime > _interval);
                if (isPreview()) {
                } else {
                }
                if (isChanged) {
                    // Without a network connection no fetch starts, and the check repeats on the
                    // next visibility change.
                    if (AppUtils.isNetworkAvailable(AutoWallService.this)) {
                        String appliedChangerType = getSettings().getString("selected_auto_changer_type");
                        if (!AppUtils.isNullOrEmpty(appliedChangerType)
                                && appliedChangerType.equals("AUTO_CHANGER_TYPE_FAVORITE")) {
                            Log.i("isImageLoading", "AutoWallpaperChanges: " + wallpaperLoading);
                            // The flag is set before either path, so no second fetch starts while
                            // it stays true.
                            if (!wallpaperLoading) {
                                wallpaperLoading = true;
                                PkgHDWall favoriteWall = findFavoriteWall(getApplicationContext());
                                // With no unshown local favorite, the favorites list is requested
                                // from the server for this user; otherwise the found favorite is
                                // applied directly on a separate thread.
                                if (favoriteWall == null) {
                                    String url = AppUtils.getBaseUrl() + "get_favorite_wallpaper.php";
                                    WallpaperRequestService wallpaperRequestService = new WallpaperRequestService(AutoWallService.this);
                                    wallpaperRequestService.fetchFavorites(url, getSettings().getUserId(), new ServiceWallFetchCallback(WallChangeWorker.this));
                                } else {
                                    new WallApplyThread(WallChangeWorker.this, favoriteWall).start();
                                }
                            }
                        } else {
                            String autoSelectedCategory = "";
                            if (isPreview()) {
                                autoSelectedCategory = getSettings().getPreviewCategory();
                            } else {
                                autoSelectedCategory = getSettings().prefs.getString("AUTO_CATEGORY", "");
                            }

                            Log.i("isImageLoading", "AutoWallpaperChanges: " + wallpaperLoading);
                            // An empty category means no request is made; the result of the
                            // request goes to ServiceWallSetCallback.
                            if (!TextUtils.isEmpty(autoSelectedCategory) && !wallpaperLoading) {
                                wallpaperLoading = true;
                                WallpaperRequestService wallpaperRequestService = new WallpaperRequestService(AutoWallService.this);
                                String deviceID = getSettings().getDeviceId();
                                wallpaperRequestService.callback = new ServiceWallSetCallback(WallChangeWorker.this);
                                ApiRequest autoWallpaperRequest = new AutoWallpaperRequest(wallpaperRequestService.context, autoSelectedCategory, deviceID, wallpaperRequestService);
                                autoWallpaperRequest.requestPage = 119;
                                autoWallpaperRequest.execute();
                            }
                        }
                    }
                }
            } else {
                // Stops the tick loop while hidden; onVisibilityChanged restarts it on the next
                // visible call.
                handler.removeCallbacks(drawRunnable);
            }
        }

        // Event 10 reloads the wallpapers when the stored wallpaper file exists, otherwise resets the change time.
        @Override
        public int onAction(int eventKey, Object eventData) {
            // Other event keys are ignored, and the result is always 0.
            switch (eventKey) {
                case 10:
                    String internalPath = AppUtils.getWallpaperDirectory() + "/" + Constants.AUTO_WALL_FILE_NAME;
                    if (new File(internalPath).exists()) {
                        // loadBitmaps(true) rereads the paths from preferences instead of this
                        // file path. Once a bitmap is ready it resets the change time and redraws
                        // at once.
                        loadBitmaps(true);
                    } else {
                        lastAutoChangeTime = 0;
                        Log.i("LastAutoChangedTime", "Reset LastAutoChangedTime:::0");
                        // commit writes the zero at once, so the next visibility check treats the
                        // interval as expired and fetches again.
                        getSettings().prefs.edit().putLong("Last_Auto_Change_Time", 0L).commit();
                    }
                    break;
            }
            return 0;
        }

        /**
         * Used by the static loadWebImage, which has no enclosing instance of its own; it returns
         * the same service as getOuterService.
         */
        private AutoWallService outerService() {
            return AutoWallService.this;
        }

        final AutoWallService getOuterService() {
            return AutoWallService.this;
        }

    }
}
