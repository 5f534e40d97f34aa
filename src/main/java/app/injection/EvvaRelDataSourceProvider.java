package app.injection;

import YG.e_2;
import YG.i_2;
import app.cache2.EvvaRelDataSource;

public final class EvvaRelDataSourceProvider implements e_2<EvvaRelDataSource> {

    private static final class SingletonHolder {
        static final EvvaRelDataSourceProvider instance = new EvvaRelDataSourceProvider();
    }

    public static EvvaRelDataSourceProvider getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Stateless static path: each call goes to ChargersProvider.INSTANCE. The singleton returned
     * by getInstance adds no caching of the returned object.
     */
    public static EvvaRelDataSource provideInstance() {
        return i_2.d(ChargersProvider.INSTANCE.provideEvvaRelDataSource());
    }

    @Override
    public EvvaRelDataSource get() {
        return provideInstance();
    }
}
