/*
 * Lists the themes in Constants.themePackages in a two-column grid and lets the user pick one.
 * onCreate copies the map's keys into themeKeys, which fixes the order of positions, and reads the
 * current theme from the "current_theme" setting. Each bound card shows the theme's title and
 * preview and marks the current theme as selected. Every other card gets a confirm button wired to
 * ThemeClickListener with that theme's type. Back always goes through the ad helper, and
 * restartHome is the static exit to the home screen.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.Profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.ThemePkg;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.ForeverPicApplication;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;

import java.util.ArrayList;

import app.db.AppSettings;
import app.ads.handlers.BaseActivity;
import app.home.ThemeClickListener;
import app.utils.AppUtils;
import app.utils.Constants;
import app.util.GridSpacingDecoration;

public class ActivityThemeList extends BaseActivity {

    public ThemeAdapter adapter;
    /**
     * Theme type from settings, compared with each package's type to mark the selected card;
     * onBindViewHolder calls equals on it, so it must be non-null by the time the list binds.
     */
    public String currentTheme;
    public AppSettings preferences;
    public RecyclerView recyclerView;
    /**
     * Keys in the map's iteration order; grid position n shows
     * themePackages.get(themeKeys.get(n)).
     */
    public ArrayList<String> themeKeys = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Both system back and the back arrow go through the ad helper; default back handling is
        // never used.
        ForeverPicApplication.showAdThenFinish(this, null, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        applyTheme();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_list_act);

        AppUtils.setupActivity(this);

        this.preferences = AppSettings.getInstance(this);

        ((ImageView) findViewById(R.id.ivBackArrow)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityThemeList.this.onBackPressed();
            }
        });

        ForeverPicApplication.instance.incrementActivityCounter();
        this.currentTheme = this.preferences.getString("current_theme");
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView1);

        // getItemCount returns the map's size directly, so themeKeys must hold one key per entry
        // for every bound position to resolve.
        for (String key : Constants.themePackages.keySet()) {
            this.themeKeys.add(key);
        }

        // GridLayoutManager extends LinearLayoutManager, so the vertical orientation set next
        // applies to the two-column grid.
        LinearLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Spacing comes from R.dimen.value_10, which getDimension returns in pixels; the int cast
        // drops the fraction.
        recyclerView.addItemDecoration(new GridSpacingDecoration((int) getResources().getDimension(R.dimen.value_10)));

        ThemeAdapter themeAdapter = new ThemeAdapter();
        this.adapter = themeAdapter;
        recyclerView.setAdapter(themeAdapter);

    }

    public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

        public LayoutInflater inflater;
        public final ActivityThemeList activity = ActivityThemeList.this;

        public ThemeAdapter() {
        }

        @Override
        public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Built from the activity context, so cards inflate under the theme applied to this
            // screen.
            this.inflater = LayoutInflater.from(ActivityThemeList.this);
            return new ThemeViewHolder(this.inflater.inflate(R.layout.item_theme_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ThemeViewHolder holder, int position) {
            ThemePkg themePackage = Constants.themePackages.get(ActivityThemeList.this.themeKeys.get(position));
            holder.title.setText(themePackage.title);

            String type = themePackage.type;

            // The system default theme previews whichever mode is currently active
            if (type.equals("System Default")) {
                // Example: in dark mode the System Default card shows ic_dark_theme, and in light
                // mode ic_light_theme.
                if (AppUtils.isDarkMode(ActivityThemeList.this)) {
                    holder.banner.setImageResource(R.mipmap.ic_dark_theme);
                } else {
                    holder.banner.setImageResource(R.mipmap.ic_light_theme);
                }
            } else {
                holder.banner.setImageResource(themePackage.drawable);
            }

            // Both views are set in each branch, so a recycled holder that showed the selected
            // tick does not keep it for another theme.
            if (ActivityThemeList.this.currentTheme.equals(themePackage.type)) {
                holder.confirmButton.setVisibility(View.GONE);
                holder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.confirmButton.setVisibility(View.VISIBLE);
                holder.selectedIcon.setVisibility(View.GONE);
                // The listener gets the package type, not the map key, and is only set on cards
                // that are not the current theme.
                holder.confirmButton.setOnClickListener(new ThemeClickListener(ThemeAdapter.this, type));
            }
        }

        @Override
        public int getItemCount() {
            return Constants.themePackages.size();
        }

        public class ThemeViewHolder extends RecyclerView.ViewHolder {

            public ImageView selectedIcon;
            public TextView title;
            public ImageView banner;
            public TextView confirmButton;

            public ThemeViewHolder(View v) {
                super(v);
                this.selectedIcon = (ImageView) v.findViewById(R.id.iv_selected);
                this.banner = (ImageView) v.findViewById(R.id.img_banner);
                this.title = (TextView) v.findViewById(R.id.tvTitle);
                this.confirmButton = (TextView) v.findViewById(R.id.btn_confirm);
            }
        }
    }

    /**
     * Reopens ActivityHome with Intent.FLAG_ACTIVITY_CLEAR_TOP, clearing activities
     * above an existing home instance, then finishes this screen.
     */
    public static void restartHome(ActivityThemeList activity) {
        // The static flag on ActivityHome is set to true before the home screen is started.
        ActivityHome.adsShown = true;
        AppUtils.showToast(activity, "Changing Theme....");
        Intent intent = new Intent(activity, ActivityHome.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
