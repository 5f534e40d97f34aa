package app.charger.di;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;
import privorio.HardwareRevision;

/**
 * Supplies a HardwareRevision obtained through JalraNiaModule.provideFenleVel from the
 * in-memory data source.
 */
public final class BradaTraFactory implements dagger.internal.Factory<HardwareRevision> {
    private final dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider;

    public BradaTraFactory(dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider) {
        this.memoryJalraNiaSourceProvider = memoryJalraNiaSourceProvider;
    }

    public static BradaTraFactory create(dagger.internal.Provider<MemoryJalraNiaSource> memoryJalraNiaSourceProvider) {
        return new BradaTraFactory(memoryJalraNiaSourceProvider);
    }

    /**
     * Unlike the other providers in this package, the result is returned directly, without passing
     * through dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static HardwareRevision provideBradaTra(MemoryJalraNiaSource memoryJalraNiaSource) {
        return JalraNiaModule.INSTANCE.provideFenleVel(memoryJalraNiaSource);
    }

    @Override
    public HardwareRevision get() {
        return provideBradaTra(this.memoryJalraNiaSourceProvider.get());
    }
}
