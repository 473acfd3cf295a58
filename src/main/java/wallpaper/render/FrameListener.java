package wallpaper.render;

/**
 * Asks for one more frame. The wallpaper engine wakes its GL thread; ParallaxActivity asks its
 * GLSurfaceView. ParallaxRenderer and its easing tick call it whenever the picture changed.
 */
public interface FrameListener {
    void requestRender();
}
