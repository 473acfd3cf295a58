package util;

/**
 * A mutable reference to one object, so that a value can be handed around and later cleared.
 * FlingRunnable keeps its OverScroller in one. The constructor's two arguments are only kept as
 * given (a size hint and a flag); they do not change how value is held.
 */
public final class ObjectHolder {
    /** Marker for "no value yet", for holders that must tell it apart from null. */
    public static final Object EMPTY = new Object();

    public final int sizeHint;
    public final boolean flag;
    public Object value;

    public ObjectHolder(int sizeHint, boolean flag) {
        this.sizeHint = sizeHint;
        this.flag = flag;
    }
}
