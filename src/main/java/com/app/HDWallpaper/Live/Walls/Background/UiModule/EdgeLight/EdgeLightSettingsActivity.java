/*
 * Lets the user tune an edge-lighting live wallpaper and then preview it through the system
 * live-wallpaper chooser. Every control is tied to a draft preference key ending in "_temp": seek
 * bars through bindSeekBar, the two switches directly, and the color grid through ColorAdapter and
 * its click listener. saveSettings copies those drafts to the applied keys, and onActivityResult
 * calls it only when it judges that the preview ended with EdgeLightWallService set. The wallpaper
 * active at onCreate is kept in wallpaperInfo so that a cancelled preview can be told apart from
 * one where the wallpaper actually changed. A background image is picked through a system content
 * chooser and handed to ActivityImageEdit.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight;

import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgEdgeColor;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.hdwallpaper.live.walls.background.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import java.io.File;
import java.util.ArrayList;

import app.ads.CustomAdsHelper;
import app.db.AppSettings;
import app.ads.handlers.BaseActivity;
import lib.core.app.main.base.common.ui.edge.ColorClickListener;
import lib.core.app.main.base.common.ui.edge.SeekBarListener;
import app.utils.Analytics;
import app.utils.AppUtils;
import app.utils.Constants;
import app.util.StringUtils;

import remove.fucking.ads.RemoveFuckingAds;

public class EdgeLightSettingsActivity extends BaseActivity {
    /**
     * Live wallpaper active when this screen opened; null if none was active or if the lookup in
     * onCreate threw. onActivityResult compares it with the wallpaper active afterwards.
     */
    public WallpaperInfo wallpaperInfo;
    public TextView applyButton;
    public LinearLayout notchLayout;
    public LinearLayout imageLayout;
    public AppSettings settings;
    public RecyclerView colorList;
    public ColorAdapter colorAdapter;
    public TextView setImageButton;
    public AdManagerAdView adView2;
    /**
     * Index into Constants.edgeColors of the swatch drawn with the ring background; loaded from
     * "selected_color_temp" in onCreate and raised to 0 if the stored value is negative.
     */
    public int selectedColor = 0;
    public GridLayoutManager gridManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 200) {
            // RESULT_OK: the user set the wallpaper from the preview, so the temporary values
            // become the applied ones.
            if (resultCode == RESULT_OK) {
                this.saveSettings();
            } else {
                WallpaperInfo info;
                // A cancel still counts as applied if the active wallpaper
                // changed since onCreate and is now EdgeLightWallService. If no live wallpaper was
                // active when the screen opened, a cancel never saves. Any exception here also
                // skips the save.
                if (resultCode == RESULT_CANCELED) {
                    try {
                        info = WallpaperManager.getInstance(this).getWallpaperInfo();
                        if (info == null) {
                            return;
                        }

                        if (this.wallpaperInfo == null) {
                            return;
                        }

                        // Apply only when the live wallpaper was switched to the edge light service
                        if (this.wallpaperInfo != null && !this.wallpaperInfo.getComponent().getClassName().equals(info.getComponent().getClassName()) && info.getComponent().getClassName().equals(EdgeLightWallService.class.getCanonicalName())) {
                            this.saveSettings();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // The chosen image's Uri is handed over through a static field on ActivityImageEdit,
            // so it has to be assigned before that activity starts and reads it.
            ActivityImageEdit.imageUri = intent.getData();
            this.startActivity(new Intent(this, ActivityImageEdit.class));
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout picks
        // it up.
        this.setTheme(R.style.AppThemeFullLight);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.edge_settings_act);
        this.settings = AppSettings.getInstance(this);
        this.applyButton = (TextView) this.findViewById(R.id.btn_apply);
        this.notchLayout = this.findViewById(R.id.ll_notch_setting);
        this.imageLayout = this.findViewById(R.id.ll_bg_img_setting);
        this.setImageButton = this.findViewById(R.id.setBgImage);
        this.colorList = this.findViewById(R.id.rv_color_list);
        int colorIndex = this.settings.prefs.getInt("selected_color_temp", 0);
        if (colorIndex < 0) {
            colorIndex = 0;
        }

        this.selectedColor = colorIndex;
        this.colorList.setHasFixedSize(true);
        // Five swatches per row.
        this.gridManager = new GridLayoutManager(this, 5);
        this.colorList.setLayoutManager(this.gridManager);
        this.colorAdapter = new ColorAdapter(this, Constants.edgeColors);
        this.colorList.setAdapter(this.colorAdapter);
        // Each bar starts at its draft value and gets a listener built with the same key, so bar
        // and key stay paired.
        this.bindSeekBar(R.id.seekBarBorderSize, "bordersize_temp");
        this.bindSeekBar(R.id.seekBarSpeed, "cyclespeed_temp");
        this.bindSeekBar(R.id.seekBarRadiusBottom, "radiusbottom_temp");
        this.bindSeekBar(R.id.seekBarBorderSizeLockscreen, "bordersizelockscreen_temp");
        this.bindSeekBar(R.id.seekBarNotchFullness, "notchfullnessbottom_temp");
        this.bindSeekBar(R.id.seekBarVisibilityUnlocked, "imagevisibilityunlocked_temp");
        this.bindSeekBar(R.id.seekBarVisibilityLocked, "imagevisibilitylocked_temp");
        this.bindSeekBar(R.id.seekBarDesaturationUnlocked, "imagedesaturationunlocked_temp");
        this.bindSeekBar(R.id.seekBarDesaturationLocked, "imagedesaturationlocked_temp");
        this.bindSeekBar(R.id.seekBarRadiusTop, "radiustop_temp");
        this.bindSeekBar(R.id.seekBarNotchHeight, "notchheight_temp");
        this.bindSeekBar(R.id.seekBarNotchWidth, "notchwidth_temp");
        this.bindSeekBar(R.id.seekBarNotchRadiusBottom, "notchradiusbottom_temp");
        this.bindSeekBar(R.id.seekBarNotchRadiusTop, "notchradiustop_temp");
        SwitchCompat notchSwitch = (SwitchCompat) this.findViewById(R.id.switchNotch);
        // The notch switch starts from its draft value, defaulting to off, and the notch settings
        // panel is shown only while it is on.
        notchSwitch.setChecked(this.settings.prefs.getBoolean("enablenotch_temp", false));
        if (notchSwitch.isChecked()) {
            this.notchLayout.setVisibility(View.VISIBLE);
        } else {
            this.notchLayout.setVisibility(View.GONE);
        }

        notchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SharedPreferences.Editor editor = EdgeLightSettingsActivity.this.settings.prefs.edit();
                editor.putBoolean("enablenotch_temp", isChecked);
                // commit writes synchronously, so the draft is already stored when the listener
                // returns.
                editor.commit();
                if (isChecked) {
                    EdgeLightSettingsActivity.this.notchLayout.setVisibility(View.VISIBLE);
                } else {
                    EdgeLightSettingsActivity.this.notchLayout.setVisibility(View.GONE);
                }

            }
        });
        SwitchCompat switchBg = (SwitchCompat) this.findViewById(R.id.switchImage);
        // The image switch starts from its draft value; its listener is attached further down.
        switchBg.setChecked(this.settings.prefs.getBoolean("enableimage_temp", false));
        if (switchBg.isChecked()) {
            this.imageLayout.setVisibility(View.VISIBLE);
        } else {
            this.imageLayout.setVisibility(View.GONE);
        }

        this.applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against launching the preview from an activity that is already finishing.
                if (!EdgeLightSettingsActivity.this.isFinishing()) {
                    // The preview is launched from the callback whatever boolean the check
                    // reports.
                    EdgeLightSettingsActivity.this.checkBatteryOptimization(new BaseActivity.ResultCallback() {
                        @Override
                        public void onResult(boolean response) {
                            try {
                                // These strings are the platform's change-live-wallpaper action
                                // and component extra. Request code 200 sends the outcome to
                                // onActivityResult, and a failure to start shows a toast instead.
                                Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                                intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(EdgeLightSettingsActivity.this, EdgeLightWallService.class));
                                EdgeLightSettingsActivity.this.startActivityForResult(intent, 200);
                                Analytics.logEvent("EdgeLighting", "Action", "Open");
                                CustomAdsHelper.increaseClickCount();
                            } catch (Exception | Error e) {
                                AppUtils.showToast(EdgeLightSettingsActivity.this, "Error in opening preview page.");
                            }

                        }
                    });
                }

            }
        });
        this.setImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 routes the picked image to ActivityImageEdit through
                // onActivityResult.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                EdgeLightSettingsActivity.this.startActivityForResult(Intent.createChooser(intent, "Select image"), 1);
            }
        });
        switchBg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    EdgeLightSettingsActivity.this.imageLayout.setVisibility(View.VISIBLE);
                } else {
                    EdgeLightSettingsActivity.this.imageLayout.setVisibility(View.GONE);
                }

                // Turning the image on while no bg.png exists in the app's files directory opens
                // the chooser and returns before the draft key is written. In that case
                // "enableimage_temp" keeps its previous value.
                if (isChecked) {
                    File bgFile = new File(EdgeLightSettingsActivity.this.getFilesDir() + File.separator + "bg.png");
                    if (!bgFile.exists()) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        intent.setAction("android.intent.action.GET_CONTENT");
                        EdgeLightSettingsActivity.this.startActivityForResult(Intent.createChooser(intent, "Select image"), 1);
                        Toast.makeText(EdgeLightSettingsActivity.this, "Please select an image first.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }

                SharedPreferences.Editor editor = EdgeLightSettingsActivity.this.settings.prefs.edit();
                editor.putBoolean("enableimage_temp", isChecked);
                editor.commit();
            }
        });

        try {
            // Taken once, after the UI is wired. If this throws, the field stays null and a
            // cancelled preview never saves.
            this.wallpaperInfo = WallpaperManager.getInstance(this).getWallpaperInfo();
        } catch (Exception e) {
        }

        Analytics.logEvent("EdgeLighting", "Action", "OpenScreen");
        // Lets the window extend beyond the screen's normal bounds, for example behind the system
        // bars.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    @Override
    public void onDestroy() {
        // adView2 is null whenever the rectangle ad is disabled, so each lifecycle call checks it
        // first; clearing it after destroy keeps later calls from reaching a destroyed view.
        if (this.adView2 != null) {
            this.adView2.destroy();
            this.adView2 = null;
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.adView2 != null) {
            this.adView2.pause();
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        if (this.adView2 != null) {
            this.adView2.resume();
        }

        super.onResume();
    }

    /**
     * Restores the bar from its draft key, defaulting to 0; SeekBar itself clamps the value to the
     * bar's range.
     */
    public final void bindSeekBar(int id, String propName) {
        SeekBar seekBar = (SeekBar) this.findViewById(id);
        seekBar.setProgress(this.settings.prefs.getInt(propName, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this, propName));

        // When the rectangle ad is disabled, its whole container is hidden.
        boolean showAd = ForeverPicApplication.isRectangleAdEnabled();
        if (showAd) {
            TextView loadingText = (TextView) this.findViewById(R.id.tvLoadingText);
            loadingText.setTextColor(this.getResources().getColor(R.color.white));
            FrameLayout adContainer = (FrameLayout) this.findViewById(R.id.AdContainer);
            String adUnitId = AppSettings.getInstance(this).getString("adx_rectangle_banner_id");
            this.adView2 = new AdManagerAdView(this);
            this.adView2.setAdUnitId(adUnitId);
            this.adView2.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adContainer.removeAllViews();
            adContainer.addView(this.adView2);
            new AdManagerAdRequest.Builder().build();
            RemoveFuckingAds.a();
        } else {
            this.findViewById(R.id.rlNativeAdsRect).setVisibility(View.GONE);
        }

    }

    // Copies every temporary edge setting to its applied key.
    public void saveSettings() {
        int tempImageVisibilityLocked = this.settings.prefs.getInt("imagevisibilitylocked_temp", 0);
        StringUtils.putInt(this.settings.prefs, "imagevisibilitylocked", tempImageVisibilityLocked);
        int tempImageDesaturationUnlocked = this.settings.prefs.getInt("imagedesaturationunlocked_temp", 0);
        StringUtils.putInt(this.settings.prefs, "imagedesaturationunlocked", tempImageDesaturationUnlocked);
        int tempNotchFullnessBottom = this.settings.prefs.getInt("notchfullnessbottom_temp", 0);
        StringUtils.putInt(this.settings.prefs, "notchfullnessbottom", tempNotchFullnessBottom);
        int tempCycleSpeed = this.settings.prefs.getInt("cyclespeed_temp", 0);
        StringUtils.putInt(this.settings.prefs, "cyclespeed", tempCycleSpeed);
        int tempNotchRadiusBottom = this.settings.prefs.getInt("notchradiusbottom_temp", 0);
        StringUtils.putInt(this.settings.prefs, "notchradiusbottom", tempNotchRadiusBottom);
        int tempNotchRadiusTop = this.settings.prefs.getInt("notchradiustop_temp", 0);
        StringUtils.putInt(this.settings.prefs, "notchradiustop", tempNotchRadiusTop);
        int selectedColor = this.settings.prefs.getInt("selected_color_temp", 0);
        StringUtils.putInt(this.settings.prefs, "selected_color", selectedColor);
        int tempImageDesaturationLocked = this.settings.prefs.getInt("imagedesaturationlocked_temp", 0);
        StringUtils.putInt(this.settings.prefs, "imagedesaturationlocked", tempImageDesaturationLocked);
        int tempBorderSize = this.settings.prefs.getInt("bordersize_temp", 0);
        StringUtils.putInt(this.settings.prefs, "bordersize", tempBorderSize);
        int tempNotchWidth = this.settings.prefs.getInt("notchwidth_temp", 0);
        StringUtils.putInt(this.settings.prefs, "notchwidth", tempNotchWidth);
        int tempNotchHeight = this.settings.prefs.getInt("notchheight_temp", 0);
        StringUtils.putInt(this.settings.prefs, "notchheight", tempNotchHeight);
        int tempImageVisibilityUnlocked = this.settings.prefs.getInt("imagevisibilityunlocked_temp", 0);
        StringUtils.putInt(this.settings.prefs, "imagevisibilityunlocked", tempImageVisibilityUnlocked);
        int tempRadiusBottom = this.settings.prefs.getInt("radiusbottom_temp", 0);
        StringUtils.putInt(this.settings.prefs, "radiusbottom", tempRadiusBottom);
        int tempBorderSizeLockscreen = this.settings.prefs.getInt("bordersizelockscreen_temp", 0);
        StringUtils.putInt(this.settings.prefs, "bordersizelockscreen", tempBorderSizeLockscreen);
        boolean enableNotch = this.settings.prefs.getBoolean("enablenotch_temp", false);
        SharedPreferences.Editor editor = this.settings.prefs.edit();
        editor.putBoolean("enablenotch", enableNotch);
        editor.commit();
        int tempRadiusTop = this.settings.prefs.getInt("radiustop_temp", 0);
        StringUtils.putInt(this.settings.prefs, "radiustop", tempRadiusTop);
        boolean enableImage = this.settings.prefs.getBoolean("enableimage_temp", false);
        SharedPreferences.Editor editorImage = this.settings.prefs.edit();
        editorImage.putBoolean("enableimage", enableImage);
        editorImage.commit();
        // "hasnewimage" is only set to true, and only when the image is enabled; this method never
        // writes false to it.
        if (enableImage) {
            SharedPreferences.Editor editorNewImage = this.settings.prefs.edit();
            editorNewImage.putBoolean("hasnewimage", enableImage);
            editorNewImage.commit();
        }

        Analytics.logEvent("EdgeLighting", "Action", "Set");
        int typeCustom = ForeverPicApplication.typeCustom;
        // Both arguments take the same typeCustom value; the call runs after every applied key has
        // been written.
        ForeverPicApplication.setWallpaper(typeCustom, typeCustom);
    }

    /**
     * Shows each PkgEdgeColor as a rounded gradient swatch. The highlighted item is whichever
     * position equals the outer activity's selectedColor, so that field must be updated and the
     * adapter notified for the ring to move.
     */
    public class ColorAdapter extends RecyclerView.Adapter {
        public Context context;
        public ArrayList<PkgEdgeColor> colors;

        @Override
        public int getItemCount() {
            return this.colors.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            EdgeLightSettingsActivity.ColorAdapter.ColorViewHolder holder = (EdgeLightSettingsActivity.ColorAdapter.ColorViewHolder) viewHolder;
            // The view's tag holds the bound color item, so code given only the view can get the
            // color it shows.
            viewHolder.itemView.setTag(this.colors.get(position));
            PkgEdgeColor color = this.colors.get(position);
            // color.colorList supplies the gradient's colors, top to bottom. GradientDrawable caps
            // the corner radius at half the shorter side, so any swatch up to 280 px on that side
            // gets fully rounded ends.
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, color.colorList);
            gradient.setCornerRadius(140.0F);
            holder.swatch.setImageDrawable(gradient);
            // Both branches set the background because holders are recycled; a holder that showed
            // the ring at another position must have it cleared here.
            if (EdgeLightSettingsActivity.this.selectedColor == position) {
                holder.swatch.setBackground(EdgeLightSettingsActivity.this.getResources().getDrawable(R.drawable.ic_circle));
            } else {
                holder.swatch.setBackgroundColor(Color.TRANSPARENT);
            }

            // A new listener is made on every bind so that it carries the current position rather
            // than one from an earlier use of this holder.
            holder.swatch.setOnClickListener(new ColorClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself; the parent
            // is still passed so the item's layout params are applied.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.edge_item_color, viewGroup, false);
            return new EdgeLightSettingsActivity.ColorAdapter.ColorViewHolder(view);
        }

        public ColorAdapter(Context context, ArrayList<PkgEdgeColor> items) {
            this.context = context;
            this.colors = items;
        }

        public class ColorViewHolder extends RecyclerView.ViewHolder {
            public ImageView swatch;

            public ColorViewHolder(View view) {
                super(view);
                // The swatch is the ImageView with id imv_color; its image is the gradient and its
                // background is the selection ring.
                this.swatch = (ImageView) view.findViewById(R.id.imv_color);
            }
        }
    }
}
