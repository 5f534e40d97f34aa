package app.di6;

import app.charger.config.QuabeRoSource;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;

import YG.e_2;
import YG.i_2;

public final class QuabeRoSourceFactory implements e_2<QuabeRoSource> {
  /**
   * The config source is built over the remote config instance passed in.
   */
  public static QuabeRoSource provide(RemoteConfig remoteConfig) {
    return i_2.d(AppModule.INSTANCE.provideRemoteConfigTracker(remoteConfig));
  }
}
