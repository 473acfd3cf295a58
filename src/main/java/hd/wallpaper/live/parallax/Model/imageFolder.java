/*
 * Mutable record built empty and filled through its setters; the picture count is the one field
 * with no setter and only grows, one step per addpics call, from its start at zero.
 */
package hd.wallpaper.live.parallax.Model;

/** A MediaStore image folder: its path, name, picture count and one picture to show for it. */
public class imageFolder {
    private String path;
    private String FolderName;
    private int numberOfPics = 0;
    private String firstPic;

    public imageFolder() {
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFolderName() {
        return FolderName;
    }

    public void setFolderName(String folderName) {
        FolderName = folderName;
    }

    public int getNumberOfPics() {
        return numberOfPics;
    }

    /**
     * Adds exactly one each call; nothing lowers or resets the count.
     */
    public void addpics() {
        this.numberOfPics++;
    }

    public String getFirstPic() {
        return firstPic;
    }

    public void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }
}
