package app.zoom.view;

/**
 * Zoom states.
 */
public enum ZoomState {
  /**
   * Does not zoom now.
   */
  NONE,
  /**
   * Dragging.
   */
  DRAG,
  /**
   * Zooming in or out.
   */
  ZOOM,
  /**
   * Fling.
   */
  FLING,
  /**
   * Animated zoom.
   * work without touch input.
   */
  ANIMATE_ZOOM;
}
