package app.zoom.view;

import android.widget.ImageView;

/**
 * Holds a saved translation, scale and ImageView scale type.
 */
public final class ImageTransform {
  public float startX;
  public float startY;
  /**
   * start scale.
   */
  public float startScale;
  /**
   * start scale type.
   *
   * @see android.widget.ImageView.ScaleType
   */
  public ImageView.ScaleType scaleType;
}
