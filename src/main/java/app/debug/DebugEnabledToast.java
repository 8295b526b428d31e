/*
 * Shows a short "Debug enabled" toast when run, using the application context of the renderer it
 * holds.
 */
package app.debug;

import android.widget.Toast;

import app.ui.fourd.WallpaperRenderer;

public final class DebugEnabledToast implements Runnable {
    public final Object renderer;

    public DebugEnabledToast(Object renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        // The field is typed Object, so a renderer that is not a WallpaperRenderer throws
        // ClassCastException here.
        Toast.makeText(((WallpaperRenderer) this.renderer).getContext().getApplicationContext(), "Debug enabled", Toast.LENGTH_SHORT).show();
    }
}
