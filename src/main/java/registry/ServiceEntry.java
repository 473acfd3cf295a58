package registry;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Vector;

import events.MessageListener;

/**
 * One channel of the app's event bus (service.ServiceHelper): its {@link #key} and its registered
 * listeners ({@link #items}). A posted message goes to every listener registered at that moment,
 * on the main thread: at once when posted from it, otherwise through the main looper.
 */
public class ServiceEntry {
    public int key;
    public Vector<Object> items = new Vector<>();

    private static Handler mainHandler;

    public void register(MessageListener listener) {
        if (listener != null && !items.contains(listener)) {
            items.addElement(listener);
        }
    }

    public void unregister(MessageListener listener) {
        items.removeElement(listener);
    }

    public void addListener(MessageListener listener) {
        register(listener);
    }

    public void removeListener(MessageListener listener) {
        unregister(listener);
    }

    public void post(final int what, final Object value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(what, value);
            return;
        }
        synchronized (ServiceEntry.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliver(what, value);
            }
        });
    }

    public void dispatch(int what, Object value) {
        post(what, value);
    }

    public void publish(int what, Object value) {
        post(what, value);
    }

    private void deliver(int what, Object value) {
        // A copy, so a listener may unregister itself (or register another) while handling.
        ArrayList<Object> listeners;
        synchronized (items) {
            listeners = new ArrayList<>(items);
        }
        for (Object listener : listeners) {
            if (items.contains(listener)) {
                ((MessageListener) listener).handleMessage(what, value);
            }
        }
    }
}
