/*
 * Contract for writing data to a file under given options, returning success.
 */
package imageoptions;

import java.io.File;

public interface FileEncoder {
    boolean encode(Object data, File file, Options options);
}
