package startup;

import hd.wallpaper.live.parallax.MyWallsApplication;

/**
 * Start-up work that HomeActivity runs off its first frame. Kind 4 runs on a background thread and
 * sends the collected user statistics (downloads, likes, views, searches) to the backend. Other
 * kinds have no work.
 */
public final class StartupRunnable implements Runnable {
    public final int kind;

    public StartupRunnable(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 4:
                try {
                    MyWallsApplication application = MyWallsApplication.instance;
                    if (application != null) {
                        application.syncUserStats();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default:
        }
    }
}
