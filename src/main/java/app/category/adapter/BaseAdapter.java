package app.category.adapter;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.Models.ItemClickFromTouch;

/**
 * Base of the list adapters. bindTouchClick makes a card shrink slightly while it is touched and
 * hands its click to the adapter's ItemClickFromTouch.
 */
public abstract class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final float PRESSED_SCALE = 0.96f;

    /**
     * Returns false, and binds nothing, when there is no card or no listener; the caller then
     * sets a plain click listener itself.
     */
    public boolean bindTouchClick(View card, final int position, final Object item, final ItemClickFromTouch listener) {
        if (card == null || listener == null) {
            return false;
        }
        card.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    view.animate().scaleX(PRESSED_SCALE).scaleY(PRESSED_SCALE).setDuration(100).start();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    view.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                }
                // Not consumed: the view still turns the touch into its click.
                return false;
            }
        });
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onItemClick(view, position, item);
            }
        });
        return true;
    }
}
