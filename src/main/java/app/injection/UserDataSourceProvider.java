package app.injection;

import YG.e_2;
import YG.i_2;
import app.cache2.UserDataSource;

public final class UserDataSourceProvider implements e_2<UserDataSource> {

    private static final class SingletonHolder {
        static final UserDataSourceProvider instance = new UserDataSourceProvider();
    }

    public static UserDataSourceProvider getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Static and stateless: every call, including those made through get, asks
     * ChargersProvider.INSTANCE again for the data source.
     */
    public static UserDataSource provideInstance() {
        return i_2.d(ChargersProvider.INSTANCE.provideUserDataSource());
    }

    @Override
    public UserDataSource get() {
        return provideInstance();
    }
}
