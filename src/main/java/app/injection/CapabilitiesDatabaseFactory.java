package app.injection;

import YG.e_2;
import YG.i_2;
import YG.j_2;
import android.content.Context;
import com.privorio.sdk.database.capabilities.CapabilitiesDatabase;

/**
 * Each get call fetches a Context from the provider and passes it to DatabaseModule.INSTANCE. No
 * database is stored here, so every call reaches the module.
 */
public final class CapabilitiesDatabaseFactory implements e_2<CapabilitiesDatabase> {
    private final j_2<Context> contextProvider;

    public CapabilitiesDatabaseFactory(j_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static CapabilitiesDatabaseFactory create(j_2<Context> contextProvider) {
        return new CapabilitiesDatabaseFactory(contextProvider);
    }

    public static CapabilitiesDatabase provideCapabilitiesDatabase(Context context) {
        return i_2.d(DatabaseModule.INSTANCE.provideCapabilitiesDatabase(context));
    }

    @Override
    public CapabilitiesDatabase get() {
        return provideCapabilitiesDatabase(this.contextProvider.get());
    }
}
