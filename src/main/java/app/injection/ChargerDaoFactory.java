package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.pin.dao.EvnoRelDao;
import com.privorio.sdk.database.charger.ChargerDatabase;

/**
 * Supplies the EvnoRelDao that DatabaseModule.INSTANCE derives from a ChargerDatabase. The
 * database comes from the provider on every get, and nothing is cached.
 */
public final class ChargerDaoFactory implements Factory<EvnoRelDao> {
    private final Provider<ChargerDatabase> databaseProvider;

    public ChargerDaoFactory(Provider<ChargerDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static ChargerDaoFactory create(Provider<ChargerDatabase> databaseProvider) {
        return new ChargerDaoFactory(databaseProvider);
    }

    public static EvnoRelDao provideChargerDao(ChargerDatabase chargerDatabase) {
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideEvnoRelDao(chargerDatabase));
    }

    @Override
    public EvnoRelDao get() {
        return provideChargerDao(this.databaseProvider.get());
    }
}
