/*
 * Lists categories with checkboxes on the auto-wallpaper settings screen, so the user picks which
 * categories take part. Tapping a row flips its checkbox, stores the choice on the PkgCat and sets
 * the screen's updatePending flag. The row is then redrawn so the gradient overlay matches. When
 * the screen's favoriteSwitch is checked, every row shows a disable overlay.
 */
package app.category.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.PkgCat;
import com.app.HDWallpaper.Live.Walls.Background.UiModule.WallChanger.ActivityAutoWallSetting;
import com.app.hdwallpaper.live.walls.background.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class SettingCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    public List<PkgCat> cats;

    public SettingCategoryAdapter(Activity context, List<PkgCat> categories) {
        this.activity = context;
        this.cats = categories;
    }

    @Override
    public int getItemCount() {
        return cats != null ? cats.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Every row uses type 1, the only type onCreateViewHolder inflates.
        return 1;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                // Inflated without a parent, so the root's layout_ parameters from the XML are not
                // applied.
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_cat, null);
                return new SettingCategoryViewHolder(itemView);

            default:
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PkgCat cat = cats.get(position);
        final SettingCategoryViewHolder viewHolder = (SettingCategoryViewHolder) holder;

        // The checkbox itself is not clickable, so the row container is the only way to toggle a
        // category.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checkbox state is flipped first, and the branch below copies the new state
                // into the category.
                viewHolder.checkBox.setChecked(!viewHolder.checkBox.isChecked());

                if (viewHolder.checkBox.isChecked()) {
                    viewHolder.checkBox.setChecked(true);
                    cat.setSelected(true);
                } else {
                    viewHolder.checkBox.setChecked(false);
                    cat.setSelected(false);
                }
                // The flag tells the settings screen that the selection changed; if the activity
                // is a different type, the cast fails and the error is only printed.
                try {
                    ((ActivityAutoWallSetting) activity).updatePending = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rebinding this row shows or hides the gradient to match the new selection.
                notifyItemChanged(position);
            }
        });

        viewHolder.titleText.setText(cat.getCatName());
        // The checkbox and gradient are rebuilt from the model on every bind, so recycled holders
        // never keep another row's state.
        if (cat.isSelected()) {
            viewHolder.checkBox.setChecked(true);
            viewHolder.gradientView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.checkBox.setChecked(false);
            viewHolder.gradientView.setVisibility(View.GONE);
        }

        // Rows stay enabled unless the host is the settings screen and its favoriteSwitch is on;
        // any failure while reading the switch leaves them enabled.
        boolean enableCat = true;
        try {
            if (activity != null && activity instanceof ActivityAutoWallSetting) {
                enableCat = !((ActivityAutoWallSetting) activity).favoriteSwitch.isChecked();
            }
        } catch (Exception e) {
        }

        if (!enableCat) {
            viewHolder.disableView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.disableView.setVisibility(View.GONE);
        }

        // Categories without images keep whatever the image view already shows.
        if (cat.getImages() != null && cat.getImages().size() > 0) {
            Glide.with(activity)
                    .load(cat.getFolderPath() + cat.getImages().get(0))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder))
                    .into(viewHolder.catImage);

        }

    }


    public class SettingCategoryViewHolder extends RecyclerView.ViewHolder {

        public ImageView catImage;
        public View gradientView;
        public TextView titleText;
        public CheckBox checkBox;
        public View disableView;
        public RelativeLayout container;

        public SettingCategoryViewHolder(View v) {
            super(v);
            disableView = v.findViewById(R.id.viewDisable);
            gradientView = v.findViewById(R.id.view_gradiant);

            titleText = (TextView) v.findViewById(R.id.tvTitle);
            catImage = (ImageView) v.findViewById(R.id.img_cat);

            checkBox = (CheckBox) v.findViewById(R.id.checkBox);
            checkBox.setClickable(false);

            container = (RelativeLayout) v.findViewById(R.id.ll_category);

        }
    }


}
