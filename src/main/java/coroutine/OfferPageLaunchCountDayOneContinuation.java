/*
 * Continuation for SettingsRepository.getOfferPageLaunchCountDayOne2, keeping a label, the
 * repository and the latest result.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import app.obvato.coroutine.SettingsRepository;

public final class OfferPageLaunchCountDayOneContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;

    public final SettingsRepository repository;
    public Object result;
    public OfferPageLaunchCountDayOneContinuation(SettingsRepository settingsRepository, Continuation continuation) {
        super(continuation);
        this.repository = settingsRepository;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit leaves the low bits intact, so label 1 becomes Integer.MIN_VALUE +
        // 1 before the method runs again.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getOfferPageLaunchCountDayOne2(this);
    }
}
