/*
 * Supplies CloudApi from ChargersProvider.INSTANCE, with getInstance returning the one factory
 * object held by SingletonHolder.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.remote.CloudApi;

public final class CloudApiProvider implements Factory<CloudApi> {

    private static final class SingletonHolder {
        static final CloudApiProvider instance = new CloudApiProvider();
    }

    public static CloudApiProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static CloudApi provideInstance() {
        // A null from the module triggers an exception here instead of producing a null CloudApi.
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideCloudApi());
    }

    @Override
    public CloudApi get() {
        return provideInstance();
    }
}
