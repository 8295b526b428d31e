/*
 * Each listener is bound to one seek bar's preference key. Every progress change, whether from the
 * user or from setProgress in code, is written at once with apply. Nothing is saved on touch start
 * or stop.
 */
package lib.core.app.main.base.common.ui.edge;

import android.widget.SeekBar;

import com.app.HDWallpaper.Live.Walls.Background.UiModule.EdgeLight.EdgeLightSettingsActivity;

/**
 * Stores a seek bar's position under its edge-lighting preference key as it moves.
 */
public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final EdgeLightSettingsActivity activity;
    public final String key;

    public SeekBarListener(EdgeLightSettingsActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.settings.prefs.edit().putInt(key, progress).apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
