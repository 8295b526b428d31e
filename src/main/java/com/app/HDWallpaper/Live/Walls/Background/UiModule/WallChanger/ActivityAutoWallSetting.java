/*
 * Screen for setting up the automatic wallpaper changer. The user picks an interval from a
 * spinner, a festival toggle, and a source: either chosen categories or the user's favorites. The
 * start button listener collects the choice and goes through a battery-optimization check and, if
 * needed, a confirmation dialog before it reaches applyCategoryAuto or applyFavoriteAuto. Those
 * methods save the choices under temporary preference keys and start a network request.
 * launchLiveWallpaperPicker opens the system chooser with request code 2000. onActivityResult
 * decides whether that worked, then copies the temporary preferences into the live keys and
 * promotes the cached image to its final file name.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgHDWall;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import app.ads.manager.AdsManager;
import app.category.adapter.SettingCategoryAdapter;
import app.db.AppSettings;
import app.network.request.ApiRequest;
import app.network.request2.AutoWallpaperRequest;
import app.network.request2.CategoryRequest;
import app.network.request2.WallpaperRequestService;
import app.ads.handlers.BaseActivity;
import app.ui.wallchanger.ActivitySetWallCallback;
import app.ui.wallchanger.AutoWallSetCallback;
import app.utils.Analytics;
import app.utils.AppUtils;
import app.utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

public class ActivityAutoWallSetting extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * AppSettings singleton, set in onCreate; its prefs are also read and written directly with
     * raw string keys throughout this screen.
     */
    public AppSettings         settingsHelper;
    public SwitchCompat        festivalSwitch;
    public Spinner             durationSpinner;

    public View                startButton = null;
    /**
     * Cleared by both apply callbacks; nothing in this class reads it.
     */
    public boolean             updatePending;
    /**
     * Loaded from "auot_festival_enable" in onCreate and refreshed from the switch by the apply
     * callbacks.
     */
    public boolean             festivalEnabled = false;
    /**
     * Stays -1 until onCreate reads the saved index; onItemSelected then keeps it in step with the
     * spinner.
     */
    public int                 selectedDuration = -1;
    /**
     * Only read in onActivityResult; when null, the step that records the wallpaper id is skipped.
     */
    public PkgHDWall           selectedWall = null;
    public SwitchCompat        categorySwitch;
    public SwitchCompat        favoriteSwitch;
    /**
     * The live wallpaper active when the screen opened, refreshed by the apply callbacks; null
     * while a static wallpaper is set. onActivityResult compares against it to tell whether the
     * picker changed anything.
     */
    public WallpaperInfo       currentWallpaperInfo;
    /**
     * Shared by reference with SettingCategoryAdapter and StartButtonClickListener, which reads
     * each entry's selected flag, so the list must be edited in place rather than replaced.
     */
    public ArrayList<PkgCat>   categories=new ArrayList<>();
    public RecyclerView        categoryRecyclerView;
    public SettingCategoryAdapter categoryAdapter;
    /**
     * Set in onCreate; the progress dialog is only shown or dismissed while it holds this
     * activity.
     */
    public WeakReference<Activity> activityRef;
    public ProgressDialog progressDialog;

    /**
     * Creates the wallpaper directory first, then opens the system live wallpaper chooser with
     * AutoWallService preselected. The outcome arrives in onActivityResult under request code
     * 2000. Any exception, such as no activity to handle the intent, is printed and swallowed, so
     * nothing happens on failure.
     */
    public static void launchLiveWallpaperPicker(ActivityAutoWallSetting activityAutoWallSetting) {
        try {
            new File(AppUtils.getWallpaperDirectory()).mkdirs();
            final Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(activityAutoWallSetting,  AutoWallService.class));
            activityAutoWallSetting.startActivityForResult(intent, 2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * category is a quoted, comma-separated id list such as "'3','8'". When it is non-empty, the
     * festival switch, the spinner position and the category are committed to temporary keys, and
     * a request is started with an ActivitySetWallCallback that carries showToast. An empty
     * category sends no request and only clears the full and preview wallpaper paths.
     */
    public static void applyCategoryAuto(ActivityAutoWallSetting activity, String category, boolean showToast) {
        if(!TextUtils.isEmpty(category)) {
            activity.showProgressDialog();
            int duration = activity.durationSpinner.getSelectedItemPosition();
            activity.settingsHelper.prefs.edit().putBoolean("auot_festival_enable_temp", activity.festivalSwitch.isChecked()).commit();
            // Stores the spinner position, not a time span: choosing the third entry stores 2.
            activity.settingsHelper.prefs.edit().putInt(activity.settingsHelper.durationKey, duration).commit();
            activity.settingsHelper.prefs.edit().putString("AUTO_CATEGORY_TEMP", category).commit();

            WallpaperRequestService wallpaperRequestService = new WallpaperRequestService(activity);
            String tokenKey = activity.settingsHelper.getDeviceId();
            wallpaperRequestService.callback = new ActivitySetWallCallback(activity, showToast);

            ApiRequest request = new AutoWallpaperRequest(wallpaperRequestService.context, category, tokenKey, wallpaperRequestService);
            request.requestPage = 119;
            request.execute();

        } else {
            activity.settingsHelper.setFullWallpaperPath("");
            activity.settingsHelper.setPreviewWallpaperPath("");
        }

    }

    /**
     * Same temporary saves as applyCategoryAuto, but the temporary category is set to "" so that
     * no category is carried forward. The favorites are then fetched from the base URL plus
     * "get_favorite_wallpaper.php" for the stored user id, with an AutoWallSetCallback.
     */
    public static void applyFavoriteAuto(ActivityAutoWallSetting activity, boolean showToast) {
        activity.showProgressDialog();
        int duration = activity.durationSpinner.getSelectedItemPosition();
        activity.settingsHelper.prefs.edit().putBoolean("auot_festival_enable_temp", activity.festivalSwitch.isChecked()).commit();
        activity.settingsHelper.prefs.edit().putInt(activity.settingsHelper.durationKey, duration).commit();
        activity.settingsHelper.prefs.edit().putString("AUTO_CATEGORY_TEMP", "").commit();
        WallpaperRequestService wallpaperRequestService = new WallpaperRequestService(activity);

        StringBuilder builder = new StringBuilder();
        builder.append(AppUtils.getBaseUrl());
        builder.append("get_favorite_wallpaper.php");
        wallpaperRequestService.fetchFavorites(builder.toString(), activity.settingsHelper.getUserId(),new AutoWallSetCallback(activity, showToast));


    }

    /**
     * Redraws the category grid when the category switch toggles. It does nothing while the
     * adapter is null (before loadCategories) or empty, and it swallows any exception.
     */
    public static void refreshCategoryAdapter(ActivityAutoWallSetting setting) {
        try {
            if (setting.categoryAdapter != null && setting.categoryAdapter.getItemCount() > 0) {
                setting.categoryAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignored) {

        }
    }


    /**
     * Waits on Glide's FutureTarget until the bitmap arrives, so it must run off the main thread.
     * Addresses that are empty or do not start with "http" are replaced by "" before loading. On
     * success the bitmap is written to the temp file, that path becomes the preview path and is
     * returned. Any failure returns null and leaves the preview path unchanged.
     */
    public static String getDownloadedWallpaperPath(ActivityAutoWallSetting activity, PkgHDWall wall) {
        FutureTarget<Bitmap> glideRequest=null;
        String localPath = null;
        try {
            String imageUrl = wall.getImgPathFullWebP();
            if (TextUtils.isEmpty(imageUrl) || !imageUrl.startsWith("http")) {
                imageUrl = "";
            }

            RequestBuilder<Bitmap> requestBuilder = Glide.with(activity).asBitmap();
            requestBuilder = requestBuilder.load(imageUrl);
            glideRequest = requestBuilder.submit();

            // Blocks until the image has been downloaded.
            Bitmap bitmap = glideRequest.get();
            localPath = activity.saveBitmapToFile(bitmap);

            if (!TextUtils.isEmpty(localPath)) {
                activity.settingsHelper.setPreviewWallpaperPath(localPath);
            }
            return localPath;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Rebuilds the category grid from the category JSON cached under preference key "104". If
     * parsing fails, it shows a toast and finishes the activity; onCreate checks isFinishing right
     * after calling it.
     */
    public final void loadCategories() {
        PkgCatInfoModel catModel=CategoryRequest.parseCategory(settingsHelper.prefs.getString("104",""));
        if (catModel!=null) {
            categories.clear();
            categories.addAll(catModel.getResult());
            String selectedCat = settingsHelper.prefs.getString("AUTO_CATEGORY", "");
            if (!AppUtils.isNullOrEmpty(selectedCat)) {
                for (int i = 0; i < categories.size(); i++) {
                    PkgCat cat = categories.get(i);
                    // The saved selection uses the quoted format that StartButtonClickListener
                    // builds. The quotes keep id 1 from matching inside "'12'". Example:
                    // "'2','15'" selects ids 2 and 15 but not 1 or 5.
                    if (selectedCat.contains("'" + cat.getCatId() + "'")) {
                        categories.get(i).setSelected(true);
                    }
                }
                // Selected categories first.
                Collections.sort(categories, (p1, p2) -> Boolean.compare(p2.isSelected(), p1.isSelected()));
            } else {
                // With no saved selection, every category starts selected.
                for (int i = 0; i < categories.size(); i++) {
                    categories.get(i).setSelected(true);
                }
            }
            settingsHelper.prefs.edit().putBoolean(settingsHelper.categoryFlagKey,false).commit();
            categoryAdapter = new SettingCategoryAdapter(ActivityAutoWallSetting.this,categories);
            GridLayoutManager mLayoutManager = new GridLayoutManager(ActivityAutoWallSetting.this, 2);
            categoryRecyclerView.setLayoutManager(mLayoutManager);
            final float density = getResources().getDimension(R.dimen.value_4);
            categoryRecyclerView.setAdapter(categoryAdapter);
        } else {
            AppUtils.showToast(this, "Error in getting category list. Please try again later.");
            finish();
        }
    }

    /**
     * Compresses the bitmap as WEBP at quality 90 into the fixed temp file in the wallpaper
     * directory, deleting any earlier temp file first. renameCachedWallpaper later promotes this
     * file. Returns the absolute path, or null if writing fails.
     */
    public final String saveBitmapToFile(Bitmap bitmap) {
        String filePath = AppUtils.getWallpaperDirectory() + "/" + Constants.TEMP_FILE_NAME;
        File file = new File(filePath);
        if (file.exists()) file.delete();

        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.WEBP, 90, fos);
            fos.flush();
            fos.close();

            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Does nothing before onCreate has set activityRef. Each call builds a new non-cancelable
     * dialog and keeps only the latest in progressDialog.
     */
    public void showProgressDialog() {
        if(activityRef !=null && activityRef.get()!=null) {
            progressDialog =  new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            progressDialog.setMessage("Downloading wallpaper");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2000: result of the live wallpaper picker
        if (requestCode == 2000) {
            boolean success = false;

            // RESULT_OK counts as success directly. Some pickers return RESULT_CANCELED even after
            // applying, so a cancel is checked against the wallpaper now active.
            if (resultCode == Activity.RESULT_OK) {
                success = true;
            } else if (resultCode == Activity.RESULT_CANCELED) {
                WallpaperManager manager = WallpaperManager.getInstance(this);
                WallpaperInfo currentWallpaperInfo = manager.getWallpaperInfo();
                if (currentWallpaperInfo != null) {
                    // A cancel counts as success in two cases: a live wallpaper is now set and
                    // none was set when this was last checked, or the active class changed and is
                    // now AutoWallService. Example: if AutoWallService was already active before
                    // the picker, the class names match, so a cancel is not success.
                    if (this.currentWallpaperInfo == null ||
                            (!this.currentWallpaperInfo.getComponent().getClassName().equals(currentWallpaperInfo.getComponent().getClassName()) &&
                                    currentWallpaperInfo.getComponent().getClassName().equals(AutoWallService.class.getCanonicalName()))) {
                        success = true;
                    }
                }
            }

            if (success) {
                try {
                    // Records the wallpaper id under the purchased or saved list, depending on the
                    // favorite switch. Exceptions are ignored so that a failure here cannot stop
                    // the settings from being promoted.
                    if (selectedWall != null) {
                        if (favoriteSwitch.isChecked()) {
                            addPurchasedItem(getApplicationContext(), selectedWall.getImgId());
                        } else {
                            addSavedItem(getApplicationContext(), selectedWall.getImgId());
                        }
                    }
                } catch (Exception e) {}

                // Defaults to true when no temporary festival value was ever written.
                boolean festivalEnabledSetting = settingsHelper.prefs.getBoolean("auot_festival_enable_temp", true);
                int durationIndex = settingsHelper.getSavedDuration();
                String category = settingsHelper.getPreviewCategory();

                // Moves the temp image to its final name and stores the full path before the other
                // settings are committed.
                renameCachedWallpaper();

                // These steps copy the temporary choices made by the apply methods into the live
                // keys, which only happens once activation has succeeded.
                settingsHelper.prefs.edit().putBoolean("auot_festival_enable", festivalEnabledSetting).commit();
                settingsHelper.setDurationIndex(durationIndex);
                settingsHelper.setLastCategory(category);

                // Saving the source type lets onCreate restore the matching switch the next time
                // the screen opens.
                settingsHelper.putString("selected_auto_changer_type", favoriteSwitch.isChecked() ? "AUTO_CHANGER_TYPE_FAVORITE" : "AUTO_CHANGER_TYPE_CAT");

                Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Set", "Set Auto");
                Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Festival", festivalSwitch.isChecked() + "");

                ForeverPicApplication.setWallpaper(ForeverPicApplication.typeLive, ForeverPicApplication.typeLive);

                try {
                    // getSelectedItem can be null, and the resulting exception is caught so the
                    // other work done above is kept.
                    Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Duration", durationSpinner.getSelectedItem().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The back key, the toolbar arrow and the home menu item all go through
     * ForeverPicApplication.showAdThenFinish instead of the default back handling.
     */
    @Override public void onBackPressed() {
        ForeverPicApplication.showAdThenFinish(this, null,  true);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so that the inflated views
        // use it.
        applyTheme();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.auto_wallpaper_settings_act);
        AppUtils.setupActivity(this);
        activityRef = new WeakReference<>(this);

        festivalSwitch = findViewById(R.id.switch_festival);
        ((ImageView)findViewById(R.id.ivBackArrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
        currentWallpaperInfo = wallpaperManager.getWallpaperInfo();
        categoryRecyclerView= findViewById(R.id.idRecyclerViewHorizontalList);

        // The settings must be loaded before the duration restore and before loadCategories,
        // because both read from them.
        settingsHelper = AppSettings.getInstance(getApplicationContext());
        selectedDuration = settingsHelper.getDurationIndex();
        festivalEnabled = settingsHelper.prefs.getBoolean("auot_festival_enable", true);
        festivalSwitch.setChecked(festivalEnabled);

        durationSpinner = findViewById(R.id.spinner_frame_duration);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.item_filter_spinner_dropdown_item1, Constants.DURATION_OPTIONS);
        dataAdapter.setDropDownViewResource(R.layout.item_filter_spinner_dropdown_item);
        durationSpinner.setAdapter(dataAdapter);
        durationSpinner.setOnItemSelectedListener(this);
        // selectedDuration has already been set from the same saved index, so the listener firing
        // here leaves it unchanged.
        durationSpinner.setSelection(settingsHelper.getDurationIndex());

        loadCategories();

        // loadCategories may have called finish; returning here skips the rest of setup, so the
        // switches and start button stay unset.
        if (isFinishing()) {
            return;
        }

        startButton = findViewById(R.id.btnStartAuto);
        startButton.setOnClickListener(new StartButtonClickListener(ActivityAutoWallSetting.this,wallpaperManager));

        Analytics.logEvent("Auto_Wallpaper_Changer", "Auto_Wallpaper", "Open");
        favoriteSwitch = findViewById(R.id.switchFavoriteAuto);
        categorySwitch = findViewById(R.id.switchCategoryAuto);
        // The two switches exclude each other only when one is checked. Unchecking one leaves the
        // other alone, so both can end up off, and the start button then shows an error.
        favoriteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    categorySwitch.setChecked(!isChecked);
                }
            }
        });
        categorySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    favoriteSwitch.setChecked(!isChecked);
                }
                refreshCategoryAdapter(ActivityAutoWallSetting.this);
            }
        });
        // On first open the category source is saved as the default, so the category switch starts
        // checked.
        String value = settingsHelper.getString("selected_auto_changer_type");
        if(AppUtils.isNullOrEmpty(value)) {
            value = "AUTO_CHANGER_TYPE_CAT"; // Set default type.
            settingsHelper.putString("selected_auto_changer_type", value);
        }
        if(!AppUtils.isNullOrEmpty(value)) {
            if(value.equals("AUTO_CHANGER_TYPE_FAVORITE")) {
                favoriteSwitch.setChecked(true);
            }else if(value.equals("AUTO_CHANGER_TYPE_CAT")) {
                categorySwitch.setChecked(true);
            }
        }
        loadBanner(this);
    }

    @Override public void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();

    }

    /**
     * Only records the position. The apply methods read the spinner position directly rather than
     * this field.
     */
    @Override public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        if (selectedDuration != pos) {
            selectedDuration = pos;
        }
    }

    @Override public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onPause() {
        super.onPause();
        AdsManager.onPause(this);
    }

    /**
     * 1000 is the storage permission request. If granted, categories are reloaded; if denied, a
     * toast is shown and the permission is requested again while it is still not granted and
     * the system still asks the user (not after a denial for good).
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1000: {
                // An empty grantResults, as happens when the request is interrupted, falls through
                // both branches and does nothing.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadCategories();
                } else if(grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "Please Allow permission in order to set auto wallpaper changer", Toast.LENGTH_SHORT).show();
                    if ((ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                            && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                    }
                }
                break;
            }
        }
    }

    @Override public void onResume() {
        super.onResume();
        AdsManager.onResume(this);
    }

    /**
     * Promotes the temp image to the final file name. The old final file is deleted first, because
     * File.renameTo behaves differently across platforms when the target exists. The full
     * wallpaper path is stored only after a successful rename. If there is no temp file, the
     * earlier path stays as it was.
     */
    public final void renameCachedWallpaper() {
        String filePath = AppUtils.getWallpaperDirectory() + "/" + Constants.TEMP_FILE_NAME;
        File file = new File(filePath);
        if (file.exists()) {
            String finalPath = AppUtils.getWallpaperDirectory() + "/" + Constants.FINAL_FILE_NAME;
            File finalFile = new File(finalPath);
            if (finalFile.exists()) finalFile.delete();

            if (file.renameTo(finalFile)) {
                if (finalFile.exists()) {
                    settingsHelper.setFullWallpaperPath(finalPath);
                }
            }
        }
    }

    /**
     * Also called from onDestroy so that a showing dialog does not outlive the window. The
     * reference is cleared only after a dismiss.
     */
    public void dismissProgressDialog() {
        if(activityRef !=null && activityRef.get()!=null) {
            if (progressDialog  != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }
}
