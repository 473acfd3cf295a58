/*
 * Builds four shared ConfigPair constants once, at class load: a default and an alternative for
 * each of the sRGB and display profiles. Which int each one gets depends on
 * ClassValueSupport.HAS_CLASS_VALUE. The flag is read once, so all four constants follow the same
 * branch.
 */
package serialization;

import ads.callbacks.ConfigPair;
import ads.support.ClassValueSupport;

public abstract class Defaults {
    public static final ConfigPair DISPLAY_ALT;
    public static final ConfigPair DISPLAY_DEFAULT;
    public static final ConfigPair SRGB_ALT;
    public static final ConfigPair SRGB_DEFAULT;

    static {
        ProfileKind profileKind = ProfileKind.SRGB;
        boolean hasClassValue = ClassValueSupport.HAS_CLASS_VALUE;
        // The defaults use the int-then-ProfileKind constructor, and the alternatives below use
        // the ProfileOrder-then-int one.
        SRGB_DEFAULT = hasClassValue ? new ConfigPair(6, profileKind) : new ConfigPair(8, profileKind);
        ProfileKind displayKind = ProfileKind.DISPLAY;
        DISPLAY_DEFAULT = hasClassValue ? new ConfigPair(6, displayKind) : new ConfigPair(8, displayKind);
        ProfileOrder profileOrder = ProfileOrder.SRGB_FIRST;
        SRGB_ALT = hasClassValue ? new ConfigPair(profileOrder, 7) : new ConfigPair(profileOrder, 9);
        ProfileOrder displayOrder = ProfileOrder.DISPLAY_FIRST;
        DISPLAY_ALT = hasClassValue ? new ConfigPair(displayOrder, 7) : new ConfigPair(displayOrder, 9);
    }
}
