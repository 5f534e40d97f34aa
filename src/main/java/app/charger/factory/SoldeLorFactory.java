package app.charger.factory;

import dagger.internal.Provider;

import com.privorio.sdk.model.PrivorioSoldeLor;

/**
 * Factory class for SoldeLorMapper.
 */
public final class SoldeLorFactory implements dagger.internal.Factory<SoldeLorMapper> {
    /** PrivorioSoldeLor provider. */
    private final Provider<PrivorioSoldeLor> privorioSoldeLorProvider;

    /**
     * Construct SoldeLorFactory.
     *
     * @param privorioSoldeLorProvider Provider of PrivorioSoldeLor.
     */
    public SoldeLorFactory(Provider<PrivorioSoldeLor> privorioSoldeLorProvider) {
        // The provider is stored unresolved. The model is fetched only when get() runs.
        this.privorioSoldeLorProvider = privorioSoldeLorProvider;
    }

    /**
     * Create SoldeLorFactory.
     *
     * @param privorioSoldeLorProvider Provider of PrivorioSoldeLor.
     * @return SoldeLorFactory.
     */
    public static SoldeLorFactory create(Provider<PrivorioSoldeLor> privorioSoldeLorProvider) {
        return new SoldeLorFactory(privorioSoldeLorProvider);
    }

    /**
     * Create new SoldeLorMapper instance.
     *
     * @param privorioSoldeLorA PrivorioSoldeLor instance.
     * @return SoldeLorMapper.
     */
    public static SoldeLorMapper newInstance(PrivorioSoldeLor privorioSoldeLorA) {
        // This builds the mapper from a model the caller already has, without going through a
        // provider.
        return new SoldeLorMapper(privorioSoldeLorA);
    }

    /**
     * Execute factory.
     *
     * @return SoldeLorMapper instance.
     */
    @Override
    public SoldeLorMapper get() {
        // No caching is done here: every get() asks the provider again and builds a new
        // SoldeLorMapper.
        return newInstance(privorioSoldeLorProvider.get());
    }
}
