package manager;

import utils.AdClosedListener;

/**
 * The house-ad manager's state: while adListener is set, the house interstitial reports its show and
 * close to the application.
 */
public class AdManager {
    public static AdClosedListener adListener = null;
}
