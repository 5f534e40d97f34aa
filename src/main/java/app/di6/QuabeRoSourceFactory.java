/*
 * Builds QuabeRoSource from RemoteConfig, the type RemoteConfigFactory returns.
 */
package app.di6;

import app.charger.config.QuabeRoSource;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class QuabeRoSourceFactory implements Factory<QuabeRoSource> {
  /**
   * Resolved only in get().
   */
  private final Provider<RemoteConfig> remoteConfigProvider;

  public QuabeRoSourceFactory(Provider<RemoteConfig> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public QuabeRoSource get() {
    // Fetches the config, then defers to provide().
    return provide(remoteConfigProvider.get());
  }

  public static QuabeRoSourceFactory create(Provider<RemoteConfig> remoteConfigProvider) {
    return new QuabeRoSourceFactory(remoteConfigProvider);
  }

  public static QuabeRoSource provide(RemoteConfig remoteConfig) {
    // The result of provideRemoteConfigTracker is returned as QuabeRoSource; null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRemoteConfigTracker(remoteConfig));
  }
}
