/*
 * Runs a dedicated GL thread whose loop waits on a shared monitor until a frame is due. A frame is
 * due once a surface exists, EGL is started, the size is positive and a frame is requested or mode
 * is continuous. It then creates the window surface when needed, sends the created, changed and
 * draw callbacks to the renderer, and swaps buffers. Other threads steer it only by changing the
 * public state fields under stateLock and calling notifyAll. The loop reads those fields in one
 * locked pass and renders outside the lock. When the loop ends, normally or by exception, EGL is
 * released and the helper finished under the lock.
 */
package wallpaper.render;

import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.SurfaceHolder;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

import threading.ThreadMonitor;

public final class GLRenderThread extends Thread {
  /**
   * Monitor the loop waits on and that callers lock before changing the state fields below.
   */
  public final ThreadMonitor stateLock = new ThreadMonitor(this, 5);
  public final GLSurfaceView.Renderer renderer;
  public final GLSurfaceView.EGLConfigChooser configChooser;
  public final GLSurfaceView.EGLContextFactory contextFactory;
  public final GLSurfaceView.EGLWindowSurfaceFactory windowSurfaceFactory;
  public final GLSurfaceView.GLWrapper glWrapper;
  public EglHelper eglHelper;
  // State changed in lock
  public boolean surfaceReady;
  public boolean eglReady;
  public int width = 0;
  public int height = 0;
  public boolean exitRequested = false;
  public boolean renderRequested = true;
  public int renderMode = 1;
  public boolean glReleased;
  public boolean sizeChanged = true;
  public SurfaceHolder surfaceHolder;
  public GLRenderThread owner;

  public GLRenderThread(
          ParallaxRenderer renderer, GLSurfaceView.EGLConfigChooser eglchooser,
          GLSurfaceView.EGLContextFactory eglcontextfactory, GLSurfaceView.EGLWindowSurfaceFactory eglwindowsurfacefactory) {
    new ArrayList<>();
    this.renderer = renderer;
    this.configChooser = eglchooser;
    this.contextFactory = eglcontextfactory;
    this.windowSurfaceFactory = eglwindowsurfacefactory;
    this.glWrapper = null;
  }

  /**
   * Builds the EglHelper from the constructor's chooser and factories, then runs one pass per
   * frame until exitRequested is seen. The locked section copies width and height into locals, so
   * each frame uses one consistent size.
   */
  public final void renderLoop() throws InterruptedException {
    EglHelper egl = new EglHelper();
    egl.configChooser = this.configChooser;
    egl.contextFactory = this.contextFactory;
    egl.windowSurfaceFactory = this.windowSurfaceFactory;
    egl.glWrapper = this.glWrapper;
    this.eglHelper = egl;

    try {
      GL10 gl = null;

      // Both start true so the first frame after start reports creation and size to the renderer.
      boolean tellRendererSurfaceCreated = true;
      boolean tellRendererSurfaceChanged = true;

      while (!isExiting()) {
        boolean eglCreated;
        int w;
        int h;
        boolean createSurface;

        synchronized (this.stateLock) {
          eglCreated = false;
          // Every flag is re-checked after each wake-up, since notifyAll is also sent for changes
          // that do not make a frame due.
          while (true) {
            if (!this.surfaceReady) {
              // Without a surface, EGL is torn down once. glReleased stops repeats, and notifyAll
              // wakes a caller waiting in surface teardown.
              if (!this.glReleased) {
                this.releaseEgl();
                this.glReleased = true;
                this.stateLock.notifyAll();
              }
            } else if (!this.eglReady && this.stateLock.tryAcquire(this)) {
              this.eglReady = true;
              this.eglHelper.start();
              this.renderRequested = true;
              eglCreated = true;
            }

            // Checked after the release step and before drawing, so an exit request returns at
            // once; the finally block still cleans up.
            if (exitRequested) {
              return;
            }

            boolean ready = this.surfaceReady;
            if (ready && eglReady) {
              w = this.width;
              if (w > 0) {
                h = this.height;
                // RENDERMODE_CONTINUOUSLY is 1, so with the default renderMode every pass draws;
                // in any other mode a pass needs renderRequested.
                if (h > 0 && (renderRequested || renderMode == GLSurfaceView.RENDERMODE_CONTINUOUSLY)) {
                  createSurface = this.sizeChanged;
                  this.sizeChanged = false;
                  this.renderRequested = false;
                  // A surface that returned after EGL was released needs a new window surface;
                  // clearing glReleased and notifying lets waiters see the change.
                  if (ready && this.glReleased) {
                    this.glReleased = false;
                    this.stateLock.notifyAll();
                    createSurface = true;
                  }
                  break;
                }
              }
            }
            // Releases stateLock while blocked; any setter's notifyAll resumes the re-check above.
            this.stateLock.wait();
          }
        }

        if (eglCreated) {
          tellRendererSurfaceCreated = true;
          createSurface = true;
        }

        if (createSurface) {
          // Runs outside the lock with the holder last stored by the engine; the returned GL
          // object is reused until the next creation.
          gl = (GL10) this.eglHelper.createSurface(this.surfaceHolder);
          tellRendererSurfaceChanged = true;
        }

        if (tellRendererSurfaceCreated) {
          this.renderer.onSurfaceCreated(gl, (EGLConfig) this.eglHelper.eglConfig);
          tellRendererSurfaceCreated = false;
        }

        if (tellRendererSurfaceChanged) {
          this.renderer.onSurfaceChanged(gl, w, h);
          tellRendererSurfaceChanged = false;
        }

        if (w > 0 && h > 0) {
          this.renderer.onDrawFrame(gl);

          EglHelper helper = this.eglHelper;
          ((EGL10) helper.egl).eglSwapBuffers((EGLDisplay) helper.eglDisplay, (EGLSurface) helper.eglSurface);
          ((EGL10) helper.egl).eglGetError();
          // The 10 ms sleep after each swap caps the loop at about 100 frames per second.
          Thread.sleep(10L);
        }
      }
    } finally {
      // Reached on normal exit, on the early return and on exceptions.
      synchronized (this.stateLock) {
        this.releaseEgl();
        this.eglHelper.finish();
      }
    }
  }

  public final boolean isExiting() {
    synchronized (this.stateLock) {
      return this.exitRequested;
    }
  }

  /**
   * Does nothing unless eglReady, so repeated calls are harmless. The context is unbound before
   * the factory destroys the window surface. eglSurface is cleared so the next start builds a new
   * one. Owner is cleared only if it is this thread. The nested synchronized is reentrant when the
   * caller already holds stateLock.
   */
  public final void releaseEgl() {
    if (this.eglReady) {
      this.eglReady = false;
      EglHelper egl = this.eglHelper;
      EGLSurface eglSurface = (EGLSurface) egl.eglSurface;
      if (eglSurface != null) {
        EGLSurface noSurface = EGL10.EGL_NO_SURFACE;
        if (eglSurface != noSurface) {
          ((EGL10) egl.egl).eglMakeCurrent((EGLDisplay) egl.eglDisplay, noSurface, noSurface, EGL10.EGL_NO_CONTEXT);
          EGL10 eglApi = (EGL10) egl.egl;
          EGLDisplay display = (EGLDisplay) egl.eglDisplay;
          EGLSurface surface = (EGLSurface) egl.eglSurface;
          ((GLSurfaceView.EGLWindowSurfaceFactory) egl.windowSurfaceFactory).destroySurface(eglApi, display, surface);
          egl.eglSurface = null;
        }
      }

      ThreadMonitor monitor = this.stateLock;
      synchronized (monitor) {
        GLRenderThread thread = (GLRenderThread) monitor.target;
        if (thread.owner == this) {
          thread.owner = null;
        }
        monitor.notifyAll();
      }
    }
  }

  @Override
  public void run() {
    ThreadMonitor thread_observer = this.stateLock;

    // Any exception ends the thread and is logged; the monitor is released in every case.
    this.setName("GLThread " + getId());
    try {
      renderLoop();

    } catch (Exception e) {
      // InterruptedException from wait or sleep also ends up here.
      Log.e("GLRenderThread", "Render thread stopped", e);
    } finally {
      thread_observer.release(this);
    }
  }
}
