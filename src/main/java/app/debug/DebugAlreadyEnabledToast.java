package app.debug;

import android.widget.Toast;

import app.ui.fourd.WallpaperRenderer;

public final class DebugAlreadyEnabledToast implements Runnable {
    public final Object renderer;

    public DebugAlreadyEnabledToast(Object obj) {
        this.renderer = obj;
    }

    @Override
    public final void run() {
        // Duration 0 is Toast.LENGTH_SHORT; renderer must be a WallpaperRenderer.
        Toast.makeText(((WallpaperRenderer) this.renderer).getContext().getApplicationContext(), "Debug already enabled", 0).show();
    }
}
