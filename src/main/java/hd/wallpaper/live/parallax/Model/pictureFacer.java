/*
 * Plain holder with no logic of its own: every field starts null and is filled through its setter,
 * and the size is kept as text, so any formatting or parsing of it is left to the caller.
 */
package hd.wallpaper.live.parallax.Model;

/** A MediaStore picture: display name, file path and size. */
public class pictureFacer {
    private String picturName;
    private String picturePath;
    private String pictureSize;

    public pictureFacer() {
    }

    public String getPicturName() {
        return picturName;
    }

    public void setPicturName(String picturName) {
        this.picturName = picturName;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public void setPicturePath(String picturePath) {
        this.picturePath = picturePath;
    }

    public String getPictureSize() {
        return pictureSize;
    }

    public void setPictureSize(String pictureSize) {
        this.pictureSize = pictureSize;
    }
}
