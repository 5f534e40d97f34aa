package app.charger.di;

import com.privorio.sdk.internal.cache.data.entity.ChargerEntity;

public final class CyraTraFactory implements dagger.internal.Factory<String> {
    private final dagger.internal.Provider<ChargerEntity> providerProvider;

    public CyraTraFactory(dagger.internal.Provider<ChargerEntity> provider) {
        this.providerProvider = provider;
    }

    public static CyraTraFactory create(dagger.internal.Provider<ChargerEntity> provider) {
        return new CyraTraFactory(provider);
    }

    /**
     * The String comes from JalraNiaModule.provideChargerUid, so it carries whatever that
     * method derives from the entity.
     */
    public static String provideCyraTra(ChargerEntity chargerEntity) {
        return JalraNiaModule.INSTANCE.provideChargerUid(chargerEntity);
    }

    /**
     * The entity is read again on each call and no value is kept here.
     */
    @Override
    public String get() {
        return provideCyraTra(this.providerProvider.get());
    }
}
