package wallpaper.render;

/**
 * The fallback config chooser when the engine has none set: the engine asks for 4-4-4 with a
 * 16-bit depth buffer and then lowers the colour sizes to 5-6-5.
 */
public class SimpleEGLConfigChooser extends ComponentSizeChooser {
    public SimpleEGLConfigChooser(int redSize, int greenSize, int blueSize, int depthSize, int clientVersion) {
        super(redSize, greenSize, blueSize, depthSize, clientVersion);
    }
}
