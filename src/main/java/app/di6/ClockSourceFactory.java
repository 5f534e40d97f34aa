package app.di6;

import android.content.Context;

import app.charger13.ChargerProvider;
import app.storage.WorkRunner;
import app.time.ClockSource;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;
import app.coroutines.CoroutineDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClockSourceFactory implements Factory<ClockSource> {
  /**
   * Needs five inputs, passed in signature order: context, work runner, charger provider, remote
   * config, dispatchers.
   */
  public static ClockSource provide(Context context, WorkRunner workRunner,
      ChargerProvider chargerProvider, RemoteConfig remoteConfig, CoroutineDispatchers coroutineDispatchers) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSolveLiaRepository(context, workRunner, chargerProvider, remoteConfig, coroutineDispatchers));
  }
}
