package app.common;

import com.android.installreferrer.api.InstallReferrerClient;

import app.listeners.MultiTargetListener;
import hd.wallpaper.live.parallax.MyWallsApplication;
import prefs.AppPreferences;
import service.ServiceHelper;

/**
 * A start-up step run on the UI thread. Kind 3 (from the splash's WorkerThread, once the
 * preferences are ready) reads the install referrer: MultiTargetListener kind 1 stores it and
 * posts event 8 on bus entry 3, which lets the splash go on to check_user. When the referrer was
 * already sent, event 8 is posted at once.
 */
public final class UiAction implements Runnable {
    public final int kind;

    public UiAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind != 3) {
            return;
        }
        MyWallsApplication app = MyWallsApplication.instance;
        if (AppPreferences.getInstance(app).sharedPreferences.getBoolean("REFERER_SEND", false)) {
            ServiceHelper.getInstance().findOrCreateEntry(3).post(8, null);
            return;
        }
        try {
            InstallReferrerClient client = InstallReferrerClient.newBuilder(app).build();
            app.installReferrerClient = client;
            client.startConnection(new MultiTargetListener(app, 1));
        } catch (Exception e) {
            e.printStackTrace();
            ServiceHelper.getInstance().findOrCreateEntry(3).post(8, null);
        }
    }
}
