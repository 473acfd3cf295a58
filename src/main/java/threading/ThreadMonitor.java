package threading;

import wallpaper.render.GLRenderThread;

/**
 * Lock and wait/notify monitor of a GLRenderThread. Only one thread may own an EGL context at a
 * time; the owner is kept in target.owner.
 */
public final class ThreadMonitor {
    public final GLRenderThread target;
    public final int kind;

    public ThreadMonitor(GLRenderThread target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Makes thread the EGL owner when nobody else owns it. Returns whether thread owns it now.
     */
    public synchronized boolean tryAcquire(GLRenderThread thread) {
        if (target.owner == thread || target.owner == null) {
            target.owner = thread;
            notifyAll();
            return true;
        }
        return false;
    }

    /**
     * Called when thread exits: it gives up ownership and waiters are woken.
     */
    public synchronized void release(GLRenderThread thread) {
        if (target.owner == thread) {
            target.owner = null;
        }
        notifyAll();
    }
}
