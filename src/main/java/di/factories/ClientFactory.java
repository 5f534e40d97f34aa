package di.factories;

import YG.e_2;
import YG.j_2;
import app.remote.CloudApi;

/**
 * Builds a new EnergyPriceCloudDataSource on every get call, taking the CloudApi from the provider
 * at that moment. Nothing is cached here.
 */
public final class ClientFactory implements e_2<EnergyPriceCloudDataSource> {
    private final j_2<CloudApi> provider;

    public ClientFactory(j_2<CloudApi> cloudApiProvider) {
        this.provider = cloudApiProvider;
    }

    public static ClientFactory create(j_2<CloudApi> cloudApiProvider) {
        return new ClientFactory(cloudApiProvider);
    }

    public static EnergyPriceCloudDataSource provideClient(CloudApi cloudApi) {
        return new EnergyPriceCloudDataSource(cloudApi);
    }

    @Override
    public EnergyPriceCloudDataSource get() {
        return provideClient(this.provider.get());
    }
}
