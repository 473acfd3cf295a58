/*
 * Contract for reading an image's type and orientation from its header, from either a ByteBuffer
 * or an InputStream. The orientation calls also receive a Glide ArrayPool.
 */
package imageoptions;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser {
    ImageType getType(ByteBuffer buffer) throws IOException;

    int getOrientation(ByteBuffer buffer, ArrayPool bufferPool) throws IOException;

    ImageType getType(InputStream is) throws IOException;

    int getOrientation(InputStream is, ArrayPool bufferPool) throws IOException;
}
