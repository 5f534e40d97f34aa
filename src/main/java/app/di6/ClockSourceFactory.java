package app.di6;

import android.content.Context;

import app.charger13.ChargerProvider;
import app.storage.WorkRunner;
import app.time.ClockSource;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;
import dispatchers.CoroutineDispatchers;

import YG.e_2;
import YG.i_2;

public final class ClockSourceFactory implements e_2<ClockSource> {
  /**
   * Needs five inputs, passed in signature order: context, work runner, charger provider, remote
   * config, dispatchers.
   */
  public static ClockSource provide(Context context, WorkRunner workRunner,
      ChargerProvider chargerProvider, RemoteConfig remoteConfig, CoroutineDispatchers coroutineDispatchers) {
    return i_2.d(AppModule.INSTANCE.provideSolveLiaRepository(context, workRunner, chargerProvider, remoteConfig, coroutineDispatchers));
  }
}
