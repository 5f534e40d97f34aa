/*
 * Supplies RemoteConfig from ChargersProvider.INSTANCE. Unlike its sibling factories, the static
 * method here is named provideRemoteConfig, so callers of the static form must use that name.
 */
package app.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;

public final class RemoteConfigProvider implements Factory<RemoteConfig> {

    private static final class SingletonHolder {
        static final RemoteConfigProvider instance = new RemoteConfigProvider();
    }

    public static RemoteConfigProvider getInstance() {
        return SingletonHolder.instance;
    }

    public static RemoteConfig provideRemoteConfig() {
        // A null config from the module raises an exception.
        return Preconditions.checkNotNullFromProvides(ChargersProvider.INSTANCE.provideRemoteConfig());
    }

    @Override
    public RemoteConfig get() {
        return provideRemoteConfig();
    }
}
