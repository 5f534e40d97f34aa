/*
 * Supplies ChargerWorkerDependencies from ChargersProvider.INSTANCE through one shared, lazily
 * created factory object.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import charger.worker.ChargerWorkerDependencies;

public final class ChargerWorkerDependenciesProvider implements Factory<ChargerWorkerDependencies> {

    private static final class SingletonHolder {
        static final ChargerWorkerDependenciesProvider instance = new ChargerWorkerDependenciesProvider();
    }

    public static ChargerWorkerDependenciesProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static ChargerWorkerDependencies provideInstance() {
        // The module is asked on every call, so whether callers share one dependencies object is
        // up to that module. A null return throws.
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideChargerWorkerDependencies());
    }

    @Override
    public ChargerWorkerDependencies get() {
        return provideInstance();
    }
}
