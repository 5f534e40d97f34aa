/*
 * Supplies a kotlinx CoroutineScope from ChargersProvider.INSTANCE, forwarding each get to the
 * static provideInstance.
 */
package app.injection;

import kotlinx.coroutines.CoroutineScope;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScopeProvider implements Factory<CoroutineScope> {

    private static final class SingletonHolder {
        static final ScopeProvider instance = new ScopeProvider();
    }

    public static ScopeProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static CoroutineScope provideInstance() {
        // Not cached here: the module is asked on every call, and a null scope throws.
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideScope());
    }

    @Override
    public CoroutineScope get() {
        return provideInstance();
    }
}
