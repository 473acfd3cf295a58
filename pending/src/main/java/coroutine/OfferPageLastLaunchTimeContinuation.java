package coroutine;

import Y5.d_2;

/**
 * Resume frame for getOfferPageLastLaunchTime2, which is re-entered with this object.
 */
public final class OfferPageLastLaunchTimeContinuation extends a6.c_2 {
    public int label;

    public final SettingsRepository repository;
    public Object result;
    public OfferPageLastLaunchTimeContinuation(SettingsRepository settingsRepository, d_2 continuation) {
        super(continuation);
        this.repository = settingsRepository;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set; the low bits of label are kept.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getOfferPageLastLaunchTime2(this);
    }
}
