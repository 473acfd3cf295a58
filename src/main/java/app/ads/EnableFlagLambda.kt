/*
 * Callable object that marks an ad as shown when invoked.
 */
package app.ads

object EnableFlagLambda: ()->Unit{
    override operator fun invoke(){
        AdsAnalyticsManager.adShown = true;
    }
}
