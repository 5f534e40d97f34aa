package app.di6;

import app.remoteconfig.RemoteConfigMapper;

import YG.e_2;
import YG.i_2;

public final class RemoteConfigMapperFactory implements e_2<RemoteConfigMapper> {
  /**
   * Takes no inputs; QuaraRioApiFactory takes the resulting mapper.
   */
  public static RemoteConfigMapper provide() {
    return i_2.d(AppModule.INSTANCE.provideCompanionDataMapper());
  }
}
