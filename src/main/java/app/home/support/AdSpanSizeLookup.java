/*
 * Tells a GridLayoutManager how many columns each position takes, by reading the imgId and isAds
 * flag of the HomeFragment's wallpapers entry at that position.
 */
package app.home.support;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import app.utils.Constants;

/**
 * Rows whose imgId is "-1" or "-2", and ad rows, span the full Constants.GRID_SPAN_COUNT width. Every
 * other item takes one column.
 */
public class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    /**
     * The wallpapers list is indexed by adapter position on every getSpanSize call, so it must
     * stay in step with what the grid shows.
     */
    public final HomeFragment adapter;

    public AdSpanSizeLookup(HomeFragment fragment) {
        this.adapter = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        try {

            // The checks run in order: imgId "-1", then imgId "-2" (both case-insensitive, and
            // skipped when imgId is null or empty), then isAds. For example, with a span count of
            // 3, an ad row returns 3 and a plain wallpaper returns 1.
            if (adapter.wallpapers!=null && adapter.wallpapers.size()>0 && !TextUtils.isEmpty(adapter.wallpapers.get(position).getImgId())
                    && (adapter.wallpapers.get(position).getImgId().equalsIgnoreCase("-1"))) {
                return Constants.GRID_SPAN_COUNT;
            } else if (adapter.wallpapers!=null && adapter.wallpapers.size()>0 && !TextUtils.isEmpty(adapter.wallpapers.get(position).getImgId())
                    && (adapter.wallpapers.get(position).getImgId().equalsIgnoreCase("-2"))) {
                return Constants.GRID_SPAN_COUNT;
            } else if (adapter.wallpapers!=null && adapter.wallpapers.size()>0 && adapter.wallpapers.get(position).isAds) {
                return Constants.GRID_SPAN_COUNT;
            } else {
                return 1;
            }
        } catch (Exception e) {
            // Any exception, such as a position past the end of the list or a null entry, falls
            // back to a single column.
            e.printStackTrace();
            return 1;
        }
    }
}
