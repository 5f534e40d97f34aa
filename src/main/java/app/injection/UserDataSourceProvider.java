/*
 * Gives out UserDataSource by delegating each get to ChargersProvider.INSTANCE, via one lazily
 * created factory object.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.cache2.UserDataSource;

public final class UserDataSourceProvider implements Factory<UserDataSource> {

    private static final class SingletonHolder {
        static final UserDataSourceProvider instance = new UserDataSourceProvider();
    }

    public static UserDataSourceProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static UserDataSource provideInstance() {
        // Nothing is stored between calls, and a null from the module becomes an exception.
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideUserDataSource());
    }

    @Override
    public UserDataSource get() {
        return provideInstance();
    }
}
