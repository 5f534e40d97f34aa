/*
 * Builds a CapabilityDao from a CapabilitiesDatabase: get pulls the database from the injected
 * provider, then DatabaseModule.INSTANCE derives the DAO from it. Nothing is kept between calls.
 */
package app.injection;

import capabilities.CapabilityDao;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import com.privorio.sdk.database.capabilities.CapabilitiesDatabase;

public final class CapabilitiesDaoFactory implements Factory<CapabilityDao> {
    private final Provider<CapabilitiesDatabase> databaseProvider;

    public CapabilitiesDaoFactory(Provider<CapabilitiesDatabase> databaseProvider) {
        this.databaseProvider = databaseProvider;
    }

    public static CapabilitiesDaoFactory create(Provider<CapabilitiesDatabase> databaseProvider) {
        return new CapabilitiesDaoFactory(databaseProvider);
    }

    /**
     * Callers that already hold a database can call this directly and skip the provider.
     */
    public static CapabilityDao provideCapabilitiesDao(CapabilitiesDatabase capabilitiesDatabase) {
        // checkNotNullFromProvides rejects a null DAO with an exception.
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCapabilityDao(capabilitiesDatabase));
    }

    @Override
    public CapabilityDao get() {
        return provideCapabilitiesDao(this.databaseProvider.get());
    }
}
