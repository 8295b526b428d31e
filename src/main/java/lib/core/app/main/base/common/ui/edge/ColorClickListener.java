/*
 * Each swatch gets its own listener holding its adapter position. A tap writes the choice to the
 * activity's field and to preferences, then redraws the whole list so the previously selected
 * swatch loses its ring.
 */
package lib.core.app.main.base.common.ui.edge;

import android.view.View;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightSettingsActivity;

/**
 * Selects the tapped colour swatch: stores its index under "selected_color_temp" and moves the
 * selection ring to it.
 */
public class ColorClickListener implements View.OnClickListener {
    public final EdgeLightSettingsActivity.ColorAdapter adapter;
    public final int position;

    public ColorClickListener(EdgeLightSettingsActivity.ColorAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The cast requires the adapter's context to be an EdgeLightSettingsActivity.
        EdgeLightSettingsActivity activity = (EdgeLightSettingsActivity) adapter.context;
        activity.selectedColor = position;
        activity.settings.prefs.edit().putInt("selected_color_temp", position).apply();
        adapter.notifyDataSetChanged();
    }
}
