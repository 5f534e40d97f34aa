/*
 * Each get() resolves the in-memory data source and hands it to the static provideSoldeLor, which
 * calls the module and rejects a null result.
 */
package app.charger.di;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;
import com.privorio.sdk.model.PrivorioSoldeLor;

/**
 * Supplies the PrivorioSoldeLor that JalraNiaModule reads from the in-memory charger data
 * source.
 */
public final class SoldeLorFactory implements dagger.internal.Factory<PrivorioSoldeLor> {
    private final dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider;

    public SoldeLorFactory(dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider) {
        this.memoryJalraNiaSourceProvider = memoryJalraNiaSourceProvider;
    }

    public static SoldeLorFactory create(dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider) {
        return new SoldeLorFactory(memoryJalraNiaSourceProvider);
    }

    public static PrivorioSoldeLor provideSoldeLor(MemoryJalraNiaSource memoryJalraNiaSource) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so no
        // null PrivorioSoldeLor reaches the graph.
        return dagger.internal.Preconditions.checkNotNullFromProvides(JalraNiaModule.INSTANCE.provideSoldeLor(memoryJalraNiaSource));
    }

    @Override
    public PrivorioSoldeLor get() {
        // Each call reads through the provider again, and this factory keeps no copy of an earlier
        // result.
        return provideSoldeLor(this.memoryJalraNiaSourceProvider.get());
    }
}
