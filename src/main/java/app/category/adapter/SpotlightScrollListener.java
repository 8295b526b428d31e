/*
 * Watches scrolling of the home spotlight list, noting whether the user is dragging. When the
 * scroll comes to rest, it asks the home activity to apply its popular color.
 */
package app.category.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.Home.ActivityHome;

public class SpotlightScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Set to true on a drag and cleared on idle, so it is only true during a user-driven scroll.
     */
    public boolean userScrolled = false;
    public final HomeAdapter homeAdapter;

    public SpotlightScrollListener(HomeAdapter homeAdapter) {
        this.homeAdapter = homeAdapter;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                System.out.println("Spotlight Scroll SCROLL_STATE_IDLE ::::" + userScrolled);

                userScrolled = false;
                // Only an ActivityHome context gets the color update; any other context is
                // skipped.
                if (homeAdapter.context != null && homeAdapter.context instanceof ActivityHome) {
                    ((ActivityHome) homeAdapter.context).applyPopularColor();
                }
                try {
                    // Any exception from the carousel call is swallowed, so idle handling never
                    // fails here.
                    homeAdapter.carouselPager.getCurrentPosition();
                } catch (Exception e) {
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                System.out.println("Spotlight Scroll SCROLL_STATE_SETTLING ::::" + userScrolled);

                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                userScrolled = true;
                System.out.println("Spotlight Scroll SCROLL_STATE_DRAGGING ::::" + userScrolled);
                break;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {


    }
}
