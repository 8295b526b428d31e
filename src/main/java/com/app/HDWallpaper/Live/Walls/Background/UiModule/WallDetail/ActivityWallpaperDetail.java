/*
 * Shows one wallpaper from the "post" extra with favorites, a floating action menu, tag chips, a
 * home/lock preview overlay and a bottom sheet of same-category wallpapers. Download and set
 * clicks go through downloadWallpaper, which reuses an existing local file, opens an ad unlock
 * dialog for premium items, or starts ImageDownloadTask; a finished download passes
 * handleDownloadComplete's interstitial pacing to showSetOptionsSheet, whose rows call
 * applyWallpaperAction. Network replies reach onSuccess2 and are applied on the UI thread by
 * ResultRunnable, which fills the shared wallpapers list and static cachedInfoModel. Click
 * handlers, the download task and onBackPressed share the directSave, setWallpaperPending and
 * previewMode flags.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallDetail;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.IModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWallInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Category.WallpaperListActivity;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile.ActivityFavorite;
import com.app.hdwallpaper.live.walls.background.R;
import app.category.adapter.HomeAdapter;
import app.network.request.RequestError;
import app.network.request2.UserSessionManager;
import app.network.request2.WallpaperRequestService;
import app.network.request.ApiRequest;
import app.db.AppSettings;
import app.ads.handlers.BaseActivity;
import app.wallpaper.detail.handlers.BottomSheetToggleListener;
import app.wallpaper.detail.handlers.LoadDetailTask;
import app.wallpaper.detail.handlers.DetailSystemUiListener;
import app.wallpaper.detail.handlers.DialogDismissListener;
import app.wallpaper.detail.handlers.FinishOnSuccessTask;
import app.wallpaper.detail.handlers.ForwardClickListener;
import app.wallpaper.detail.handlers.ImageApplyCallback;
import app.wallpaper.detail.handlers.InfoDialogFragment;
import app.wallpaper.detail.handlers.InterstitialCloseListener;
import app.wallpaper.detail.handlers.PremiumUnlockCallback;
import app.wallpaper.detail.handlers.WallpaperApplyTask;
import app.wallpaper.detail.handlers.SearchTagClickListener;
import app.wallpaper.detail.handlers.SheetSlideListener;
import app.wallpaper.detail.handlers.SheetToggleClickListener;
import app.wallpaper.detail.handlers.ShowAdClickListener;
import app.wallpaper.detail.handlers.SimilarCategoryLoader;
import app.wallpaper.detail.handlers.ViewModeToggleListener;
import app.wallpaper.detail.handlers.WallpaperLoadListener;
import app.ui.views.AdLoadingViews;
import app.wallpaper.detail.dialog.BlurryOptionDialog;
import app.wallpaper.detail.dialog.ConfirmDialog;
import app.utils.Analytics;
import app.utils.AppUtils;
import app.utils.Constants;
import app.util.GridSpacingDecoration;
import com.app.hd.live.walls.bg.utils.PermissionHelper;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.nex3z.flowlayout.FlowLayout;

import ads.rewarded.AdManager;
import app.ads.interstitial.InterstitialAdManager;
import app.ads.CustomAdsHelper;
import app.ads.manager.AdsManager;

import events.ActionDispatcher;
import events.SplashCallback;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Detail screen for one wallpaper, received as the serializable "post" extra. It covers the
 * preview layout, downloading, the set-as targets (home, lock, both, system chooser, gallery),
 * favorites, tag chips and a bottom sheet of wallpapers from the same category. As ApiRequest.Callback it
 * gets network results through onSuccess2 and applies them on the UI thread through
 * ResultRunnable.
 */
public class ActivityWallpaperDetail extends BaseActivity implements SplashCallback, View.OnClickListener, ApiRequest.Callback {

    public static final String TAG = ActivityWallpaperDetail.class.getSimpleName();

    /**
     * Returns true only when the wallpaper's category id equals the literal "-10000". A null or
     * empty id gives false, and any exception, including one from a null wallpaper, is swallowed
     * and also gives false. The favorite button, the similar-category menu entry, the tag row and
     * the image URLs sent with favorite requests all branch on this result.
     */
    public static boolean isSpecialCategory(PkgHDWall wallpaper) {
        boolean isSpecial = false;
        try {
            String catId = wallpaper.getCatId();
            if (!AppUtils.isNullOrEmpty(catId) && catId.equals("-10000")) {
                isSpecial = true;
            }
        } catch (Exception ex) {}
        return isSpecial;
    }

    public ImageView viewButton;
    public ImageView mainImage;
    public ProgressDialog progressDialog5;
    public BlurryOptionDialog blurryOptionDialog;
    public View rootView;
    public Bitmap bitmap;
    /**
     * Created during field initialization, so it binds to the Looper of the thread that constructs
     * the activity, which is the main thread. showSetConfirmDialog posts its 500 ms delayed apply
     * through it.
     */
    public Handler handler = new Handler();
    public TextView titleText;
    public Toolbar toolbar;
    public PermissionHelper permissionHelper;
    public ImageView downloadButton;
    public FloatingActionButton favoriteButton;
    public String wallpaperFolderPath;
    public PkgHDWall wallpaper;
    public PkgCat category;
    public AppSettings preferences;
    public View loadingView;
    public ObjectAnimator animator;
    public RecyclerView similarRecycler;
    public HomeAdapter adapter;

    /**
     * Spinner HUD shown by showApplyingDialog while a wallpaper is being applied. It is built
     * non-cancellable, so it stays on screen until dismissApplyingDialog runs, for example from
     * saveBitmapAsync when the bitmap is empty.
     */
    public KProgressHUD applyingDialog;
    /**
     * Static, so it outlives a single activity instance. ResultRunnable stores the last non-empty
     * category result here, onCreate clears it on a fresh launch (savedInstanceState null), and
     * showSimilarSheet reuses it only when the activity is being restored, which skips the network
     * request.
     */
    public static PkgHDWallInfoModel cachedInfoModel = null;
    public TextView infoText;
    /**
     * True while the normal controls are shown. togglePreview sets it to false when it switches to
     * the preview overlay, and onBackPressed uses false to hand a back press to viewButton instead
     * of finishing.
     */
    public boolean previewMode = true;
    /**
     * Holds the Bundle passed to onCreate so showSimilarSheet can tell a restore (non-null) from a
     * fresh launch (null).
     */
    public Bundle savedState = null;
    public FragmentManager fragmentManager;
    public CoordinatorLayout bottomSheetLayout;
    public BottomSheetBehavior bottomSheetBehavior;
    public BottomSheetBehavior.BottomSheetCallback bottomSheetCallback;
    /**
     * When true, a download that exists or finishes is opened with AppUtils.openSavedImage instead
     * of going to the set-as sheet. The download and set-wallpaper clicks both reset it to false
     * before starting.
     */
    public boolean directSave;
    public ConfirmDialog confirmDialog;
    /**
     * Set to true by populateTags as soon as one tag chip has been added; it is not reset when the
     * chips are rebuilt.
     */
    public boolean hasTags = false;
    /**
     * Backing list handed to HomeAdapter for the similar grid. ResultRunnable clears and refills
     * this same list object, so the adapter created on the first result keeps working through
     * notifyDataSetChanged. onDestroy clears it and sets it to null.
     */
    public List<PkgHDWall> wallpapers = new ArrayList<>();
    public boolean loadingFlag = false;
    /**
     * True after the set-wallpaper click and false after the download click. showSetConfirmDialog
     * uses true to take the delayed home plus lock apply path instead of opening ConfirmDialog,
     * and downloadWallpaper and ImageDownloadTask clear it once a file is ready.
     */
    public boolean setWallpaperPending;
    /**
     * Action codes 1 to 5 used by showSetOptionsSheet and compared by value in
     * applyWallpaperAction: home, lock, home plus lock, system chooser and save to gallery.
     */
    public int setHomeAction = 1;
    public int setLockAction = 2;
    public int setHomeLockAction = 3;
    public int setSystemAction = 4;
    public int saveGalleryAction = 5;
    public AdLoadingViews unlockDialog;

    /**
     * Throws NullPointerException for a null activity and otherwise returns the same instance, so
     * callers can chain a member access onto the call.
     */
    public static ActivityWallpaperDetail requireDetail(ActivityWallpaperDetail detail) {
        if (detail == null) {
            throw new NullPointerException();
        }
        return detail;
    }

    /**
     * Uses the same flags as onCreate: content is laid out behind the system bars, the status bar
     * is hidden, and IMMERSIVE_STICKY lets bars swiped in by the user hide again on their own. Any
     * Exception or Error from the window is ignored.
     */
    public static void hideSystemUi(ActivityWallpaperDetail mContext) {
        try {
            mContext.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } catch (Exception | Error ex) {}
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one, such as the main thread. LoadDetailTask runs 1000 ms later.
     */
    public static void postDelayedUiTask(ActivityWallpaperDetail mContext) {
        new Handler().postDelayed(new LoadDetailTask(mContext), 1000L);
    }

    /**
     * Does nothing once the activity is finishing. The field is set to null only when the dialog
     * was showing and got dismissed; a dialog that exists but is hidden keeps its reference.
     * ResultRunnable calls this for code 117 and after category results.
     */
    public void dismissProgress3() {
        if (isFinishing()) return;
        if (progressDialog5 != null) {
            if (progressDialog5.isShowing()) {
                progressDialog5.dismiss();
                progressDialog5 = null;
            }
        }
    }

    /**
     * Hides the five preview overlay views (app icons, buttons row, close icon, overlay and clock)
     * without bringing back the normal controls. Used by the close-similar click and by
     * onBackPressed when rl_overlay is visible.
     */
    public final void hidePreviewOverlay() {
        rootView.findViewById(R.id.llPreviewApp).setVisibility(View.GONE);
        rootView.findViewById(R.id.llButtons).setVisibility(View.GONE);
        rootView.findViewById(R.id.ivCloseView).setVisibility(View.GONE);
        rootView.findViewById(R.id.rl_overlay).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_time).setVisibility(View.GONE);
    }

    public final void showApplyingDialog() {
        // activityRef comes from BaseActivity; if it or its referent is missing, no HUD is created
        // and applyingDialog keeps its previous value.
        if (activityRef == null) return;
        if (activityRef.get() == null) return;
        Context activity = activityRef.get();
        applyingDialog = KProgressHUD.create(activity);
        applyingDialog.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
        applyingDialog.setCancellable(false);
        applyingDialog.setLabel("Applying Wallpaper...");
        applyingDialog.show();
    }

    public final void dismissApplyingDialog() {
        // Returns without touching the HUD once the activity reference is gone. The field is
        // cleared only after a showing HUD has been dismissed.
        if (activityRef == null || (activityRef != null && activityRef.get() == null)) return;
        if (applyingDialog != null && applyingDialog.isShowing()) {
            applyingDialog.dismiss();
            applyingDialog = null;
        }
    }

    /**
     * With visible false it just hides the sheet and its shadow. With visible true it looks up the
     * recycler, attaches the bottom sheet behavior with a SheetSlideListener for the shadow and
     * swipe arrow, wires the open/close toggle, and then fills the list either from
     * cachedInfoModel during a restore or by requesting page 1 of the wallpaper's category. The
     * network reply comes back through onSuccess2 into ResultRunnable.
     */
    public static void showSimilarSheet(ActivityWallpaperDetail context, final boolean visible) {
        final View shadowView = context.findViewById(R.id.view_shadow_similar);
        context.bottomSheetLayout = (CoordinatorLayout) context.findViewById(R.id.bottom_sheet);
        if (visible) {
            context.similarRecycler = (RecyclerView) context.bottomSheetLayout.findViewById(R.id.similar_recycler);
            final View ivToggle = context.bottomSheetLayout.findViewById(R.id.rlSimilarOpenClose);
            final ImageView ivSwipe = (ImageView) context.bottomSheetLayout.findViewById(R.id.ivSwipe);
            // Starts the swipe arrow at zero rotation each time the sheet is set up;
            // SheetSlideListener receives this view together with the shadow.
            ivSwipe.setRotation(0f);
            RelativeLayout rlTopLayer = (RelativeLayout) context.bottomSheetLayout.findViewById(R.id.rlTopLayer);
            context.bottomSheetBehavior = BottomSheetBehavior.from(context.bottomSheetLayout);
            context.bottomSheetCallback = new SheetSlideListener(context, shadowView, ivSwipe);
            // addBottomSheetCallback keeps the same callback object from being added twice.
            // onDestroy removes bottomSheetCallback again.
            context.bottomSheetBehavior.addBottomSheetCallback(context.bottomSheetCallback);
            // Records whether the cached model was posted. An exception while reading the cache
            // leaves it false, so the network request below still runs.
            boolean isCache = false;
            try {
                if (context.savedState != null && cachedInfoModel != null) {
                    PkgHDWallInfoModel infoModel = cachedInfoModel;
                    if (!context.isFinishing())
                        context.runOnUiThread(new ResultRunnable(context, 103, infoModel));
                    isCache = true;
                }
            } catch (Exception ex) {}
            if (!isCache) {
                // Page size comes from the application's extras and is sent as a string with page
                // "1". Example: a pagination limit of 20 sends "20".
                final int limit = ForeverPicApplication.instance.getPkgExtras().getPagination_limit();
                WallpaperRequestService service = new WallpaperRequestService(context);
                // This activity is passed as the callback, so the reply arrives in onSuccess2 and
                // is applied by ResultRunnable on the UI thread.
                service.searchWalls(AppUtils.getBaseUrl() + "get_wallpaper_cat_wise.php",
                        context.wallpaper.getCatId(), "1", "" + limit, "", true, context);
            }
            ivToggle.setOnClickListener(new SheetToggleClickListener(context));
        } else {
            context.bottomSheetLayout.setVisibility(View.GONE);
            shadowView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds up to 12 tag chips from the '#'-separated tag string, with the category name placed
     * first when a category is known. Example: category "Nature" with tags "sky#Sky%20Blue#SKY"
     * becomes "Nature#sky#Sky%20Blue#SKY", giving chips for nature, sky and sky blue; "SKY" is
     * skipped because duplicates are compared in lowercase after "%20" turns into a space. If no
     * chip survives, or anything throws, the whole tag row is hidden.
     */
    public static void populateTags(final ActivityWallpaperDetail mContext) {
        if (mContext.isFinishing()) return;
        try {
            LinearLayout tabLayout = (LinearLayout) mContext.findViewById(R.id.llTopTagsMain);
            String currentTags = mContext.wallpaper.getImgTags();
            // With no tags of its own, the category name alone becomes the tag string; with no
            // category either, the row is hidden and nothing else runs.
            if (AppUtils.isNullOrEmpty(currentTags)) {
                if (mContext.category != null)
                    currentTags = mContext.category.getCatName();
                else {
                    tabLayout.setVisibility(View.GONE);
                    return;
                }
            } else {
                if (mContext.category != null)
                    currentTags = mContext.category.getCatName() + "#" + currentTags;
            }
            FlowLayout flowLayout = tabLayout.findViewById(R.id.flowLayoutSuggestion);
            // Removes chips left from an earlier call so that calling this again does not stack
            // duplicate chips.
            if (flowLayout.getChildCount() > 0) flowLayout.removeAllViews();
            String[] tagsList = currentTags.split("#");
            int size = tagsList.length;
            // The cap counts raw entries before empty and duplicate ones are dropped, so fewer
            // than 12 chips can appear even when more distinct tags follow position 12.
            if (size > 12) {
                size = 12;
            }
            List<String> currentList = new ArrayList<>();
            if (size > 0) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                for (int i = 0; i < size; i++) {
                    final String tag = tagsList[i];
                    if (!AppUtils.isNullOrEmpty(tag)) {
                        String newTag = tag;
                        newTag = newTag.replace("%20", " ");
                        // currentList holds lowercase forms, so "Sky" and "sky" produce one chip;
                        // the label keeps the decoded text and is passed through
                        // AppUtils.capitalizeWords.
                        if (!currentList.contains(newTag.toLowerCase())) {
                            currentList.add(newTag.toLowerCase());
                            // Inflated without a parent, so the item root's XML layout attributes
                            // are not applied; FlowLayout supplies its own default layout params
                            // when the view is added.
                            View view = inflater.inflate(R.layout.item_search_suggestion_main, null);
                            RelativeLayout rlSuggestion = view.findViewById(R.id.rlSuggestion);
                            TextView tvSuggestionTitle = (TextView) view.findViewById(R.id.tvSuggestionTitle);
                            tvSuggestionTitle.setText(AppUtils.capitalizeWords(newTag));
                            // SearchTagClickListener receives the decoded tag text, not the
                            // capitalized label shown on the chip.
                            rlSuggestion.setOnClickListener(new SearchTagClickListener(mContext, newTag));
                            flowLayout.addView(view);
                            mContext.hasTags = true;
                        }
                    }
                }
                // Every entry was empty or a duplicate, so no chip was added and the row is
                // hidden.
                if (currentList.size() == 0) tabLayout.setVisibility(View.GONE);
                return;
            } else tabLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
            // Fallback for any failure above, such as a missing view: hide the tag row. The inner
            // catch keeps this fallback from throwing in turn.
            try {
                LinearLayout tabLayout = (LinearLayout) mContext.findViewById(R.id.llTopTagsMain);
                tabLayout.setVisibility(View.GONE);
            } catch (Exception e) { }
        }
    }

    /**
     * Requires similarRecycler to have been set by showSimilarSheet(context, true) before the
     * first non-empty list arrives. The first call with data creates the adapter on the shared
     * wallpapers list, a vertical grid with Constants.GRID_SPAN_COUNT columns and one spacing
     * decoration; later calls only notify the existing adapter, so the decoration is not added
     * twice. A null or empty list leaves the recycler as it is.
     */
    public static void populateSimilarList(ActivityWallpaperDetail mContext, String videoFolderPath, String thumbimagepath,
                                                String wallpaperFolderPath) {
        if (mContext.wallpapers != null && mContext.wallpapers.size() > 0) {
            if (mContext.adapter == null) {
                mContext.adapter = new HomeAdapter(mContext, mContext.wallpapers);
                GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, Constants.GRID_SPAN_COUNT);
                mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                mContext.similarRecycler.setLayoutManager(mLayoutManager);
                int spacingInPixels = (int) mContext.getResources().getDimension(R.dimen.content_padding_recycle);
                mContext.similarRecycler.addItemDecoration(new GridSpacingDecoration(spacingInPixels));
                mContext.similarRecycler.setAdapter(mContext.adapter);
            } else {
                mContext.adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Static entry point for helper classes; it forwards the bitmap and action code to
     * saveBitmapAsync.
     */
    public static void saveBitmapStatic(ActivityWallpaperDetail mContext, Bitmap bitmap, int applyAction, boolean cropImage) {
        mContext.saveBitmapAsync(bitmap, applyAction);
    }

    /**
     * Static entry point for helper classes; it forwards to the instance dismissApplyingDialog.
     */
    public static void dismissApplyingDialog(ActivityWallpaperDetail mContext) {
        mContext.dismissApplyingDialog();
    }

    /**
     * Closes the floating menu first so it is not left open behind the dialog, then shows
     * InfoDialogFragment with the same wallpaper under "post". show(ft, tag) commits the
     * transaction itself.
     */
    public static void showInfoDialog(ActivityWallpaperDetail mContext) {
        final FloatingActionMenu menuRed = (FloatingActionMenu) mContext.rootView.findViewById(R.id.floatingActionMenu);
        if (menuRed.isOpened())
            menuRed.close(true);
        Bundle args = new Bundle();
        args.putSerializable("post", mContext.wallpaper);
        FragmentTransaction ft = mContext.fragmentManager.beginTransaction();
        InfoDialogFragment dialogFragment = new InfoDialogFragment();
        dialogFragment.setArguments(args);
        dialogFragment.show(ft, "DisplayItemInfo");
    }

    /**
     * Static entry point used from task classes; it forwards the wallpaper, path and flag
     * unchanged to showSetOptionsSheet.
     */
    public static void showSetOptionsFromTask(ActivityWallpaperDetail mContext, PkgHDWall wallpaper,
                                                       String localPath, boolean directSave) {
        mContext.showSetOptionsSheet(wallpaper, localPath, directSave);
    }

    /**
     * After closing the floating menu it takes one of two paths. With setWallpaperPending true it
     * waits 500 ms on handler and applies home plus lock with the blur step marked as done.
     * Otherwise it hides the controls and adds ConfirmDialog with is_preview false, using
     * commitAllowingStateLoss so the add is not rejected after state has been saved. Exceptions
     * are swallowed.
     */
    public final void showSetConfirmDialog() {
        if (isFinishing()) return;
        if (rootView == null) return;
        try {
            final FloatingActionMenu menuRed = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
            if (menuRed.isOpened())
                menuRed.close(true);
            if (setWallpaperPending) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The activity can start finishing during the 500 ms delay; this check
                        // stops the apply from running on a finishing activity.
                        if (isFinishing()) return;
                        applyAfterBlurDismiss();
                    }
                }, 500);
            } else {
                Bundle args1 = new Bundle();
                args1.putSerializable("post", wallpaper);
                args1.putBoolean("is_preview", false);
                // The argument true hides the controls (INVISIBLE); it does not show them, see
                // setControlsVisible.
                setControlsVisible(true);
                confirmDialog = new ConfirmDialog();
                confirmDialog.setArguments(args1);
                FragmentTransaction ft1 = fragmentManager.beginTransaction();
                ft1.add(confirmDialog, "DialogSetWallpaperConfirm");
                ft1.commitAllowingStateLoss();
            }
        } catch (Exception ex) {}
    }

    /**
     * Dispatches on the action code. Home plus lock with blur enabled first opens
     * BlurryOptionDialog, unless isBlurDone is already true. Home, lock and home plus lock load
     * localPath through the image library, with the screen size when portrait, and hand the result
     * to ImageApplyCallback. System opens an ACTION_ATTACH_DATA chooser. Gallery only
     * shows a toast, because the file is already on disk.
     */
    public final void applyWallpaperAction(int type, String localPath, boolean isAlreadyExist, boolean isBlurDone) {
        // Home plus lock with blur enabled goes to BlurryOptionDialog first. applyAfterBlurDismiss
        // later re-enters this method with isBlurDone true, which skips this branch and falls into
        // the image-load branch below.
        if (type == setHomeLockAction && AppUtils.isBlurEnabled(this) && !isBlurDone) {
            boolean isFailed = false;
            if (AppUtils.isBlurEnabled(this)) {
                if (!isFinishing()) {
                    if (rootView != null) {
                        FloatingActionMenu menuRed = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
                        if (menuRed.isOpened()) menuRed.close(true);
                        try {
                            Bundle args1 = new Bundle();
                            args1.putSerializable("post", wallpaper);
                            args1.putBoolean("is_preview", false);
                            setControlsVisible(true);
                            blurryOptionDialog = new BlurryOptionDialog();
                            blurryOptionDialog.setArguments(args1);
                            FragmentTransaction ft1 = fragmentManager.beginTransaction();
                            ft1.add(blurryOptionDialog, "DialogSetWallpaperBlurryOption");
                            ft1.commitAllowingStateLoss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            isFailed = true;
                        }
                        // If adding the blur dialog throws, the flow falls back to
                        // showSetConfirmDialog so the user still gets a way to apply.
                        if (isFailed) showSetConfirmDialog();
                    }
                }
            } else showSetConfirmDialog();
        } else if (type == setHomeAction || type == setLockAction || type == setHomeLockAction) {
            // The spinner stays until the apply finishes or saveBitmapAsync dismisses it for an
            // empty bitmap.
            showApplyingDialog();
            RequestOptions requestOptions = new RequestOptions();
            // Overrides the decode size to the screen only in portrait, so the centerCrop result
            // matches the display. Example: a 1080-wide screen with a real height of 2340 loads at
            // 1080x2340; in landscape, where height is not greater than width, no override is set
            // and submit() loads at the original size.
            if (ForeverPicApplication.instance != null) {
                Resources resources = this.getApplicationContext().getResources();
                DisplayMetrics metrics = resources.getDisplayMetrics();
                int screenWidth = metrics.widthPixels;
                // The real height includes the navigation bar; when it is unavailable (0 or less),
                // the metrics height plus the navigation bar height is used instead.
                int screenHeight = AppUtils.getRealScreenHeight(this);
                if (screenHeight <= 0) {
                    screenHeight = metrics.heightPixels + AppUtils.getNavigationBarHeight(this.getApplicationContext());
                }
                if (screenWidth > 0 && screenHeight > 0 && screenHeight > screenWidth) {
                    requestOptions = new RequestOptions().override(screenWidth, screenHeight);
                }
            }
            ForeverPicApplication.setWallpaper(ForeverPicApplication.typeNone, wallpaper);
            RequestBuilder requestBuilder = Glide.with(this).asBitmap().load(localPath);
            RequestBuilder optionsBuilder = (RequestBuilder) requestBuilder.apply(requestOptions).centerCrop();
            // ImageApplyCallback receives the loaded bitmap, together with the action code and
            // isAlreadyExist.
            final ImageApplyCallback downloaderTaskCallback = new ImageApplyCallback(this, type, isAlreadyExist);
            optionsBuilder = optionsBuilder.listener(downloaderTaskCallback);
            // submit() starts the load without a view target; the result reaches the app only
            // through the listener set above.
            optionsBuilder.submit();
        } else if (type == setSystemAction) {
            try {
                Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setDataAndType(Uri.fromFile(new File(localPath)), "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Set as:"));
                ForeverPicApplication.setWallpaper(ForeverPicApplication.typeNone, wallpaper);
            } catch (Exception ex) {
                try {
                    Uri path = FileProvider.getUriForFile(this,
                            getPackageName() + ".provider", new File(localPath));
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setDataAndType(path, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent, "Set as:"));
                    ForeverPicApplication.setWallpaper(ForeverPicApplication.typeNone, wallpaper);
                } catch (Exception ex2) { }
            }
        } else if (type == saveGalleryAction) {
            // Gallery needs no further work because the file is already on disk; the message only
            // depends on whether it existed before this download.
            String message = "Wallpaper saved successfully.";
            if (isAlreadyExist) message = "Wallpaper already saved in Gallery";
            AppUtils.showToast(this, message);
        }
    }

    /**
     * Checks WRITE_EXTERNAL_STORAGE against permissionHelper's activity. When it is missing, it
     * shows a toast, requests it with request code 2 and returns false, so the calling click skips
     * its action on this tap.
     */
    public final boolean checkStoragePermission() {
        boolean hasPermission = (ContextCompat.checkSelfPermission(permissionHelper.activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            AppUtils.showToast(this, "Please allow Storage Permission.");
            ActivityCompat.requestPermissions(
                    permissionHelper.activity,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    },
                    2);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Three outcomes. An existing local file is opened directly when directSave is set, or else
     * goes to the set-as sheet. A premium item with premium ads enabled and not yet unlocked opens
     * the AdLoadingViews unlock dialog. Otherwise ImageDownloadTask starts on the thread pool and
     * the local path is appended to the downloaded-wallpapers preference.
     */
    public void downloadWallpaper(String size, boolean showOptionSheet) {
        String downloadPath = getLocalFilePath();
        if (new File(downloadPath).exists()) {
            if (directSave) {
                AppUtils.openSavedImage(this, "", downloadPath, "", false);
            } else {
                showSetOptionsSheet(wallpaper, downloadPath, true);
                // The file is already there, so the pending set flag is cleared here instead of by
                // ImageDownloadTask.
                setWallpaperPending = false;
            }
        } else {
            boolean isPremium = wallpaper.isPremium();
            boolean needToShowAdForPremium = false;
            try {
                // If the extras cannot be read, this stays false and no ad gate is applied.
                needToShowAdForPremium = ForeverPicApplication.instance.getPkgExtras().needToShowAdsForPremium();
            } catch (Exception ex) {}
            // UNLOCK_ITEM_IDS holds item ids already unlocked; a listed id skips the ad dialog
            // even for a premium item.
            boolean otherMappingPreferences = preferences.isInList("UNLOCK_ITEM_IDS", wallpaper.getImgId());
            if (isPremium && needToShowAdForPremium && !otherMappingPreferences) {
                unlockDialog = new AdLoadingViews(this, new ShowAdClickListener(this, wallpaper));
                unlockDialog.setCancelable(true);
                unlockDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                unlockDialog.show();
                unlockDialog.setOnDismissListener(new DialogDismissListener(this));
            } else {
                // The click count is increased only when extras exist and report the download ad
                // as disabled.
                if (ForeverPicApplication.instance.getPkgExtras() != null && !ForeverPicApplication.instance.getPkgExtras().isDownloadAdEnable()) {
                    CustomAdsHelper.increaseClickCount();
                }
                // Creates the download folder in advance; a mkdirs failure is only logged and the
                // download still starts.
                String file_path = AppUtils.getDownloadFolderPath();
                File dir = new File(file_path);
                if (!dir.exists())
                    if (!dir.mkdirs())
                        Log.e("getReceiveFilePath :: ", "Problem creating Image folder");

                wallpaper.getImgId();
                try {
                    // THREAD_POOL_EXECUTOR lets this download run in parallel instead of waiting
                    // behind other AsyncTasks on the default serial executor.
                    new ImageDownloadTask(downloadPath, wallpaper.getImgPathFullWebP(), showOptionSheet)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                    // Downloaded paths are stored as one '#'-joined string. Example: stored
                    // "a.jpg" plus a new "b.jpg" saves "a.jpg#b.jpg". The path is recorded when
                    // the task starts, before the download has finished.
                    String preferenceValue = preferences.prefs.getString(preferences.downloadedWallpapersKey, "");
                    if (TextUtils.isEmpty(preferenceValue)) {
                        preferences.saveDownloadedWallpapers(downloadPath);
                    } else {
                        preferenceValue = preferenceValue + "#" + downloadPath;
                        preferences.saveDownloadedWallpapers(preferenceValue);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Prefers an existing "<id>_uhd.jpg". Otherwise, with a category whose id is non-empty and not
     * "-1", the name becomes "<id>_<catId>.jpg"; in all other cases the _uhd name is returned.
     * Example: id 55 with no _uhd file and category 7 gives <folder>/55_7.jpg, while a null
     * category or id "-1" gives <folder>/55_uhd.jpg.
     */
    public final String getLocalFilePath() {
        final String path = AppUtils.getDownloadFolderPath() + "/" + wallpaper.getImgId() + "_uhd.jpg";
        File file = new File(path);
        if (file.exists()) {
            return path;
        }
        if (category != null && !AppUtils.isNullOrEmpty(category.getCatId())
                && !category.getCatId().equals("-1")) {
            return AppUtils.getDownloadFolderPath() + "/" + wallpaper.getImgId() + "_"
                    + category.getCatId() + ".jpg";
        }
        return path;
    }

    /**
     * A failure to dismiss, including a null blurryOptionDialog, is ignored. The apply then runs
     * with isBlurDone true, so applyWallpaperAction does not reopen the blur dialog.
     */
    public void applyAfterBlurDismiss() {
        try {
            blurryOptionDialog.dismissAllowingStateLoss();
        } catch (Exception | Error ex) { }
        applyWallpaperAction(setHomeLockAction, getLocalFilePath(), false, true);
    }

    /**
     * A null bitmap or one with zero width or height ends the apply by dismissing the spinner.
     * Otherwise WallpaperApplyTask runs on a new plain thread, off the UI thread.
     */
    public final void saveBitmapAsync(Bitmap bitmap, int applyAction) {
        if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
            new Thread(new WallpaperApplyTask(this, applyAction, bitmap)).start();
        } else {
            dismissApplyingDialog();
        }
    }

    /**
     * The info button is wired only when author, source and description are all non-empty;
     * otherwise menu_info is removed from the menu. infoText stays GONE in both branches,
     * and only its click listener differs.
     */
    public final void populateSourceInfo() {
        try {
            String auther = wallpaper.getImgAuther();
            String source = wallpaper.getImgSource();
            String desc = wallpaper.getImg_desc();
            String licence = wallpaper.getImgLicence();
            final FloatingActionMenu menuRed = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
            final FloatingActionButton menu2 = (FloatingActionButton) rootView.findViewById(R.id.menu_info);
            if (AppUtils.isNullOrEmpty(auther) ||
                    AppUtils.isNullOrEmpty(source) || AppUtils.isNullOrEmpty(desc)
            ) {
                if (infoText != null)
                    infoText.setVisibility(View.GONE);
                // removeMenuButton drops the info entry from the floating menu, so there is no way
                // to open the info dialog for this wallpaper.
                if (menuRed != null)
                    menuRed.removeMenuButton(menu2);
            } else {
                if (infoText != null) {
                    infoText.setVisibility(View.GONE);
                    infoText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showInfoDialog(ActivityWallpaperDetail.this);
                        }
                    });
                }
                if (menu2 != null) {
                    menu2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showInfoDialog(ActivityWallpaperDetail.this);
                        }
                    });
                }
            }
        } catch (Exception ex) {}
    }

    /**
     * Reads the wallpaper again from the intent instead of using the field. A non-empty author
     * selects menu_detail; an empty author, missing extras or any exception selects
     * menu_detail_without_info. It returns true in every case, so the menu is displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        boolean needToAdd = false;
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                PkgHDWall wallpaper = (PkgHDWall) extras.getSerializable("post");
                if (!TextUtils.isEmpty(wallpaper.getImgAuther())) {
                    inflater.inflate(R.menu.menu_detail, menu);
                    needToAdd = true;
                }
            }
        } catch (Exception ex) {}
        if (!needToAdd)
            inflater.inflate(R.menu.menu_detail_without_info, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home arrow is consumed here; report runs with an empty id when wallpaper is
        // null and then still falls through to the superclass.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == R.id.action_report) {
            String itemId = "";
            if (wallpaper != null) itemId = wallpaper.getImgId();
            AppUtils.reportItem(this, itemId);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Decides whether a fresh download is followed by an interstitial or goes straight to the
     * set-as sheet. InterstitialAdManager.isLoading acts as a cooldown: after an ad it is true,
     * and each later completion raises retryCount until it reaches the frequency count, then both
     * reset. Example with count 4: an ad shows; the next four completions show the sheet and the
     * fourth resets, so the fifth fresh download may show an ad. A file that already existed never
     * triggers an ad.
     */
    public final void handleDownloadComplete(boolean isAlreadyExist, String localPath, PkgHDWall wallpaper) {
        boolean isDownloadAdEnable = false;
        try {
            isDownloadAdEnable = ForeverPicApplication.instance.getPkgExtras().isDownloadAdEnable();
        } catch (Exception ex) {}
        boolean needToShowInterstitialAdsAfterDownload = false;
        try {
            needToShowInterstitialAdsAfterDownload = ForeverPicApplication.instance.getPkgExtras().needToShowInterstitialAdsAfterDownload();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Default of 4 is used when the extras cannot be read.
        int downloadAdFreqCOunt = 4;
        try {
            downloadAdFreqCOunt = ForeverPicApplication.instance.getPkgExtras().getDownloadAdFreqCount();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // A frequency count of 0 clears the cooldown on every call, so the ad check below is not
        // blocked by an earlier ad.
        if (downloadAdFreqCOunt == 0) {
            InterstitialAdManager.retryCount = 0;
            InterstitialAdManager.isLoading = false;
            Log.i("Application", "DownloadAd Ads Displayed CHanged : " + InterstitialAdManager.isLoading);
        }
        if (isDownloadAdEnable && !InterstitialAdManager.isLoading && !isAlreadyExist && needToShowInterstitialAdsAfterDownload && CustomAdsHelper.getInstance(this).isAdLoaded()) {
            // On the ad path the sheet is not opened here; InterstitialCloseListener receives the
            // wallpaper, path and flag for when the ad closes. The ad-click count and lastAdTime
            // are reset before showing.
            CustomAdsHelper.getInstance(this).closeListener = new InterstitialCloseListener(this, wallpaper, localPath, isAlreadyExist);
            CustomAdsHelper.resetAdClick();
            CustomAdsHelper.lastAdTime = 0L;
            CustomAdsHelper.getInstance(this).showInterstitial(this, null, true, false);
            InterstitialAdManager.isLoading = true;
        } else {
            if (InterstitialAdManager.isLoading) {
                InterstitialAdManager.retryCount++;
                Log.i("Application", "DownloadAd download_click_count: " + InterstitialAdManager.retryCount);
                Log.i("Application", "DownloadAd Ads Displayed : " + InterstitialAdManager.isLoading);
                Log.i("Application", "DownloadAd Freq Count : " + downloadAdFreqCOunt);
                if (InterstitialAdManager.retryCount >= downloadAdFreqCOunt) {
                    InterstitialAdManager.retryCount = 0;
                    InterstitialAdManager.isLoading = false;
                    Log.i("Application", "DownloadAd Ads Displayed CHanged : " + InterstitialAdManager.isLoading);
                }
            }
            showSetOptionsSheet(wallpaper, localPath, isAlreadyExist);
        }
    }

    /**
     * Needs a live activity and its reference; otherwise it returns without showing anything. Each
     * of the five rows cancels the sheet, logs an analytics event and calls applyWallpaperAction
     * with its action code and the same path and flag.
     */
    public final void showSetOptionsSheet(final PkgHDWall wallpaper, final String localPath, final boolean isAlreadyExist) {
        if (isFinishing()) return;
        if (activityRef == null) return;
        if (activityRef.get() == null) return;
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(activityRef.get(), R.style.SheetDialog1);
        mBottomSheetDialog.setContentView(R.layout.layout_bottom_sheet);
        final LinearLayout llHomeScreen = (LinearLayout) mBottomSheetDialog.findViewById(R.id.llHomeScreen);
        final LinearLayout llLockScreen = (LinearLayout) mBottomSheetDialog.findViewById(R.id.llLockScreen);
        final LinearLayout llHomeAndLockScreen = (LinearLayout) mBottomSheetDialog.findViewById(R.id.llHomeAndLockScreen);
        final LinearLayout llSystemDefault = (LinearLayout) mBottomSheetDialog.findViewById(R.id.llSystemDefault);
        final LinearLayout llSaveToGallery = (LinearLayout) mBottomSheetDialog.findViewById(R.id.llSaveToGallery);
        llHomeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.cancel();
                Analytics.logEvent("Detail_Page", "WallpaperDetails",
                        "Set Home");
                applyWallpaperAction(setHomeAction, localPath, isAlreadyExist, false);
            }
        });
        llLockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.cancel();
                Analytics.logEvent("Detail_Page", "WallpaperDetails",
                        "Set Lock");
                applyWallpaperAction(setLockAction, localPath, isAlreadyExist, false);
            }
        });
        llHomeAndLockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.cancel();
                Analytics.logEvent("Detail_Page", "WallpaperDetails",
                        "Set HomeLock");
                applyWallpaperAction(setHomeLockAction, localPath, isAlreadyExist, false);
            }
        });
        llSystemDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.cancel();
                Analytics.logEvent("Detail_Page", "WallpaperDetails",
                        "Set System");
                applyWallpaperAction(setSystemAction, localPath, isAlreadyExist, false);
            }
        });
        llSaveToGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.cancel();
                Analytics.logEvent("Detail_Page", "WallpaperDetails",
                        "Set Gallery");
                applyWallpaperAction(saveGalleryAction, localPath, isAlreadyExist, false);
            }
        });
        // The separate home and lock rows are shown only on API 24 (N) and above; below that only
        // home plus lock, system and gallery remain.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            llHomeScreen.setVisibility(View.VISIBLE);
            llLockScreen.setVisibility(View.VISIBLE);
        } else {
            llHomeScreen.setVisibility(View.GONE);
            llLockScreen.setVisibility(View.GONE);
        }
        mBottomSheetDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_banner:
                AppUtils.showToast(this, "Double tap to zoom");
                break;
            case R.id.fab_download:
                // Download: clears directSave and setWallpaperPending so a finished download goes
                // through handleDownloadComplete. The category is recorded in the item list unless
                // its id is "-10000", and the wallpaper id is added to the selected list.
                if (checkStoragePermission()) {
                    directSave = false;
                    setWallpaperPending = false;
                    try {
                        if (category != null && !AppUtils.isNullOrEmpty(category.getCatId()) && !category.getCatId().equals("-10000")) {
                            BaseActivity.updateItemList(this, category.getCatId(), false);
                        }
                    } catch (Exception | Error ex) {}
                    ForeverPicApplication.addToSelectedList(this, wallpaper.getImgId());
                    downloadWallpaper("uhd", false);
                }
                break;
            case R.id.fab_set_wallpaper:
            case R.id.menu_set_wallpaper:
                // Same download path as above, but with setWallpaperPending set so the flow is
                // treated as a set-wallpaper request.
                if (checkStoragePermission()) {
                    directSave = false;
                    setWallpaperPending = true;
                    downloadWallpaper("uhd", false);
                }
                break;
            case R.id.menu_preview:
                togglePreview();
                break;
            case R.id.menu_similar:
                // Opens the category list through startActivityWithAd, passing the category as an
                // object and its name, with is_normal_cat false.
                ForeverPicApplication.instance.trackDataClick();
                Intent similarIntent = new Intent(this, WallpaperListActivity.class);
                similarIntent.putExtra("category", category);
                similarIntent.putExtra("is_normal_cat", false);
                similarIntent.putExtra("category_name", category.getCatName());
                ForeverPicApplication.startActivityWithAd(this, similarIntent, false);
                BaseActivity.updateItemList(this, category.getCatId(), false);
                break;
            case R.id.fab_delete:
                // fab_delete is hidden in onCreate; when it is clicked, the confirm dialog runs
                // FinishOnSuccessTask with the wallpaper id.
                String postId = wallpaper.getImgId();
                AppUtils.showConfirmDialog(this, "Info",
                        "Are you sure want to delete?",
                        new FinishOnSuccessTask(this,
                        postId));
                break;
            case R.id.fab_favorite:
                // Toggles the favorite locally in preferences and session likes, updates the icon,
                // flags a live ActivityFavorite to refresh, then calls setFavorite with "1" to add
                // or "0" to remove as its fifth argument. Full and thumbnail URLs are sent only
                // for the special category; other wallpapers send empty strings. Adding a
                // non-special wallpaper also records its category in the item list.
                final UserSessionManager userSessionManager = UserSessionManager.getInstance(this.getApplicationContext());
                boolean isFavorite = AppUtils.isFavorite(userSessionManager, wallpaper.getImgId());
                if (!isFavorite) {
                    AppUtils.addFavoriteId(preferences, wallpaper);
                    userSessionManager.addLike(wallpaper);
                    favoriteButton.setImageResource(R.mipmap.ic_fav_selected_new);
                    String img1 = wallpaper.getImgPathFull();
                    String thumb = wallpaper.getImgPathThumbnail();
                    boolean isSpecial = isSpecialCategory(wallpaper);
                    if (!isSpecial) {
                        BaseActivity.updateItemList(this, wallpaper.getCatId(), true);
                        img1 = "";
                        thumb = "";
                    }
                    ActivityFavorite activityFavorite = ActivityFavorite.instance;
                    if (activityFavorite != null && !activityFavorite.isFinishing()) {
                        ActivityFavorite.instance.pendingRefresh = true;
                    }
                    WallpaperRequestService requestService = new WallpaperRequestService(this);
                    requestService.setFavorite(preferences.getUserId(), wallpaper.getImgId(),
                            wallpaper.getCatId(), "1", "1",
                            img1, thumb, this);
                } else {
                    AppUtils.removeFavoriteId(preferences, wallpaper);
                    userSessionManager.removeLike(wallpaper);
                    favoriteButton.setImageResource(R.mipmap.ic_fav_normal_new);
                    String img1 = wallpaper.getImgPathFull();
                    String thumb = wallpaper.getImgPathThumbnail();
                    boolean isSpecial = isSpecialCategory(wallpaper);
                    if (!isSpecial) {
                        img1 = "";
                        thumb = "";
                    }
                    ActivityFavorite activityFavorite = ActivityFavorite.instance;
                    if (activityFavorite != null && !activityFavorite.isFinishing()) {
                        ActivityFavorite.instance.pendingRefresh = true;
                    }
                    WallpaperRequestService requestService = new WallpaperRequestService(this);
                    requestService.setFavorite(preferences.getUserId(), wallpaper.getImgId(),
                            wallpaper.getCatId(), "1", "0",
                            img1, thumb, this);
                }
                break;
            case R.id.menu_report:
                AppUtils.reportItem(this, wallpaper.getImgId());
                break;
            case R.id.ivCloseSimilar:
                hidePreviewOverlay();
                break;
        }
        final FloatingActionMenu menuRed = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
        if (menuRed.isOpened()) menuRed.close(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so the views inflate
        // with it; any other stored value keeps the manifest theme.
        String currentTheme = AppSettings.getInstance(this).getString("current_theme");
        if (currentTheme.equals("Light Theme")) {
            setTheme(R.style.AppThemeFullLight);
        } else if (currentTheme.equals("Dark Theme")) {
            setTheme(R.style.AppThemeFullDark);
        } else if (currentTheme.equals("System Default")) {
            if (AppUtils.isDarkMode(this)) {
                setTheme(R.style.AppThemeFullDark);
            } else {
                setTheme(R.style.AppThemeFullLight);
            }
        }
        super.onCreate(savedInstanceState);
        // FLAG_KEEP_SCREEN_ON stops the display from sleeping while this screen is in front.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        savedState = savedInstanceState;
        try {
            // On API 28 and above it asks for short-edges cutout mode; onAttachedToWindow then
            // pads the top bar by the cutout's top inset.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.layoutInDisplayCutoutMode
                        = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
        } catch (Exception ex) {}

        setContentView(R.layout.wallpaper_detail_new_act);
        rootView = findViewById(R.id.activity_friend_request);
        fragmentManager = getSupportFragmentManager();
        // A fresh launch drops the static cache so the category list from an earlier wallpaper is
        // not shown for this one.
        if (savedInstanceState == null) cachedInfoModel = null;

        AppUtils.prepareActivity(this);
        Bundle bundle = getIntent().getExtras();
        wallpaper = (PkgHDWall) bundle.getSerializable("post");
        // Premium wallpapers show the rlPremium badge; INVISIBLE keeps its space in the layout for
        // other wallpapers.
        if (wallpaper.isPremium()) findViewById(R.id.rlPremium).setVisibility(View.VISIBLE);
        else findViewById(R.id.rlPremium).setVisibility(View.INVISIBLE);
        wallpaperFolderPath = bundle.getString("wallpaperFolderPath");
        String thumbimagepath = bundle.getString("thumbimagepath");
        String videoFolderPath = bundle.getString("videoFolderPath");

        infoText = (TextView) findViewById(R.id.tvInfo);
        // infoText must be looked up before this call because populateSourceInfo wires its click
        // listener.
        populateSourceInfo();

        permissionHelper = new PermissionHelper(this);
        preferences = AppSettings.getInstance(this);

        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Registers for channel 4 events, which arrive in onAction. onDestroy unregisters
        // the activity.
        ActionDispatcher.getInstance().getChannel(4).register(this, 1000);

        // Records this wallpaper id in the application's recent list on every open.
        ForeverPicApplication.addToRecentList(ActivityWallpaperDetail.this, wallpaper.getImgId());

        loadingView = rootView.findViewById(R.id.layout_loading);
        titleText = (TextView) rootView.findViewById(R.id.title);
        downloadButton = (ImageView) rootView.findViewById(R.id.fab_download);
        favoriteButton = (FloatingActionButton) rootView.findViewById(R.id.fab_favorite);
        favoriteButton.setOnClickListener(this);
        RelativeLayout rlMainImage = (RelativeLayout) rootView.findViewById(R.id.rl_photos);

        downloadButton.setOnClickListener(this);
        rlMainImage.setOnClickListener(this);
        View viewCloseSimilar = rootView.findViewById(R.id.ivCloseSimilar);
        viewCloseSimilar.setOnClickListener(this);
        View viewSetWallpaper = rootView.findViewById(R.id.fab_set_wallpaper);
        viewSetWallpaper.setOnClickListener(this);
        rootView.findViewById(R.id.fab_delete).setVisibility(View.GONE);
        if (wallpaper == null) {
            finish();
        }

        // A path without "http" is prefixed with the wallpaperFolderPath extra when one is given.
        // Example: path "a/1.webp" with folder "base/" becomes "base/a/1.webp".
        String path = wallpaper.getImgPathFullWebP();
        if (!path.contains("http") && !AppUtils.isNullOrEmpty(wallpaperFolderPath)) {
            path = wallpaperFolderPath + path;
        }

        if (!TextUtils.isEmpty(path)) {
            mainImage = (ImageView) rootView.findViewById(R.id.ivMain);
            // The disk cache keeps every version of the image, while skipMemoryCache keeps this
            // large image out of the memory cache. WallpaperLoadListener receives the load result,
            // and taps on the image go to BottomSheetToggleListener.
            RequestBuilder requestBuilder = Glide.with(this)
                    .load(path)
                    .placeholder(R.drawable.placeholder_transparent)
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true));
            requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
            requestBuilder.addListener(new WallpaperLoadListener(this));
            requestBuilder.into(mainImage);
            mainImage.setOnClickListener(new BottomSheetToggleListener(this));
        }

        viewButton = (ImageView) rootView.findViewById(R.id.img_view);
        viewButton.setVisibility(View.VISIBLE);
        viewButton.setOnClickListener(new ViewModeToggleListener(this));
        TextView txt_time = (TextView) rootView.findViewById(R.id.txt_time);
        TextView txt_date = (TextView) rootView.findViewById(R.id.txt_date);
        // The preview clock is filled once here with the current time as "HH:mm" and the date as
        // "E, MMM dd" in the default locale; nothing in this class updates it later.
        Calendar cal = Calendar.getInstance();
        System.out.println("Current time => " + cal.getTime());
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String formattedTime = sdf.format(calendar.getTime());
        SimpleDateFormat sdfDate = new SimpleDateFormat("E, MMM dd", Locale.getDefault());
        String formattedDate = sdfDate.format(calendar.getTime());
        txt_date.setText(formattedDate);
        txt_time.setText(formattedTime);
        rootView.findViewById(R.id.ivCloseView).setOnClickListener(new ForwardClickListener(this));

        // On devices with a navigation bar, the bottom spacer is sized to that bar's height so
        // content sits above it.
        int bottomPadding = AppUtils.getNavigationBarHeight(this);
        if (AppUtils.hasNavigationBar(this)) {
            ImageView ivBottomView = (ImageView) rootView.findViewById(R.id.ivBottomView);
            if (ivBottomView != null)
                ivBottomView.getLayoutParams().height = bottomPadding;
        }

        final UserSessionManager userSessionManager = UserSessionManager.getInstance(this.getApplicationContext());
        boolean isFavorite = AppUtils.isFavorite(userSessionManager, wallpaper.getImgId());
        if (isFavorite) {
            favoriteButton.setImageResource(R.mipmap.ic_fav_selected_new);
        } else {
            favoriteButton.setImageResource(R.mipmap.ic_fav_normal_new);
        }
        final FloatingActionMenu menuRed = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
        final FloatingActionButton menu2 = (FloatingActionButton) rootView.findViewById(R.id.menu_similar);
        menu2.setOnClickListener(this);
        // Non-special wallpapers load similar-category data on a background thread through
        // SimilarCategoryLoader. The special category instead loses the similar menu entry, the
        // favorite button and the tag row.
        boolean isSpecialCat = isSpecialCategory(wallpaper);
        if (!isSpecialCat) {
            Thread thread = new Thread(new SimilarCategoryLoader(this));
            thread.start();
        } else {
            menuRed.removeMenuButton(menu2);
            favoriteButton.setVisibility(View.GONE);
            findViewById(R.id.llTopTagsMain).setVisibility(View.GONE);
        }

        final FloatingActionButton menu3 = (FloatingActionButton) rootView.findViewById(R.id.menu_set_wallpaper);
        menu3.setOnClickListener(this);
        final FloatingActionButton menu4 = (FloatingActionButton) rootView.findViewById(R.id.menu_preview);
        menu4.setOnClickListener(this);
        final FloatingActionButton menu5 = (FloatingActionButton) rootView.findViewById(R.id.menu_report);
        menu5.setOnClickListener(this);

        // The toolbar is set as the action bar so options menu and home handling work, but it
        // stays GONE; ivBackBtn handles back on screen.
        toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationIcon(R.mipmap.ic_back_new);
        toolbar.setVisibility(View.GONE);
        ForeverPicApplication.instance.incrementActivityCounter();

        findViewById(R.id.statusBarView).setVisibility(View.GONE);
        final View decorView = getWindow().getDecorView();
        try {
            // Same immersive flags as hideSystemUi; DetailSystemUiListener then reacts to later
            // system UI visibility changes.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            );
        } catch (Exception | Error ex) {}
        decorView.setOnSystemUiVisibilityChangeListener(new DetailSystemUiListener(this));
        final View view = findViewById(R.id.llPreviewWidth);
        // post runs after layout, when llPreviewWidth has a measured width. PREVIEW_HEIGHT scales
        // the screen height by the preview's share of the screen width; example: a 540 px preview
        // on a 1080 px wide, 2160 px high screen stores 540 * 2160 / 1080 = 1080. Multiplying
        // first keeps integer division from truncating to 0, and commit() writes synchronously.
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = view.getWidth();
                int screenWidth = AppUtils.getScreenWidth(ActivityWallpaperDetail.this);
                Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                DisplayMetrics metrics = new DisplayMetrics();
                display.getMetrics(metrics);
                int height = metrics.heightPixels;
                int targetHeight = (width * height) / screenWidth;
                AppSettings.getInstance(ActivityWallpaperDetail.this).prefs.edit().putInt("PREVIEW_HEIGHT", targetHeight).commit();
            }
        });
        findViewById(R.id.ivBackBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Second spacer, ivBottomView1, sized the same way as ivBottomView above.
        int navigationBarHeight = AppUtils.getNavigationBarHeight(this);
        if (AppUtils.hasNavigationBar(this)) {
            ImageView ivBottomView = (ImageView) this.findViewById(R.id.ivBottomView1);
            if (ivBottomView != null)
                ivBottomView.getLayoutParams().height = navigationBarHeight;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                if (getWindow() != null && getWindow().getDecorView() != null) {
                    if (getWindow().getDecorView().getRootWindowInsets() != null) {
                        if (getWindow().getDecorView().getRootWindowInsets().getDisplayCutout() != null) {
                            final int safeInsetTop = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout().getSafeInsetTop();
                            if (safeInsetTop > 0) {
                                final RelativeLayout rlTopBar = (RelativeLayout) findViewById(R.id.rlTopBar);
                                rlTopBar.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            rlTopBar.setPadding(0, safeInsetTop, 0, 0);
                                        } catch (Exception ex2) { }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With blur enabled it only opens BlurryOptionDialog in preview mode (is_preview true).
     * Without blur, or if adding the dialog throws, it flips previewMode: from true it hides the
     * controls and sheet and shows the clock, app-icon overlay and close view; from false it
     * restores the controls through showControls. The back button ends up hidden in both states.
     */
    public final void togglePreview() {
        boolean isFailed = false;
        final FloatingActionMenu menuRed = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
        if (menuRed.isOpened()) menuRed.close(true);
        if (AppUtils.isBlurEnabled(this)) {
            try {
                Bundle args1 = new Bundle();
                args1.putSerializable("post", wallpaper);
                args1.putBoolean("is_preview", true);
                setControlsVisible(true);
                blurryOptionDialog = new BlurryOptionDialog();
                blurryOptionDialog.setArguments(args1);
                FragmentTransaction ft1 = fragmentManager.beginTransaction();
                ft1.add(blurryOptionDialog, "DialogSetWallpaperBlurryOption");
                ft1.commitAllowingStateLoss();
            } catch (Exception ex) {
                isFailed = true;
            }
        } else isFailed = true;
        if (isFailed) {
            if (previewMode) {
                AppUtils.showToast(this, "Showing preview");
                previewMode = false;
                if (infoText != null)
                    infoText.setVisibility(View.GONE);
                View shadowView = rootView.findViewById(R.id.view_shadow1);
                shadowView.setVisibility(View.GONE);
                if (bottomSheetLayout != null) {
                    bottomSheetLayout.setVisibility(View.GONE);
                }
                View llButtonsMain = rootView.findViewById(R.id.rl_buttons);
                llButtonsMain.setVisibility(View.GONE);
                View fabDownload = rootView.findViewById(R.id.fab_download);
                fabDownload.setVisibility(View.GONE);
                View rlFilterMain = rootView.findViewById(R.id.rl_overlay);
                rlFilterMain.setVisibility(View.GONE);
                View rlTimeMain = rootView.findViewById(R.id.ll_time);
                rlTimeMain.setVisibility(View.VISIBLE);
                View llPreviewMain = rootView.findViewById(R.id.llPreviewApp);
                llPreviewMain.setVisibility(View.VISIBLE);
                View ivCloseView = rootView.findViewById(R.id.ivCloseView);
                ivCloseView.setVisibility(View.VISIBLE);
                View fabMenu = rootView.findViewById(R.id.floatingActionMenu);
                fabMenu.setVisibility(View.GONE);
                View fab_favorite = rootView.findViewById(R.id.fab_favorite);
                fab_favorite.setVisibility(View.GONE);
                // The view-mode icon switches to the "not" variant while the preview overlay is
                // showing and back to ic_view_new when it closes.
                viewButton.setImageResource(R.mipmap.ic_view_not_new);
                View backButtonView = findViewById(R.id.ivBackBtn);
                backButtonView.setVisibility(View.GONE);
                findViewById(R.id.view_shadow).setVisibility(View.GONE);
            } else {
                previewMode = true;
                viewButton.setImageResource(R.mipmap.ic_view_new);
                showControls();
                View backButtonView = findViewById(R.id.ivBackBtn);
                backButtonView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Controls are hidden while the blur dialog is open and shown otherwise, including when no
     * blur dialog has been created.
     */
    public void syncPreviewState() {
        if (blurryOptionDialog != null) {
            if (blurryOptionDialog.isOpen) {
                setControlsVisible(true);
            } else {
                setControlsVisible(false);
            }
        } else {
            setControlsVisible(false);
        }
    }

    /**
     * true hides: favorite, download and the floating menu become INVISIBLE, with favorite GONE
     * for the special category. false makes them VISIBLE again. It needs rootView and both
     * buttons, so before they exist or after onDestroy it does nothing.
     */
    public void setControlsVisible(boolean invisibleOnly) {
        if (rootView != null) {
            if (downloadButton != null && favoriteButton != null) {
                if (invisibleOnly) {
                    boolean isSpecialCat = isSpecialCategory(wallpaper);
                    if (!isSpecialCat) {
                        favoriteButton.setVisibility(View.INVISIBLE);
                    } else {
                        favoriteButton.setVisibility(View.GONE);
                    }
                    downloadButton.setVisibility(View.INVISIBLE);
                    final FloatingActionMenu menuRed = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
                    menuRed.setVisibility(View.INVISIBLE);
                } else {
                    boolean isSpecialCat = isSpecialCategory(wallpaper);
                    if (!isSpecialCat) {
                        favoriteButton.setVisibility(View.VISIBLE);
                    } else {
                        favoriteButton.setVisibility(View.GONE);
                    }
                    downloadButton.setVisibility(View.VISIBLE);
                    final FloatingActionMenu menuRed = (FloatingActionMenu) rootView.findViewById(R.id.floatingActionMenu);
                    menuRed.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Brings back the normal layout: re-runs populateSourceInfo, hides the preview overlay parts
     * and the bottom sheet, and shows the shadow, menu, download button and, outside the special
     * category, the favorite button.
     */
    public void showControls() {
        populateSourceInfo();
        View rlCloseView = rootView.findViewById(R.id.ivCloseView);
        rlCloseView.setVisibility(View.GONE);
        View ll_buttons_main = rootView.findViewById(R.id.llButtons);
        ll_buttons_main.setVisibility(View.GONE);
        View view_shadow = rootView.findViewById(R.id.view_shadow1);
        view_shadow.setVisibility(View.VISIBLE);
        View ll_preview_app = rootView.findViewById(R.id.llPreviewApp);
        ll_preview_app.setVisibility(View.GONE);
        View rl_buttons_main = rootView.findViewById(R.id.rl_buttons);
        rl_buttons_main.setVisibility(View.GONE);
        View rl_overlay = rootView.findViewById(R.id.rl_overlay);
        rl_overlay.setVisibility(View.GONE);

        View ll_timeMain = rootView.findViewById(R.id.ll_time);
        ll_timeMain.setVisibility(View.GONE);
        boolean isSpecialCat = isSpecialCategory(wallpaper);
        if (!isSpecialCat) {
            rootView.findViewById(R.id.fab_favorite).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.fab_favorite).setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.floatingActionMenu).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.fab_download).setVisibility(View.VISIBLE);
        if (bottomSheetLayout != null) {
            bottomSheetLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The rewarded-ad result is delivered to PremiumUnlockCallback.
     */
    public void initConsent() {
        AdManager.getInstance(this).loadRewardedAd(this, new PremiumUnlockCallback(this));
    }

    @Override
    public void onSuccess2(IModel result, int requestCode) {
        if (isFinishing()) return;
        runOnUiThread(new ResultRunnable(this, requestCode, result));
    }

    @Override
    public int onAction(int requestCode, final Object data) {
        if (requestCode == 4) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String PostId = (String) data;
                }
            });
            return 2;
        }
        return 3;
    }

    @Override
    public void onError(RequestError error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {}
        });
    }

    @Override
    public void onRequestStart() {}

    @Override
    public void onResume() {
        // Forwards the resume to AdsManager after the superclass has run.
        super.onResume();
        AdsManager.onResume(this);
    }

    @Override
    public void onPause() {
        // Forwards the pause to AdsManager after the superclass has run.
        super.onPause();
        AdsManager.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bottomSheetCallback != null) {
            if (bottomSheetBehavior != null) {
                bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
            }
        }
        ActionDispatcher.getInstance().getChannel(4).unregister(this);
        if (mainImage != null) {
            mainImage.setImageResource(0);
            mainImage = null;
        }
        try {
            // A null blurryOptionDialog throws here; the exception is caught and logged, and
            // cleanup continues.
            blurryOptionDialog.onDestroy();
            blurryOptionDialog = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        wallpaperFolderPath = null;
        preferences = null;
        favoriteButton = null;
        permissionHelper = null;
        downloadButton = null;
        rootView = null;
        similarRecycler = null;
        // dismissProgress3 still works after the nulling above because it uses only
        // progressDialog5 and isFinishing.
        dismissProgress3();
        loadingView = null;
        adapter = null;
        viewButton = null;
        if (wallpapers != null) {
            wallpapers.clear();
            wallpapers = null;
        }
        try {
            if (animator != null) {
                animator.cancel();
                animator.removeAllListeners();
                animator = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (animator != null) {
            animator.cancel();
            animator.removeAllListeners();
            animator = null;
        }
        try {
            fragmentManager = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        boolean isOverlayView = (rootView.findViewById(R.id.rl_overlay).getVisibility() == View.VISIBLE);
        if (!isOverlayView) {
            if (bottomSheetBehavior != null && bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            } else if (!previewMode && viewButton != null) {
                viewButton.performClick();
            } else if ((blurryOptionDialog != null && blurryOptionDialog.isOpen)) {
                blurryOptionDialog.dismissAllowingStateLoss();
            } else {
                finish();
            }
        } else {
            if (rootView.findViewById(R.id.rl_overlay).getVisibility() == View.VISIBLE) {
                hidePreviewOverlay();
            } else {
                View rlCloseView = rootView.findViewById(R.id.ivCloseView);
                rlCloseView.setVisibility(View.GONE);
                View ll_buttons_main = rootView.findViewById(R.id.llButtons);
                ll_buttons_main.setVisibility(View.GONE);
                View rl_overlay = rootView.findViewById(R.id.rl_overlay);
                rl_overlay.setVisibility(View.VISIBLE);
                View ll_timeMain = rootView.findViewById(R.id.ll_time);
                ll_timeMain.setVisibility(View.GONE);
                View ll_preview_app = rootView.findViewById(R.id.llPreviewApp);
                ll_preview_app.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Downloads imageUrl into the public Pictures/<DEFAULT_FOLDER_NAME> folder, using only the file name
     * part of LocalPath. It reports percentage progress, and any failure deletes the partial file.
     * onPostExecute continues the flow only if that file exists.
     */
    public class ImageDownloadTask extends AsyncTask {

        /**
         * true sends the finished file straight to the set-as sheet; false routes it through
         * handleDownloadComplete and its ad pacing.
         */
        public boolean showOptionSheet = false;

        public String LocalPath;
        public String imageUrl;
        public File file;

        public ImageDownloadTask(String localPath, String imageUrl, boolean showOptionSheet) {
            this.LocalPath = localPath;
            this.imageUrl = imageUrl;
            this.showOptionSheet = showOptionSheet;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showDownloadProgress, statusText and progressBar are inherited members; the status
            // starts at 0% before any bytes arrive.
            requireDetail(ActivityWallpaperDetail.this)
                    .showDownloadProgress("Downloading...");
            requireDetail(ActivityWallpaperDetail.this).statusText.setText("0%");
        }

        @Override
        protected Object doInBackground(Object[] params) {
            String sourceStr = imageUrl;
            Log.i("Info: path", sourceStr);
            Uri path = Uri.parse(sourceStr);
            try {
                URL url = new URL(sourceStr);
                URLConnection connection = url.openConnection();
                connection.connect();
                int file_length = connection.getContentLength();
                File directory = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES) + "/" + AppUtils.DEFAULT_FOLDER_NAME + "/");
                if (!directory.exists()) {
                    directory.mkdirs();
                }
                file = new File(directory, new File(LocalPath).getName());
                file.createNewFile();
                Log.e("file_path_new : ", "" + file.getAbsolutePath());
                OutputStream fout = new FileOutputStream(file);
                // A second stream is opened with url.openStream(), separate from the connection
                // used above to read the length; reads are buffered at 8 KB and copied in 1 KB
                // chunks.
                InputStream in = new BufferedInputStream(url.openStream(), 8192);
                byte data[] = new byte[1024];
                int count;
                int total = 0;
                while ((count = in.read(data)) != -1) {
                    total += count;
                    fout.write(data, 0, count);
                    // Integer percentage of bytes read so far. Example: 512000 of 2048000 bytes
                    // gives 25. It is published as a string after every chunk.
                    int progress = total * 100 / file_length;
                    publishProgress(new String[]{"" + progress});
                    Log.i("Info", "Progress: " + Integer.toString(progress));
                }
                in.close();
                fout.close();
                Log.i("Info", "file_length: " + Integer.toString(file_length));
            } catch (Exception e) {
                e.printStackTrace();
                if (file != null && file.exists()) {
                    file.delete();
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Object[] values) {
            // Values arrive as the String[] passed to publishProgress, so element 0 is the
            // percentage text; a parse or view failure is only logged.
            String[] progressValues = (String[]) values;
            try {
                if (requireDetail(ActivityWallpaperDetail.this)
                        .progressBar != null) {
                    requireDetail(ActivityWallpaperDetail.this)
                            .progressBar.setProgress(Integer.parseInt(progressValues[0]));
                    requireDetail(ActivityWallpaperDetail.this)
                            .statusText.setText(progressValues[0] + "%");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            if (file != null && file.exists()) {
                // The saved folder is media-scanned before the flow continues. With directSave the
                // image is opened; otherwise the set-as sheet or handleDownloadComplete follows
                // and setWallpaperPending is cleared.
                AppUtils.scanFolder(ForeverPicApplication.instance, file.getParent());
                ActivityWallpaperDetail detail = ActivityWallpaperDetail.this;
                if (detail.directSave) {
                    AppUtils.openSavedImage(requireDetail(ActivityWallpaperDetail.this), "", LocalPath, "", true);
                } else {
                    if (showOptionSheet) {
                        detail.showSetOptionsSheet(detail.wallpaper, LocalPath, false);
                    } else {
                        detail.handleDownloadComplete(false, LocalPath, detail.wallpaper);
                    }
                    detail.setWallpaperPending = false;
                }
            }
            // Runs after the branch, whether or not the file exists, so the progress UI closes on
            // both success and failure.
            requireDetail(ActivityWallpaperDetail.this).dismissProgress();
        }
    }
}
