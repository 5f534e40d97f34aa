/*
 * Creates the CapabilitiesDatabase from an Android Context supplied by a provider, and hands the
 * build itself to DatabaseModule.INSTANCE.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import android.content.Context;
import com.privorio.sdk.database.capabilities.CapabilitiesDatabase;

public final class CapabilitiesDatabaseFactory implements Factory<CapabilitiesDatabase> {
    /**
     * Read on each get, so the Context is fetched per request rather than captured once at
     * construction.
     */
    private final Provider<Context> contextProvider;

    public CapabilitiesDatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CapabilitiesDatabaseFactory create(Provider<Context> contextProvider) {
        return new CapabilitiesDatabaseFactory(contextProvider);
    }

    public static CapabilitiesDatabase provideCapabilitiesDatabase(Context context) {
        // A null database from the module raises an exception here.
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideCapabilitiesDatabase(context));
    }

    @Override
    public CapabilitiesDatabase get() {
        return provideCapabilitiesDatabase(this.contextProvider.get());
    }
}
