package imageoptions;

import D.J_2;

import java.io.IOException;

public interface ResourceDecoder {
    /**
     * width and height are the requested target size for the decoded resource.
     */
    J_2 decode(Object source, int width, int height, Options options) throws IOException;

    boolean handles(Object source, Options options) throws IOException;
}
