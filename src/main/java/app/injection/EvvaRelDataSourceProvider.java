/*
 * Supplies EvvaRelDataSource from ChargersProvider.INSTANCE. get only forwards to the static
 * provideInstance, which callers may use without any factory object.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.cache2.EvvaRelDataSource;

public final class EvvaRelDataSourceProvider implements Factory<EvvaRelDataSource> {

    private static final class SingletonHolder {
        static final EvvaRelDataSourceProvider instance = new EvvaRelDataSourceProvider();
    }

    public static EvvaRelDataSourceProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static EvvaRelDataSource provideInstance() {
        // Each call reaches the module again, and a null is rejected with an exception.
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideEvvaRelDataSource());
    }

    @Override
    public EvvaRelDataSource get() {
        return provideInstance();
    }
}
