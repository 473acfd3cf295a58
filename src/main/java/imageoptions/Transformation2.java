/*
 * A key that also turns one Resource into another at a target size.
 */
package imageoptions;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation2 extends Key {
    Resource transform(android.content.Context glideContext, Resource res, int width, int height);
}
