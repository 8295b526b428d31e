package com.app.HDWallpaper.Live.Walls.Background.Models;

import android.view.View;

/**
 * Receives a click on a list card bound by BaseAdapter.bindTouchClick, with the card's adapter
 * position and item.
 */
public interface ItemClickFromTouch {
    void onItemClick(View view, int position, Object item);
}
