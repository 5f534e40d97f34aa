package app.di6;

import android.content.Context;

import com.privorio.wallboxutils.remoteconfig.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RemoteConfigFactory implements Factory<RemoteConfig> {
  /**
   * Built from the context; several factories here take its result.
   */
  public static RemoteConfig provide(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRemoteConfig(context));
  }
}
