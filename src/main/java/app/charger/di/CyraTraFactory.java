/*
 * Derives a String for a charger by passing the provided ChargerEntity to
 * JalraNiaModule.provideChargerUid each time get() is called.
 */
package app.charger.di;

import com.privorio.sdk.internal.cache.data.entity.ChargerEntity;

public final class CyraTraFactory implements dagger.internal.Factory<String> {
    private final dagger.internal.Provider<ChargerEntity> chargerEntityProvider;

    public CyraTraFactory(dagger.internal.Provider<ChargerEntity> chargerEntityProvider) {
        this.chargerEntityProvider = chargerEntityProvider;
    }

    public static CyraTraFactory create(dagger.internal.Provider<ChargerEntity> chargerEntityProvider) {
        return new CyraTraFactory(chargerEntityProvider);
    }

    /**
     * The String comes from JalraNiaModule.provideChargerUid, so it carries whatever that
     * method derives from the entity.
     */
    public static String provideCyraTra(ChargerEntity chargerEntity) {
        // No checkNotNullFromProvides wrapper is applied, so whatever the module returns, null
        // included, reaches the caller unchanged.
        return JalraNiaModule.INSTANCE.provideChargerUid(chargerEntity);
    }

    @Override
    public String get() {
        return provideCyraTra(this.chargerEntityProvider.get());
    }
}
