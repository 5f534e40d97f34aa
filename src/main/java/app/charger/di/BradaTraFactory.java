package app.charger.di;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;
import privorio.HardwareRevision;

/**
 * Supplies a HardwareRevision obtained through JalraNiaModule.provideFenleVel from the
 * in-memory data source.
 */
public final class BradaTraFactory implements YG.e_2<HardwareRevision> {
    private final YG.j_2<MemoryJalraNiaSource> providerProvider;

    public BradaTraFactory(YG.j_2<MemoryJalraNiaSource> provider) {
        this.providerProvider = provider;
    }

    public static BradaTraFactory create(YG.j_2<MemoryJalraNiaSource> provider) {
        return new BradaTraFactory(provider);
    }

    /**
     * Unlike the other providers in this package, the result is returned directly, without passing
     * through YG.i_2.d.
     */
    public static HardwareRevision provideBradaTra(MemoryJalraNiaSource memoryJalraNiaSource) {
        return JalraNiaModule.INSTANCE.provideFenleVel(memoryJalraNiaSource);
    }

    @Override
    public HardwareRevision get() {
        return provideBradaTra(this.providerProvider.get());
    }
}
