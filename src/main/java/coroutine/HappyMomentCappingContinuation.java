/*
 * Continuation used by SettingsRepository.getHappyMomentCapping; the parent continuation goes to
 * the superclass, and each resume stores the result before calling getHappyMomentCapping again
 * with this object.
 */
package coroutine;

import kotlin.coroutines.Continuation;
import app.obvato.coroutine.SettingsRepository;
import com.zendavia.jedy_core_sdk.data.models.PreferenceKey;
import firebaseconfig.RemoteConfigInitializer;

public final class HappyMomentCappingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public SettingsRepository L$0;
    public RemoteConfigInitializer L$1;
    public PreferenceKey L$2;
    public int label;
    public final SettingsRepository repository;
    public Object result;
    public HappyMomentCappingContinuation(SettingsRepository settingsRepository, Continuation continuation) {
        super(continuation);
        this.repository = settingsRepository;
    }
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks label negative while preserving its low bits: label 3 turns into Integer.MIN_VALUE
        // + 3.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getHappyMomentCapping(this);
    }
}
