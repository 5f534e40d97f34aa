package app.di6;

import app.remoteconfig.RemoteConfigMapper;
import charging3.QuaraRioApi;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;

import YG.e_2;
import YG.i_2;

public final class QuaraRioApiFactory implements e_2<QuaraRioApi> {
  /**
   * Needs the remote config and the mapper from RemoteConfigMapperFactory, passed in that order.
   */
  public static QuaraRioApi provide(RemoteConfig remoteConfig,
      RemoteConfigMapper remoteConfigMapper) {
    return i_2.d(AppModule.INSTANCE.provideTariffMapper(remoteConfig, remoteConfigMapper));
  }
}
