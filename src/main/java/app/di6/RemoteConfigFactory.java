package app.di6;

import android.content.Context;

import com.privorio.wallboxutils.remoteconfig.RemoteConfig;

import YG.e_2;
import YG.i_2;

public final class RemoteConfigFactory implements e_2<RemoteConfig> {
  /**
   * Built from the context; several factories here take its result.
   */
  public static RemoteConfig provide(Context context) {
    return i_2.d(AppModule.INSTANCE.provideRemoteConfig(context));
  }
}
