/*
 * Shows the category list cached in preferences as a two-column grid and lets the user tick up to
 * eight categories. Each tap updates the PkgCat selection flag, recounts the selection and
 * refreshes the "Let's go" button; pressing it hands the selected ids to updateItemList and sends
 * them with the stored user id through WallpaperRequestService. Skipping either shows an already
 * loaded ad with an AdClosedListener attached or goes straight to ActivityHome. The static helpers
 * take the activity as an argument so other classes can drive the progress HUD and navigation, and
 * the static instance field is set on create and cleared on back and destroy.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.CustomAdsHelper;
import app.ads.handlers.AdClosedListener;
import app.ads.handlers.BaseActivity;
import app.ads.handlers.CategoryListener;
import app.db.AppSettings;
import app.network.request2.CategoryRequest;
import app.network.request2.WallpaperRequestService;
import app.utils.AppUtils;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCatInfoModel;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;
import com.app.hdwallpaper.live.walls.background.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.kaopiz.kprogresshud.KProgressHUD;

public class CategoryPreferenceActivity extends BaseActivity {
    /**
     * Shared by the adapter and the select button; the selection state of each row lives on its
     * PkgCat, not in the views.
     */
    public ArrayList<PkgCat> categories = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Recounted from the PkgCat flags after every tap; it drives the button label, its enabled
     * state and the eight-item cap.
     */
    public int selectedCount = 0;
    public CategoryAdapter adapter;
    public Button selectButton = null;
    public AppSettings prefManager;
    public static CategoryPreferenceActivity instance;
    /**
     * Set by showProgress and cleared by dismissProgress2, which nulls it after dismissing.
     */
    public KProgressHUD progressDialog2;

    /**
     * With an ad already loaded, an AdClosedListener for this activity is installed before the ad
     * is shown, and home is not opened here; without one, home opens at once.
     */
    public static void skipSelection(CategoryPreferenceActivity act) {
        if (CustomAdsHelper.getInstance(act) != null && CustomAdsHelper.getInstance(act).isAdLoaded()) {
            CustomAdsHelper.getInstance(act).closeListener = new AdClosedListener(act);
            CustomAdsHelper.getInstance(act).showLoadedAd(act);

        } else
            act.launchHome();
    }

    public static void openHome(CategoryPreferenceActivity act) {
        act.launchHome();
    }

    public static void hideProgress(CategoryPreferenceActivity act) {
        act.dismissProgress2();
    }

    /**
     * Shows nothing when activityRef no longer yields a context. The spinner cannot be cancelled
     * by the user and dims the screen by half; keeping it in progressDialog2 lets dismissProgress2
     * close it later.
     */
    public static void showProgress(CategoryPreferenceActivity act) {
        if (act.activityRef != null && act.activityRef.get() != null) {
            Context context = act.activityRef.get();
            KProgressHUD progress = KProgressHUD.create(context);
            progress.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progress.setCancellable(false);
            progress.setDimAmount(0.5f);
            progress.setLabel("Applying Your Interest...");
            act.progressDialog2 = progress;
            progress.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the static instance first and also finishes a splash screen that is still alive,
        // before the default back handling.
        CategoryPreferenceActivity.instance = null;
        if (SplashScreenActivity.instance != null && !SplashScreenActivity.instance.isFinishing())
            SplashScreenActivity.instance.finish();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // would not use it.
        setTheme(R.style.AppThemeWhiteMode);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_preference_activity);
        AppUtils.setupActivity((this));
        CategoryPreferenceActivity.instance = this;
        new WeakReference<Activity>(this);
        recyclerView = findViewById(R.id.idRecyclerViewHorizontalList);
        prefManager = AppSettings.getInstance(getApplicationContext());

        // Writes 1 under "category_preference_called" each time this screen is created.
        prefManager.prefs.edit().putInt("category_preference_called", 1).apply();
        // Category list cached in preferences
        PkgCatInfoModel catModel = CategoryRequest.parseCategory(prefManager.prefs.getString("104", ""));

        // When parsing yields null, a toast is shown and the activity finishes instead of building
        // the grid.
        if (catModel != null) {
            categories.addAll(catModel.getResult());
            adapter = new CategoryAdapter();
            RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(layoutManager);
            getResources().getDimension(R.dimen.value_4);
            recyclerView.setAdapter(adapter);
        } else {
            AppUtils.showToast(this, "Error in getting category list. Please try again later.");
            finish();
        }
        selectButton = findViewById(R.id.btnSelectedCategory);
        // The button starts disabled at zero; row taps enable it once at least one category is
        // ticked.
        selectButton.setText("Let's go (0 Selected)");
        selectButton.setBackgroundResource(R.drawable.category_pref_btn_background_unselected);
        selectButton.setEnabled(false);

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded by selectedCount even though the button is disabled at zero; the loop
                // walks categories in list order and passes each ticked id to updateItemList with
                // false.
                if (selectedCount > 0) {
                    if (categories != null && categories.size() > 0) {
                        for (int i = 0; i < categories.size(); i++) {
                            if (categories.get(i).isSelected())
                                updateItemList(CategoryPreferenceActivity.this, categories.get(i).getCatId(), false);
                        }
                    }
                    // Sends the user id and the chosen category ids (the item list filled just
                    // above); this screen collects none of the other lists.
                    new WallpaperRequestService(CategoryPreferenceActivity.this).sendUserData(prefManager.prefs.getString(prefManager.userIdKey, ""), prefManager.getItemList(), "", "", "", "", new CategoryListener(CategoryPreferenceActivity.this));
                }
            }
        });
        findViewById(R.id.btnSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skipSelection(CategoryPreferenceActivity.this);
            }
        });
    }

    @Override
    public void onDestroy() {
        CategoryPreferenceActivity.instance = null;
        // Dismisses the HUD so it is not left showing after the activity is gone.
        dismissProgress2();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Does nothing unless activityRef still holds the activity and the HUD is showing; nulling the
     * field makes a repeated call a no-op.
     */
    public final void dismissProgress2() {
        if (activityRef != null && activityRef.get() != null) {
            if (progressDialog2 != null && progressDialog2.isShowing()) {
                progressDialog2.dismiss();
                progressDialog2 = null;
            }
        }
    }

    /**
     * Detaches the ad helper's listener and clears its objects, finishes a live splash screen,
     * then starts ActivityHome carrying any extras this activity was started with. This activity
     * itself is not finished here.
     */
    public final void launchHome() {
        CustomAdsHelper.getInstance(CategoryPreferenceActivity.this).listener = null;
        CustomAdsHelper.clearObjects();
        if (SplashScreenActivity.instance != null && !SplashScreenActivity.instance.isFinishing())
            SplashScreenActivity.instance.finish();
        Intent intent = new Intent(CategoryPreferenceActivity.this, ActivityHome.class);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Binds each PkgCat to one grid cell; it has a single view type, 1, which onCreateViewHolder
     * and onBindViewHolder both switch on.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case 1:
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_cat, null);
                    return new CategoryViewHolder(itemView);
            }
            return null;

        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

            // A new click listener is attached on every bind and captures this position and
            // PkgCat.
            final PkgCat category = categories.get(position);
            switch (getItemViewType(position)) {
                case 1:
                    final CategoryViewHolder holder = (CategoryViewHolder) viewHolder;
                    holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only a tap that would tick a new box is capped: with eight already
                            // selected it shows "Already 8 Categories selected." and changes
                            // nothing, while unticking always goes through.
                            if (!holder.checkBox.isChecked() && selectedCount >= 8) {
                                AppUtils.showToast(CategoryPreferenceActivity.this,"Already "+selectedCount+" Categories selected.");
                                return;
                            }
                            // Flips the checkbox, then copies its new state onto the PkgCat so the
                            // choice survives view recycling.
                            holder.checkBox.setChecked(!holder.checkBox.isChecked());

                            if (holder.checkBox.isChecked()) {
                                holder.checkBox.setChecked(true);
                                category.setSelected(true);
                            } else {
                                holder.checkBox.setChecked(false);
                                category.setSelected(false);
                            }

                            // Rebinding the row lets the gradient overlay follow the new selection
                            // state.
                            notifyItemChanged(position);
                            // Recounts from scratch rather than adding or subtracting one.
                            // Example: three ticked, one unticked, the loop counts 2 and the label
                            // reads "Let's go (2 Selected)".
                            selectedCount = 0;
                            if (categories != null && categories.size() > 0) {
                                for (int i = 0; i < categories.size(); i++) {
                                    if (categories.get(i).isSelected()) {
                                        selectedCount = selectedCount + 1;
                                    }
                                }
                            }
                            selectButton.setText("Let's go (" + selectedCount + " Selected)");
                            if (selectedCount > 0) {
                                selectButton.setBackgroundResource(R.drawable.category_pref_btn_background);
                                selectButton.setEnabled(true);
                            } else {
                                selectButton.setBackgroundResource(R.drawable.category_pref_btn_background_unselected);
                                selectButton.setEnabled(false);
                            }
                        }
                    });
                    holder.titleView.setText(category.getCatName());
                    // Checkbox and gradient are restored from the PkgCat flag on every bind, since
                    // recycled holders keep the previous row's state.
                    if (category.isSelected()) {
                        holder.checkBox.setChecked(true);
                        holder.gradientView.setVisibility(View.VISIBLE);
                    } else {
                        holder.checkBox.setChecked(false);
                        holder.gradientView.setVisibility(View.GONE);
                    }
                    holder.disabledView.setVisibility(View.GONE);
                    // The image URL is the category folder path followed by its first image name;
                    // a category with no images gets no load call.
                    if (category.getImages() != null && category.getImages().size() > 0) {
                        RequestBuilder<Drawable> requestBuilder = Glide.with(CategoryPreferenceActivity.this)
                                .load(category.getFolderPath() + category.getImages().get(0));
                        requestBuilder.transition(DrawableTransitionOptions.withCrossFade());
                        requestBuilder.apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(holder.imageView);
                    }
                    break;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Always 1, so onCreateViewHolder never reaches its null return.
            return 1;
        }

        @Override
        public int getItemCount() {
            return categories != null ? categories.size() : 0;
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public View disabledView;
            public View gradientView;
            public TextView titleView;
            public ImageView imageView;

            public CheckBox checkBox;
            public RelativeLayout itemLayout;

            public CategoryViewHolder(View view) {
                super(view);
                disabledView = view.findViewById(R.id.viewDisable);
                gradientView = view.findViewById(R.id.view_gradiant);
                titleView = view.findViewById(R.id.tvTitle);
                imageView = view.findViewById(R.id.img_cat);
                checkBox = view.findViewById(R.id.checkBox);
                // The checkbox takes no clicks of its own; taps are handled by the itemLayout
                // listener set in onBindViewHolder.
                checkBox.setClickable(false);
                itemLayout = view.findViewById(R.id.ll_category);
            }
        }
    }
}
