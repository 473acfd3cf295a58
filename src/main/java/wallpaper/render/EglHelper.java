package wallpaper.render;

import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;

/**
 * EGL display, context and window surface of GLRenderThread, made with the chooser and factories
 * the engine hands in. Used only on the render thread.
 *
 * On a machine with no EGL (no GPU, as under Robolectric) start() does not throw: egl becomes the
 * NoDeviceEgl stand-in, the helper has no context and createSurface returns no GL, so the render
 * loop and the renderer still run and their GL calls draw nothing. With a display everything goes
 * through EGL as usual.
 */
public final class EglHelper {
    private static final String TAG = "GLRenderThread";

    public EGL10 egl;
    public EGLDisplay eglDisplay;
    public EGLSurface eglSurface;
    public EGLConfig eglConfig;
    public EGLContext eglContext;
    public GLSurfaceView.EGLConfigChooser configChooser;
    public GLSurfaceView.EGLContextFactory contextFactory;
    public GLSurfaceView.EGLWindowSurfaceFactory windowSurfaceFactory;
    public GLSurfaceView.GLWrapper glWrapper;
    /**
     * True when no EGL display could be opened.
     */
    public boolean noDisplay;

    /**
     * Opens the display, picks the config and makes the context. Throws when a display exists but
     * the context cannot be made.
     */
    public void start() {
        try {
            egl = (EGL10) EGLContext.getEGL();
            eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        } catch (LinkageError e) {
            // The platform's EGL has no native part here (no GPU); its constants cannot load either.
            Log.w(TAG, "No EGL on this machine; frames are rendered without a surface");
            egl = new NoDeviceEgl();
            eglDisplay = null;
            noDisplay = true;
            eglContext = null;
            eglSurface = null;
            return;
        }
        if (eglDisplay == null || eglDisplay == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(eglDisplay, new int[2])) {
            Log.w(TAG, "No EGL display; frames are rendered without a surface");
            noDisplay = true;
            eglContext = null;
            eglSurface = null;
            return;
        }
        noDisplay = false;
        eglConfig = configChooser.chooseConfig(egl, eglDisplay);
        eglContext = contextFactory.createContext(egl, eglDisplay, eglConfig);
        if (eglContext == null || eglContext == EGL10.EGL_NO_CONTEXT) {
            eglContext = null;
            throw new RuntimeException("createContext failed: " + egl.eglGetError());
        }
        eglSurface = null;
    }

    /**
     * Replaces the window surface with one on holder and makes the context current on it. Returns
     * the GL of the context, or null when there is no display or no surface could be made.
     */
    public GL createSurface(SurfaceHolder holder) {
        destroySurface();
        if (noDisplay || eglContext == null) {
            return null;
        }
        eglSurface = windowSurfaceFactory.createWindowSurface(egl, eglDisplay, eglConfig, holder);
        if (eglSurface == null || eglSurface == EGL10.EGL_NO_SURFACE) {
            Log.w(TAG, "createWindowSurface failed: " + egl.eglGetError());
            eglSurface = null;
            return null;
        }
        if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
            Log.w(TAG, "eglMakeCurrent failed: " + egl.eglGetError());
        }
        GL gl = eglContext.getGL();
        if (glWrapper != null) {
            gl = glWrapper.wrap(gl);
        }
        return gl;
    }

    private void destroySurface() {
        if (eglSurface != null && eglSurface != EGL10.EGL_NO_SURFACE) {
            egl.eglMakeCurrent(eglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            windowSurfaceFactory.destroySurface(egl, eglDisplay, eglSurface);
        }
        eglSurface = null;
    }

    /**
     * Destroys the context and closes the display. GLRenderThread releases the surface first.
     */
    public void finish() {
        if (eglContext != null) {
            contextFactory.destroyContext(egl, eglDisplay, eglContext);
            eglContext = null;
        }
        if (eglDisplay != null && !noDisplay) {
            egl.eglTerminate(eglDisplay);
        }
        eglDisplay = null;
    }
}
