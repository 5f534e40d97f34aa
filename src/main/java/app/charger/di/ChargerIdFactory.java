package app.charger.di;

import com.privorio.sdk.internal.cache.data.entity.ChargerEntity;

public final class ChargerIdFactory implements YG.e_2<Long> {
    private final YG.j_2<ChargerEntity> providerProvider;

    public ChargerIdFactory(YG.j_2<ChargerEntity> provider) {
        this.providerProvider = provider;
    }

    public static ChargerIdFactory create(YG.j_2<ChargerEntity> provider) {
        return new ChargerIdFactory(provider);
    }

    /**
     * Returns a primitive long, so the boxed Long that get() hands out is never null.
     */
    public static long provideChargerId(ChargerEntity chargerEntity) {
        return JalraNiaModule.INSTANCE.provideChargerId(chargerEntity);
    }

    /**
     * The entity is read again on each call, so the id tracks whatever entity the provider
     * currently supplies.
     */
    @Override
    public Long get() {
        return provideChargerId(this.providerProvider.get());
    }
}
