/*
 * The two color spaces a caller can choose from: sRGB and Display P3.
 */
package imageoptions;

public enum ColorSpace2 {
    SRGB,
    DISPLAY_P3
}
