package opengl.wallpaper;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * Base of the GL live wallpapers. Each GlEngine drives a GLSurfaceView whose holder is the
 * engine's own surface, so the view's render thread draws straight onto the wallpaper.
 */
public abstract class OpenGlWallpaperService extends WallpaperService {

    public class GlEngine extends WallpaperService.Engine {
        /** GLES client version given to the view when the renderer is set (2 = GLES 2.0). */
        public int eglContextClientVersion;
        public EngineSurfaceView glView;

        /** Creates the GL view on this engine's surface; call from onCreate before the setters. */
        public void init() {
            glView = new EngineSurfaceView(OpenGlWallpaperService.this);
        }

        public void setEGLConfigChooser(int red, int green, int blue, int alpha, int depth, int stencil) {
            glView.setEGLConfigChooser(red, green, blue, alpha, depth, stencil);
        }

        public void setRenderer(GLSurfaceView.Renderer renderer) {
            if (eglContextClientVersion > 0) {
                glView.setEGLContextClientVersion(eglContextClientVersion);
            }
            glView.setRenderer(renderer);
        }

        public void setRenderMode(int renderMode) {
            glView.setRenderMode(renderMode);
        }

        public void requestRender() {
            if (glView != null) {
                glView.requestRender();
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (glView != null) {
                if (visible) {
                    glView.onResume();
                } else {
                    glView.onPause();
                }
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (glView != null) {
                glView.onDestroy();
                glView = null;
            }
        }

        /** A GLSurfaceView that never joins a window: its holder is the engine's surface holder. */
        public class EngineSurfaceView extends GLSurfaceView {
            public EngineSurfaceView(Context context) {
                super(context);
            }

            @Override
            public SurfaceHolder getHolder() {
                return getSurfaceHolder();
            }

            /** Stops the render thread, as a detach from a window would. */
            public void onDestroy() {
                super.onDetachedFromWindow();
            }
        }
    }
}
