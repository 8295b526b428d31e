/*
 * Shows a short "Debug already enabled" toast when run, using the application context of the
 * renderer it holds.
 */
package app.debug;

import android.widget.Toast;

import app.ui.fourd.WallpaperRenderer;

public final class DebugAlreadyEnabledToast implements Runnable {
    public final Object renderer;

    /**
     * The argument is stored without a type check, so a wrong type fails only when run casts it.
     */
    public DebugAlreadyEnabledToast(Object renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        // renderer must be a WallpaperRenderer.
        Toast.makeText(((WallpaperRenderer) this.renderer).getContext().getApplicationContext(), "Debug already enabled", Toast.LENGTH_SHORT).show();
    }
}
