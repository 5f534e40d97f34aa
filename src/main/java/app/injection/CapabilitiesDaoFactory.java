package app.injection;

import capabilities.CapabilityDao;
import YG.e_2;
import YG.i_2;
import YG.j_2;
import com.privorio.sdk.database.capabilities.CapabilitiesDatabase;

/**
 * Fetches the database from its provider on each get and asks DatabaseModule.INSTANCE for the DAO.
 * This class keeps neither object between calls.
 */
public final class CapabilitiesDaoFactory implements e_2<CapabilityDao> {
    private final j_2<CapabilitiesDatabase> databaseProvider;

    public CapabilitiesDaoFactory(j_2<CapabilitiesDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static CapabilitiesDaoFactory create(j_2<CapabilitiesDatabase> databaseProvider) {
        return new CapabilitiesDaoFactory(databaseProvider);
    }

    public static CapabilityDao provideCapabilitiesDao(CapabilitiesDatabase capabilitiesDatabase) {
        return i_2.d(DatabaseModule.INSTANCE.provideCapabilityDao(capabilitiesDatabase));
    }

    @Override
    public CapabilityDao get() {
        return provideCapabilitiesDao(this.databaseProvider.get());
    }
}
