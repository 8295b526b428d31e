package app.home;

import androidx.recyclerview.widget.GridLayoutManager;

import app.utils.Constants;

public class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HomeFragment fragment;

    public AdSpanSizeLookup(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        try {
            if (fragment.wallpapers != null && fragment.wallpapers.size() > 0) {
                // Ad entries span the full row of GRID_SPAN_COUNT columns; every other item takes
                // one cell. An out-of-range position ends in the catch and returns 1.
                if (fragment.wallpapers.get(position).isAds) {
                    return Constants.GRID_SPAN_COUNT;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }
}
