/*
 * Gives out ChargerConnector by delegating to ChargersProvider.INSTANCE. getInstance returns one
 * factory object, which the JVM creates once, on first access of the holder class.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.charger2.ChargerConnector;

public final class ChargerConnectorProvider implements Factory<ChargerConnector> {

    private static final class SingletonHolder {
        static final ChargerConnectorProvider instance = new ChargerConnectorProvider();
    }

    public static ChargerConnectorProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static ChargerConnector provideInstance() {
        // A null from the module is rejected with an exception rather than passed on.
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideChargerConnector());
    }

    @Override
    public ChargerConnector get() {
        return provideInstance();
    }
}
