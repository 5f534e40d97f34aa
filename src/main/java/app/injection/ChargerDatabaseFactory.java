package app.injection;

import YG.e_2;
import YG.i_2;
import YG.j_2;
import android.content.Context;
import com.privorio.sdk.database.charger.ChargerDatabase;

/**
 * Each get call takes a fresh Context from the provider and passes it to DatabaseModule.INSTANCE.
 * This factory holds no ChargerDatabase of its own.
 */
public final class ChargerDatabaseFactory implements e_2<ChargerDatabase> {
    private final j_2<Context> contextProvider;

    public ChargerDatabaseFactory(j_2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static ChargerDatabaseFactory create(j_2<Context> contextProvider) {
        return new ChargerDatabaseFactory(contextProvider);
    }

    public static ChargerDatabase provideChargerDatabase(Context context) {
        return i_2.d(DatabaseModule.INSTANCE.provideChargerDatabase(context));
    }

    @Override
    public ChargerDatabase get() {
        return provideChargerDatabase(this.contextProvider.get());
    }
}
