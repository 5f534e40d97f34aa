package app.injection;

import YG.e_2;
import YG.i_2;
import charger.worker.ChargerWorkerDependencies;

public final class ChargerWorkerDependenciesProvider implements e_2<ChargerWorkerDependencies> {

    /**
     * The holder defers construction until getInstance first runs. The JVM then guarantees a
     * single provider, though get still fetches the dependencies anew each call.
     */
    private static final class SingletonHolder {
        static final ChargerWorkerDependenciesProvider instance = new ChargerWorkerDependenciesProvider();
    }

    public static ChargerWorkerDependenciesProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static ChargerWorkerDependencies provideInstance() {
        return i_2.d(ChargersProvider.INSTANCE.provideChargerWorkerDependencies());
    }

    @Override
    public ChargerWorkerDependencies get() {
        return provideInstance();
    }
}
