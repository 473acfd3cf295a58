/*
 * Holds one language entry: a display name, a flag drawable and a language code.
 */
package hd.wallpaper.live.parallax.Model;

import android.graphics.drawable.Drawable;

public class LanguageModel
{
    private Drawable flag;
    private String lName;
    private String langCode;

    public LanguageModel() {
    }

    /**
     * Parameter order is name, flag, code. langCode has no setter, so only this constructor sets
     * it; the no-argument constructor leaves it null.
     */
    public LanguageModel(String name, Drawable flag, String lCode)
    {
        this.lName = name;
        this.flag = flag;
        this.langCode = lCode;
    }

    public Drawable getFlag() {
        return flag;
    }

    public String getLangCode() {
        return langCode;
    }

    public String getlName() {
        return lName;
    }

    public void setFlag(Drawable flag) {
        this.flag = flag;
    }
    public void setlName(String lName) {
        this.lName = lName;
    }
}
