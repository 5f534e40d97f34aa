package app.charger.info;

import dagger.internal.Factory;
import dagger.internal.Provider;

import com.privorio.sdk.model.PrivorioSoldeLor;

/**
 * Factory class for BradaTraModel.
 */
public final class BradaTraFactory implements Factory<BradaTraModel> {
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
     * Create new BradaTraModel instance.
     *
     * @param privorioSoldeLor PrivorioSoldeLor instance.
     * @return BradaTraModel.
     */
    public static BradaTraModel newInstance(PrivorioSoldeLor privorioSoldeLor) {
        // This builds the info model from an existing PrivorioSoldeLor, without a provider.
        return new BradaTraModel(privorioSoldeLor);
    }

    /**
     * Execute factory.
     *
     * @return BradaTraModel instance.
     */
    @Override
    public BradaTraModel get() {
        // Each call resolves the provider and returns a new BradaTraModel, and no instance is
        // kept between calls.
        return newInstance(provider.get());
    }
}
