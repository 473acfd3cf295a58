package imageoptions;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import E.g_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reports image type and orientation from either a ByteBuffer or an InputStream.
 */
public interface ImageTypeParser {
    ImageHeaderParser$ImageType getType(ByteBuffer buffer) throws IOException;

    int getOrientation(ByteBuffer buffer, g_2 bufferPool) throws IOException;

    ImageHeaderParser$ImageType getType(InputStream is) throws IOException;

    int getOrientation(InputStream is, g_2 bufferPool) throws IOException;
}
