package swipeback;

/** A screen that closes itself when its content is swiped off. */
public interface SwipeFinishListener {
    void onSwipeBack();
}
