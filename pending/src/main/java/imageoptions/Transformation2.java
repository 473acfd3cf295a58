package imageoptions;

import D.J_2;

/**
 * Extends Key, so each transformation takes part in cache identity.
 */
public interface Transformation2 extends Key {
    J_2 transform(com.bumptech.glide.e glideContext, J_2 res, int width, int height);
}
