/*
 * Forwards every SurfaceHolder call to the single wrapped holder, except where the class comment
 * and setFixedSize differ. Code handed this wrapper can register callbacks, lock canvases and read
 * the surface as usual. It cannot fix the surface size, keep the screen on or pick a surface type.
 */
package app.livevideo.ads;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Delegates to a wrapped holder, ignoring keep-screen-on requests and forcing push-buffer surfaces.
 */
public class SurfaceHolderWrapper implements SurfaceHolder{

    /**
     * Must be non-null; every method dereferences it.
     */
    public SurfaceHolder holder;

    public SurfaceHolderWrapper(SurfaceHolder holder) {
        this.holder =holder;
    }

    @Override
    public void addCallback(Callback callback) {
        holder.addCallback(callback);
    }

    @Override
    public Surface getSurface() {
        return holder.getSurface();
    }

    @Override
    public Rect getSurfaceFrame() {
        return holder.getSurfaceFrame();
    }

    @Override
    public boolean isCreating() {
        return holder.isCreating();
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return holder.lockCanvas(dirty);
    }

    @Override
    public void removeCallback(Callback callback) {
        holder.removeCallback(callback);
    }

    /**
     * Applies the size and then setSizeFromLayout, so a call such as setFixedSize(1080, 1920) ends
     * with the surface sized by its view again.
     */
    @Override
    public void setFixedSize(int width, int height) {
        holder.setFixedSize(width,height);
        holder.setSizeFromLayout();

    }


    @Override
    public void setFormat(int format) {
        holder.setFormat(format);
    }

    @Override
    public void setKeepScreenOn(boolean screenOn) {

    }

    @Override
    public void setSizeFromLayout() {

        holder.setSizeFromLayout();
    }

    @Override
    public void setType(int type) {
        // The argument is discarded.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public Canvas lockCanvas() {
        return holder.lockCanvas();
    }
}
