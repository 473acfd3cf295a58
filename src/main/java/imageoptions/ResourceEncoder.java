/*
 * File encoder that also reports an encode strategy for the given options.
 */
package imageoptions;

public interface ResourceEncoder extends FileEncoder {
    int getEncodeStrategy(Options options);
}
