package app.ads.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.hdwallpaper.live.walls.background.R;

/**
 * Row holder for a rectangle banner ad (layout include_rectangle_banner_ads): the adapter puts the
 * banner view into adContainer.
 */
public class AdBannerViewHolder extends RecyclerView.ViewHolder {
    public ViewGroup adContainer;

    public AdBannerViewHolder(View itemView) {
        super(itemView);
        adContainer = itemView.findViewById(R.id.adContainer);
    }
}
