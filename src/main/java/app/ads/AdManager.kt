package app.ads

/**
 * The ad manager has one class, ads.InterstitialManager; the ad jobs in this package name it
 * AdManager or InterstitialManager.
 */
typealias AdManager = ads.InterstitialManager

typealias InterstitialManager = ads.InterstitialManager

/**
 * The consent flow's callback: runs the caller's continuation (kind 1 tolerates a null one).
 */
typealias ConsentResultCallback = CallbackRunner
