package app.injection;

import YG.e_2;
import YG.i_2;
import dispatchers.CoroutineDispatchers;

public final class CoroutineDispatchersProvider implements e_2<CoroutineDispatchers> {

    /**
     * The holder class is initialized lazily and only once. Concurrent first calls to getInstance
     * therefore all see the same provider object.
     */
    private static final class SingletonHolder {
        static final CoroutineDispatchersProvider instance = new CoroutineDispatchersProvider();
    }

    public static CoroutineDispatchersProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static CoroutineDispatchers provideInstance() {
        return i_2.d(ChargersProvider.INSTANCE.provideCoroutineDispatchers());
    }

    @Override
    public CoroutineDispatchers get() {
        return provideInstance();
    }
}
