/*
 * Hides the given help overlay view when it is tapped, printing any exception instead of throwing.
 */
package app.ui.fourk.detail;

import android.view.View;

public class HideViewClickListener implements View.OnClickListener {
    public final FourKDetailFragment fragment;
    public final View view;

    public HideViewClickListener(FourKDetailFragment f, View v) {
        fragment = f;
        view = v;
    }

    @Override
    public void onClick(View v) {
        try {
            view.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
