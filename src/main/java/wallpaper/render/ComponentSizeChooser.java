/*
 * Chooses an EGL config for GLSurfaceView in two passes: chooseConfig(egl, display) asks EGL for
 * every config matching a spec built from the stored sizes, and the three-argument chooseConfig
 * then keeps the first exact colour match. Alpha and stencil start at zero, and the fields stay
 * public and writable, so changing them before a choice changes what is picked. Every failure ends
 * in IllegalArgumentException instead of a null config.
 */
package wallpaper.render;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Picks the first EGL config whose colour sizes match exactly and whose depth is at least the one
 * asked for. The last argument is the EGL client version; 2 asks for an OpenGL ES 2.0 config.
 */
public class ComponentSizeChooser implements GLSurfaceView.EGLConfigChooser {
    public int redSize;
    public int greenSize;
    public int blueSize;
    public int alphaSize;
    public int depthSize;
    public int stencilSize;
    public final int clientVersion;

    public ComponentSizeChooser(int redSize, int greenSize, int blueSize, int depthSize, int clientVersion) {
        this.redSize = redSize;
        this.greenSize = greenSize;
        this.blueSize = blueSize;
        // Alpha and stencil are not constructor arguments; with alpha at zero, the exact match
        // below rejects configs that have an alpha channel.
        this.alphaSize = 0;
        this.depthSize = depthSize;
        this.stencilSize = 0;
        this.clientVersion = clientVersion;
    }

    @Override
    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display) {
        // eglChooseConfig is called twice: first with no array to learn the count, then with an
        // array of that size to fetch the configs.
        int[] spec = configSpec();
        int[] count = new int[1];
        if (!egl.eglChooseConfig(display, spec, null, 0, count)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }
        // A zero count throws here, so the array below always has at least one slot.
        if (count[0] <= 0) {
            throw new IllegalArgumentException("No configs match configSpec");
        }
        EGLConfig[] configs = new EGLConfig[count[0]];
        if (!egl.eglChooseConfig(display, spec, configs, configs.length, count)) {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
        // EGL treats spec sizes as minimums, so its matches may have larger colour sizes; this
        // pass keeps exact colour matches only. Asking 5,6,5 with depth 16, a config of 8,8,8 is
        // skipped while 5,6,5 with depth 24 is taken.
        EGLConfig config = chooseConfig(egl, display, configs);
        if (config == null) {
            throw new IllegalArgumentException("No config chosen");
        }
        return config;
    }

    public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs) {
        for (EGLConfig config : configs) {
            int d = attribute(egl, display, config, EGL10.EGL_DEPTH_SIZE);
            int s = attribute(egl, display, config, EGL10.EGL_STENCIL_SIZE);
            // Depth and stencil are minimums here: more bits pass, fewer are skipped.
            if (d < depthSize || s < stencilSize) {
                continue;
            }
            if (attribute(egl, display, config, EGL10.EGL_RED_SIZE) == redSize
                    && attribute(egl, display, config, EGL10.EGL_GREEN_SIZE) == greenSize
                    && attribute(egl, display, config, EGL10.EGL_BLUE_SIZE) == blueSize
                    && attribute(egl, display, config, EGL10.EGL_ALPHA_SIZE) == alphaSize) {
                // The first fitting config in EGL's returned order wins; later ones are never
                // examined.
                return config;
            }
        }
        return null;
    }

    private int[] configSpec() {
        // Any version other than 2 leaves the renderable type out of the spec, so EGL's default
        // for it applies.
        if (clientVersion != 2) {
            return new int[]{EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize, EGL10.EGL_BLUE_SIZE, blueSize,
                    EGL10.EGL_ALPHA_SIZE, alphaSize, EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize,
                    EGL10.EGL_NONE};
        }
        // 0x3040 is EGL_RENDERABLE_TYPE and 4 is EGL_OPENGL_ES2_BIT.
        return new int[]{EGL10.EGL_RED_SIZE, redSize, EGL10.EGL_GREEN_SIZE, greenSize, EGL10.EGL_BLUE_SIZE, blueSize,
                EGL10.EGL_ALPHA_SIZE, alphaSize, EGL10.EGL_DEPTH_SIZE, depthSize, EGL10.EGL_STENCIL_SIZE, stencilSize,
                0x3040, 4, EGL10.EGL_NONE};
    }

    private static int attribute(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute) {
        int[] value = new int[1];
        // A failed attribute query reads as 0, so that config fails any nonzero size check but
        // passes a zero one.
        return egl.eglGetConfigAttrib(display, config, attribute, value) ? value[0] : 0;
    }
}
