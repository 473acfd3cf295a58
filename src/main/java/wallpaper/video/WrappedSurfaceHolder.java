/*
 * Forwards each SurfaceHolder call unchanged to the wrapped holder: callbacks, sizing, format,
 * canvas locking and the surface itself. setKeepScreenOn is the one method that does nothing.
 */
package wallpaper.video;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * Hands the wallpaper's SurfaceHolder to MediaPlayer. Everything goes to holder, except
 * setKeepScreenOn: MediaPlayer calls it, and a wallpaper's holder throws on it.
 */
public final class WrappedSurfaceHolder implements SurfaceHolder {
    /**
     * Must be assigned before the wrapper is used. Every forwarding method dereferences it, so a
     * null holder makes each call throw NullPointerException.
     */
    public SurfaceHolder holder;

    @Override
    public void addCallback(Callback callback) {
        holder.addCallback(callback);
    }

    @Override
    public void removeCallback(Callback callback) {
        holder.removeCallback(callback);
    }

    @Override
    public boolean isCreating() {
        return holder.isCreating();
    }

    @Override
    public void setType(int type) {
        holder.setType(type);
    }

    @Override
    public void setFixedSize(int width, int height) {
        holder.setFixedSize(width, height);
    }

    @Override
    public void setSizeFromLayout() {
        holder.setSizeFromLayout();
    }

    @Override
    public void setFormat(int format) {
        holder.setFormat(format);
    }

    /**
     * The flag is dropped here, so the wallpaper's holder never receives this call and no
     * keep-screen-on state changes.
     */
    @Override
    public void setKeepScreenOn(boolean screenOn) {
    }

    @Override
    public Canvas lockCanvas() {
        return holder.lockCanvas();
    }

    @Override
    public Canvas lockCanvas(Rect dirty) {
        return holder.lockCanvas(dirty);
    }

    @Override
    public void unlockCanvasAndPost(Canvas canvas) {
        holder.unlockCanvasAndPost(canvas);
    }

    @Override
    public Rect getSurfaceFrame() {
        return holder.getSurfaceFrame();
    }

    @Override
    public Surface getSurface() {
        return holder.getSurface();
    }
}
