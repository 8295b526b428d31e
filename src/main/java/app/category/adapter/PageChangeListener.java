/*
 * Restarts the home carousel's auto-scroll after every page change, and switches the pager to a
 * scroll speed of 100 milliseconds per inch when the carousel lands on its first page.
 */
package app.category.adapter;

import android.util.Log;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.CustomUI.RecyclerViewPagerCustom;

public class PageChangeListener implements RecyclerViewPagerCustom.OnPageChangedListener {


    public final HomeAdapter homeAdapter;
    public final HomeAdapter.CarouselHolder holder;

    public PageChangeListener(HomeAdapter homeAdapter, HomeAdapter.CarouselHolder holder) {
        this.homeAdapter = homeAdapter;
        this.holder = holder;
    }

    @Override
    public void onPageChanged(int oldPosition, int newPosition) {
        Log.d("test", "oldPosition:" + oldPosition + " newPosition:" + newPosition);
        if (newPosition == 0) {
            holder.pager.setMillisecondsPerInch(100);
        }
        homeAdapter.startAutoScroll();
    }
}
