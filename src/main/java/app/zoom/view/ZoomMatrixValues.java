/*
 * Plain holder pairing a float array of values with one scale.
 */
package app.zoom.view;

public final class ZoomMatrixValues {
  public float[] values;
  public float scale;

}
