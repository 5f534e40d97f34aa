package app.di6;

import app.charger.config.QuabeRoSource;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuabeRoSourceFactory implements Factory<QuabeRoSource> {
  /**
   * The config source is built over the remote config instance passed in.
   */
  public static QuabeRoSource provide(RemoteConfig remoteConfig) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRemoteConfigTracker(remoteConfig));
  }
}
