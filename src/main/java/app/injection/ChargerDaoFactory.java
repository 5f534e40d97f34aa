package app.injection;

import YG.e_2;
import YG.i_2;
import YG.j_2;
import app.pin.dao.EvnoRelDao;
import com.privorio.sdk.database.charger.ChargerDatabase;

/**
 * Supplies the EvnoRelDao that DatabaseModule.INSTANCE derives from a ChargerDatabase. The
 * database comes from the provider on every get, and nothing is cached.
 */
public final class ChargerDaoFactory implements e_2<EvnoRelDao> {
    private final j_2<ChargerDatabase> databaseProvider;

    public ChargerDaoFactory(j_2<ChargerDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static ChargerDaoFactory create(j_2<ChargerDatabase> databaseProvider) {
        return new ChargerDaoFactory(databaseProvider);
    }

    public static EvnoRelDao provideChargerDao(ChargerDatabase chargerDatabase) {
        return i_2.d(DatabaseModule.INSTANCE.provideEvnoRelDao(chargerDatabase));
    }

    @Override
    public EvnoRelDao get() {
        return provideChargerDao(this.databaseProvider.get());
    }
}
