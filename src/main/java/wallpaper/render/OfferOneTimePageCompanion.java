package wallpaper.render;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * EGL context factory of the 4D wallpaper's GL thread. clientVersion 0 leaves the version to EGL;
 * the engine sets 2 for OpenGL ES 2.0.
 */
public final class OfferOneTimePageCompanion implements GLSurfaceView.EGLContextFactory {
    // EGL_CONTEXT_CLIENT_VERSION
    private static final int CLIENT_VERSION_ATTRIBUTE = 0x3098;

    public int clientVersion;

    @Override
    public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
        int[] attributes = {CLIENT_VERSION_ATTRIBUTE, clientVersion, EGL10.EGL_NONE};
        return egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, clientVersion != 0 ? attributes : null);
    }

    @Override
    public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
        if (!egl.eglDestroyContext(display, context)) {
            Log.e("GLRenderThread", "eglDestroyContext failed: " + egl.eglGetError());
        }
    }
}
