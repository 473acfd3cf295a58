/*
 * Contract for decoding a source into a Resource at a target width and height, and for checking
 * whether a source is handled.
 */
package imageoptions;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceDecoder {
    Resource decode(Object source, int width, int height, Options options) throws IOException;

    boolean handles(Object source, Options options) throws IOException;
}
