/*
 * Keeps the settled page in currentPosition. Each time scrolling goes idle, it finds the laid-out
 * child whose centre is nearest the horizontal middle. If that differs from the stored page, it
 * updates the page and tells every listener the old and new index. smoothScrollToPosition builds a
 * new scroller each call, so a speed set with setMillisecondsPerInch applies to later scrolls.
 */
package com.app.HDWallpaper.Live.Walls.Background.UiModule.CustomUI;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView used as a pager: the current page is the item nearest the middle once a scroll
 * settles, page changes are reported to onPageChangedListeners, and smoothScrollToPosition runs
 * at a settable speed.
 */
public class RecyclerViewPagerCustom extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    public List<OnPageChangedListener> onPageChangedListeners = new ArrayList<>();
    /**
     * Time to scroll one inch; a larger value scrolls more slowly.
     */
    public float millisecondsPerInch = 100f;
    public int currentPosition = 0;

    public RecyclerViewPagerCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMillisecondsPerInch(float millisecondsPerInch) {
        this.millisecondsPerInch = millisecondsPerInch;
    }

    /**
     * The page nearest the middle of the pager, or the last settled page while nothing is laid
     * out.
     */
    public int getCurrentPosition() {
        // Only horizontal placement is measured, from the pager's width and each child's left and
        // right edges.
        int middle = getWidth() / 2;
        int best = NO_POSITION;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // For example, with a width of 1080 the middle is 540; a child spanning 0 to 1080 has
            // centre 540 and distance 0. On a tie, the earlier child wins because the comparison
            // is strict.
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - middle);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = getChildAdapterPosition(child);
            }
        }
        // With no children, or when the nearest child has no adapter position, the last settled
        // page is returned.
        return best == NO_POSITION ? currentPosition : best;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        LayoutManager layoutManager = getLayoutManager();
        // Without a layout manager the request is ignored.
        if (layoutManager == null) {
            return;
        }
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // For example, 100 ms per inch at 420 dpi gives about 0.24 ms per pixel.
                return millisecondsPerInch / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(scroller);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE) {
            int newPosition = getCurrentPosition();
            // Listeners hear only real changes; settling back on the same page reports nothing.
            if (newPosition != NO_POSITION && newPosition != currentPosition) {
                int oldPosition = currentPosition;
                currentPosition = newPosition;
                if (onPageChangedListeners != null) {
                    // Iterating over a copy lets a listener add or remove listeners during the
                    // callback without a ConcurrentModificationException.
                    for (OnPageChangedListener listener : new ArrayList<>(onPageChangedListeners)) {
                        listener.onPageChanged(oldPosition, newPosition);
                    }
                }
            }
        }
    }
}
