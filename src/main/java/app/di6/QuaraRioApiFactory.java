package app.di6;

import app.remoteconfig.RemoteConfigMapper;
import charging3.QuaraRioApi;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuaraRioApiFactory implements Factory<QuaraRioApi> {
  /**
   * Needs the remote config and the mapper from RemoteConfigMapperFactory, passed in that order.
   */
  public static QuaraRioApi provide(RemoteConfig remoteConfig,
      RemoteConfigMapper remoteConfigMapper) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideTariffMapper(remoteConfig, remoteConfigMapper));
  }
}
