/*
 * Builds QuaraRioApi from RemoteConfig and a RemoteConfigMapper, the types RemoteConfigFactory and
 * RemoteConfigMapperFactory return, via AppModule.provideRemoteConfigRepository.
 */
package app.di6;

import app.remoteconfig.RemoteConfigMapper;
import charging3.QuaraRioApi;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QuaraRioApiFactory implements Factory<QuaraRioApi> {
  /**
   * The remote config, passed first.
   */
  private final Provider<RemoteConfig> remoteConfigProvider;

  /**
   * The mapper, passed second; RemoteConfigMapperFactory builds it with no inputs.
   */
  private final Provider<RemoteConfigMapper> remoteConfigMapperProvider;

  public QuaraRioApiFactory(Provider<RemoteConfig> remoteConfigProvider,
      Provider<RemoteConfigMapper> remoteConfigMapperProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
    this.remoteConfigMapperProvider = remoteConfigMapperProvider;
  }

  @Override
  public QuaraRioApi get() {
    // The config is resolved before the mapper on each call.
    return provide(remoteConfigProvider.get(), remoteConfigMapperProvider.get());
  }

  public static QuaraRioApiFactory create(Provider<RemoteConfig> remoteConfigProvider,
      Provider<RemoteConfigMapper> remoteConfigMapperProvider) {
    return new QuaraRioApiFactory(remoteConfigProvider, remoteConfigMapperProvider);
  }

  public static QuaraRioApi provide(RemoteConfig remoteConfig,
      RemoteConfigMapper remoteConfigMapper) {
    // The result of provideRemoteConfigRepository is used as QuaraRioApi; null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRemoteConfigRepository(remoteConfig, remoteConfigMapper));
  }
}
