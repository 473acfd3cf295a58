/*
 * Immutable pair of link text and target URL; both final fields are set once in the constructor.
 */
package hd.wallpaper.live.parallax.Model;

public final class ClickableLink {

    private final String clickableText;

    private final String url;

    public ClickableLink(String clickTextValue, String clickLink) {
        this.clickableText = clickTextValue;
        this.url = clickLink;
    }

    public final String getClickableText() {
        return this.clickableText;
    }

    public final String getUrl() {
        return this.url;
    }
}
