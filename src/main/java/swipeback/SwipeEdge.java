package swipeback;

/** How the drag direction is chosen: EDGE follows the layout's drag edge only. */
public enum SwipeEdge {
    EDGE, VERTICAL, HORIZONTAL
}
