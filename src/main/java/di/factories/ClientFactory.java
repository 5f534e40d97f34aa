/*
 * Creates an EnergyPriceCloudDataSource around a CloudApi taken from a provider, building a new
 * one on every get.
 */
package di.factories;

import dagger.internal.Factory;
import dagger.internal.Provider;
import app.remote.CloudApi;

public final class ClientFactory implements Factory<EnergyPriceCloudDataSource> {
    private final Provider<CloudApi> provider;

    public ClientFactory(Provider<CloudApi> cloudApiProvider) {
        this.provider = cloudApiProvider;
    }

    public static ClientFactory create(Provider<CloudApi> cloudApiProvider) {
        return new ClientFactory(cloudApiProvider);
    }

    public static EnergyPriceCloudDataSource provideClient(CloudApi cloudApi) {
        // Built with new rather than through a module method, so no null check is needed and each
        // call returns a fresh object.
        return new EnergyPriceCloudDataSource(cloudApi);
    }

    @Override
    public EnergyPriceCloudDataSource get() {
        return provideClient(this.provider.get());
    }
}
