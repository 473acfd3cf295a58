package events;

/**
 * A listener of the app's event bus (service.ServiceHelper): it gets every message posted to the
 * channels it registered with, on the main thread.
 */
public interface MessageListener {
    /**
     * @param what  the message code
     * @param value the message's payload, or null
     * @return unused by the bus
     */
    int handleMessage(int what, Object value);
}
