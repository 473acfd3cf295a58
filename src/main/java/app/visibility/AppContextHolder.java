/*
 * Process-wide singleton holding one mutable Context field, which stays null until something
 * assigns it.
 */
package app.visibility;

import android.content.Context;

public final class AppContextHolder {
    public static final AppContextHolder INSTANCE;
    public Context context;

    static {
        INSTANCE = new AppContextHolder();
    }
}
