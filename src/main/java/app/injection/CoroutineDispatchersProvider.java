/*
 * Hands out CoroutineDispatchers by delegating each get to ChargersProvider.INSTANCE, through a
 * single lazily built factory.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.coroutines.CoroutineDispatchers;

public final class CoroutineDispatchersProvider implements Factory<CoroutineDispatchers> {

    private static final class SingletonHolder {
        /**
         * The JVM creates this only when getInstance first touches the holder, and only once even
         * under concurrent access.
         */
        static final CoroutineDispatchersProvider instance = new CoroutineDispatchersProvider();
    }

    public static CoroutineDispatchersProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static CoroutineDispatchers provideInstance() {
        // A null from the module throws.
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideCoroutineDispatchers());
    }

    @Override
    public CoroutineDispatchers get() {
        return provideInstance();
    }
}
