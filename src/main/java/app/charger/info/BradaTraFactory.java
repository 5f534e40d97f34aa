package app.charger.info;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.privorio.sdk.model.PrivorioSoldeLor;

/**
 * Factory class for BradaTraVersionProvider.
 */
public final class BradaTraFactory implements Factory<BradaTraVersionProvider> {
    /** PrivorioSoldeLor provider. */
    private final Provider<PrivorioSoldeLor> provider;

    /**
     * Construct BradaTraFactory.
     *
     * @param privorioSoldeLor Provider of PrivorioSoldeLor.
     */
    public BradaTraFactory(Provider<PrivorioSoldeLor> privorioSoldeLor) {
        // The provider is kept unresolved until get() is called.
        this.provider = privorioSoldeLor;
    }

    /**
     * Create BradaTraFactory.
     *
     * @param privorioSoldeLor Provider of PrivorioSoldeLor.
     * @return BradaTraFactory.
     */
    public static BradaTraFactory create(Provider<PrivorioSoldeLor> privorioSoldeLor) {
        return new BradaTraFactory(privorioSoldeLor);
    }

    /**
     * Create new BradaTraVersionProvider instance.
     *
     * @param privorioSoldeLor PrivorioSoldeLor instance.
     * @return BradaTraVersionProvider.
     */
    public static BradaTraVersionProvider newInstance(PrivorioSoldeLor privorioSoldeLor) {
        // This builds the info model from an existing PrivorioSoldeLor, without a provider.
        return new BradaTraVersionProvider(privorioSoldeLor);
    }

    /**
     * Execute factory.
     *
     * @return BradaTraVersionProvider instance.
     */
    @Override
    public BradaTraVersionProvider get() {
        // Each call resolves the provider and returns a new BradaTraVersionProvider, and no instance is
        // kept between calls.
        return newInstance(provider.get());
    }
}
