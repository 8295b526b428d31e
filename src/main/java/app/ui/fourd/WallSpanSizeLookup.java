/*
 * Sets how many grid columns each entry of the fragment's walls list spans: entries whose image id
 * is "-1" and ad entries fill a whole row, and all other walls take one column.
 */
package app.ui.fourd;

import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;

import app.utils.Constants;

public class WallSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final FourDWallsFragment fragment;

    public WallSpanSizeLookup(FourDWallsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        try {
            // Positions index the fragment's walls list directly; any exception, such as a
            // position past its end, falls back to one column.
            if (fragment.walls != null && !fragment.walls.isEmpty() && !TextUtils.isEmpty(fragment.walls.get(position).getImgId()) &&
                    fragment.walls.get(position).getImgId().equalsIgnoreCase("-1"))
                return Constants.GRID_SPAN_COUNT;
            else if (fragment.walls != null && !fragment.walls.isEmpty() && fragment.walls.get(position).isAds)
                return Constants.GRID_SPAN_COUNT;
            else
                return 1;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 1;
    }
}
