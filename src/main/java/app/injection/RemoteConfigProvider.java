package app.injection;

import YG.e_2;
import YG.i_2;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;

public final class RemoteConfigProvider implements e_2<RemoteConfig> {

    private static final class SingletonHolder {
        static final RemoteConfigProvider instance = new RemoteConfigProvider();
    }

    public static RemoteConfigProvider getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Named provideRemoteConfig rather than provideInstance like its siblings. get calls it each
     * time without storing the result.
     */
    public static RemoteConfig provideRemoteConfig() {
        return i_2.d(ChargersProvider.INSTANCE.provideRemoteConfig());
    }

    @Override
    public RemoteConfig get() {
        return provideRemoteConfig();
    }
}
