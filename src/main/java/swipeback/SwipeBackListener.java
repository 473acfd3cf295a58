package swipeback;

/** Told when the content has been swiped off the screen. */
public interface SwipeBackListener {
    void onSwipeBack();
}
