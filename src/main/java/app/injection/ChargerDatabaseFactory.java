/*
 * Creates a ChargerDatabase through DatabaseModule.INSTANCE, from a Context pulled out of the
 * injected provider on each get.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import android.content.Context;
import com.privorio.sdk.database.charger.ChargerDatabase;

public final class ChargerDatabaseFactory implements Factory<ChargerDatabase> {
    private final Provider<Context> contextProvider;

    public ChargerDatabaseFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ChargerDatabaseFactory create(Provider<Context> contextProvider) {
        return new ChargerDatabaseFactory(contextProvider);
    }

    /**
     * Usable directly when a Context is already at hand. No instance is cached here, so every call
     * asks the module again.
     */
    public static ChargerDatabase provideChargerDatabase(Context context) {
        // A null database makes this throw.
        return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideChargerDatabase(context));
    }

    @Override
    public ChargerDatabase get() {
        return provideChargerDatabase(this.contextProvider.get());
    }
}
