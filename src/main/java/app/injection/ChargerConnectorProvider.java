package app.injection;

import YG.e_2;
import YG.i_2;
import app.charger2.ChargerConnector;

public final class ChargerConnectorProvider implements e_2<ChargerConnector> {

    /**
     * The nested holder defers creating the provider until getInstance first runs. The JVM's class
     * initialization guarantees a single instance.
     */
    private static final class SingletonHolder {
        static final ChargerConnectorProvider instance = new ChargerConnectorProvider();
    }

    public static ChargerConnectorProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static ChargerConnector provideInstance() {
        return i_2.d(ChargersProvider.INSTANCE.provideChargerConnector());
    }

    @Override
    public ChargerConnector get() {
        return provideInstance();
    }
}
