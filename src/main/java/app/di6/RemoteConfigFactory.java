/*
 * Builds RemoteConfig from an Android Context via AppModule.provideRemoteConfig.
 */
package app.di6;

import android.content.Context;

import com.privorio.wallboxutils.remoteconfig.RemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RemoteConfigFactory implements Factory<RemoteConfig> {
  /**
   * The Context is fetched only in get().
   */
  private final Provider<Context> contextProvider;

  public RemoteConfigFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RemoteConfig get() {
    // Resolves the Context, then defers to provide().
    return provide(contextProvider.get());
  }

  public static RemoteConfigFactory create(Provider<Context> contextProvider) {
    return new RemoteConfigFactory(contextProvider);
  }

  public static RemoteConfig provide(Context context) {
    // A null config throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRemoteConfig(context));
  }
}
