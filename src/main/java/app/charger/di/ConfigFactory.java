package app.charger.di;

import app.cache2.SessionUploadDataSource;

/**
 * Has no inputs and no state. Each call delegates to
 * JalraNiaModule.provideSessionUploadDataSource.
 */
public final class ConfigFactory implements dagger.internal.Factory<SessionUploadDataSource> {
    public static SessionUploadDataSource provideSessionUploadDataSource() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideSessionUploadDataSource());
    }

    @Override
    public SessionUploadDataSource get() {
        return provideSessionUploadDataSource();
    }
}
