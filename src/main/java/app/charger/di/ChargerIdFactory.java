/*
 * Yields the charger's numeric id by passing a provided ChargerEntity to
 * JalraNiaModule.provideChargerId. The entity is resolved only when get() runs.
 */
package app.charger.di;

import com.privorio.sdk.internal.cache.data.entity.ChargerEntity;

public final class ChargerIdFactory implements dagger.internal.Factory<Long> {
    private final dagger.internal.Provider<ChargerEntity> chargerEntityProvider;

    public ChargerIdFactory(dagger.internal.Provider<ChargerEntity> chargerEntityProvider) {
        this.chargerEntityProvider = chargerEntityProvider;
    }

    public static ChargerIdFactory create(dagger.internal.Provider<ChargerEntity> chargerEntityProvider) {
        return new ChargerIdFactory(chargerEntityProvider);
    }

    public static long provideChargerId(ChargerEntity chargerEntity) {
        return JalraNiaModule.INSTANCE.provideChargerId(chargerEntity);
    }

    @Override
    public Long get() {
        // provideChargerId returns a primitive long, which Java autoboxes into the Long this
        // factory type needs, so the value returned here is never null.
        return provideChargerId(this.chargerEntityProvider.get());
    }
}
