/*
 * Posted with a 5000 ms delay by showWallpaper; it hides the help overlay view when it runs,
 * printing any exception.
 */
package app.ui.fourk.detail;

import android.view.View;

public class HideViewRunnable implements Runnable {
    public final FourKDetailFragment fragment;
    public final View view;

    public HideViewRunnable(FourKDetailFragment f, View v) {
        fragment = f;
        view = v;
    }

    @Override
    public void run() {
        try {
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
