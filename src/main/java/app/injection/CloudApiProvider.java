package app.injection;

import YG.e_2;
import YG.i_2;
import app.remote.CloudApi;

public final class CloudApiProvider implements e_2<CloudApi> {

    private static final class SingletonHolder {
        static final CloudApiProvider instance = new CloudApiProvider();
    }

    public static CloudApiProvider getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Static, so the CloudApi can be obtained without a factory instance. get delegates here on
     * every call and keeps nothing.
     */
    public static CloudApi provideInstance() {
        return i_2.d(ChargersProvider.INSTANCE.provideCloudApi());
    }

    @Override
    public CloudApi get() {
        return provideInstance();
    }
}
