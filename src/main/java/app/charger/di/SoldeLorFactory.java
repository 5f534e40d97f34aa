package app.charger.di;

import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;
import com.privorio.sdk.model.PrivorioSoldeLor;

/**
 * Supplies the PrivorioSoldeLor that JalraNiaModule reads from the in-memory charger data
 * source.
 */
public final class SoldeLorFactory implements YG.e_2<PrivorioSoldeLor> {
    private final YG.j_2<MemoryJalraNiaSource> providerProvider;

    public SoldeLorFactory(YG.j_2<MemoryJalraNiaSource> provider) {
        this.providerProvider = provider;
    }

    public static SoldeLorFactory create(YG.j_2<MemoryJalraNiaSource> provider) {
        return new SoldeLorFactory(provider);
    }

    public static PrivorioSoldeLor provideSoldeLor(MemoryJalraNiaSource memoryJalraNiaSource) {
        return YG.i_2.d(JalraNiaModule.INSTANCE.provideSoldeLor(memoryJalraNiaSource));
    }

    /**
     * Reads the data source again on each call, so the model reflects the source at call time and
     * is not cached here.
     */
    @Override
    public PrivorioSoldeLor get() {
        return provideSoldeLor(this.providerProvider.get());
    }
}
