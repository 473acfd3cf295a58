package swipeback;

/** The way the content is pulled off: BOTTOM pulls it down, TOP up, LEFT and RIGHT sideways. */
public enum SwipeDirection {
    LEFT, TOP, RIGHT, BOTTOM
}
