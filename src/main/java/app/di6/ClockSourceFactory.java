/*
 * Builds ClockSource from five inputs: an Android Context, a WorkRunner, a ChargerProvider,
 * RemoteConfig and CoroutineDispatchers. get() resolves each provider in declaration order, passes
 * the values to AppModule.provideSolveLiaRepository and null-checks the result. WorkRunner,
 * RemoteConfig and CoroutineDispatchers are the types that WorkRunnerFactory, RemoteConfigFactory
 * and CoroutineDispatchersFactory return.
 */
package app.di6;

import android.content.Context;

import app.charger13.ChargerProvider;
import app.storage.WorkRunner;
import app.time.ClockSource;
import com.privorio.wallboxutils.remoteconfig.RemoteConfig;
import app.coroutines.CoroutineDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ClockSourceFactory implements Factory<ClockSource> {
  private final Provider<Context> contextProvider;

  private final Provider<WorkRunner> workRunnerProvider;

  private final Provider<ChargerProvider> chargerProviderProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  public ClockSourceFactory(Provider<Context> contextProvider,
      Provider<WorkRunner> workRunnerProvider, Provider<ChargerProvider> chargerProviderProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
    this.contextProvider = contextProvider;
    this.workRunnerProvider = workRunnerProvider;
    this.chargerProviderProvider = chargerProviderProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
  }

  @Override
  public ClockSource get() {
    // Provider calls run left to right: context, work runner, charger provider, remote config,
    // dispatchers.
    return provide(contextProvider.get(), workRunnerProvider.get(), chargerProviderProvider.get(), remoteConfigProvider.get(), coroutineDispatchersProvider.get());
  }

  public static ClockSourceFactory create(Provider<Context> contextProvider,
      Provider<WorkRunner> workRunnerProvider, Provider<ChargerProvider> chargerProviderProvider,
      Provider<RemoteConfig> remoteConfigProvider,
      Provider<CoroutineDispatchers> coroutineDispatchersProvider) {
    // The arguments go to the constructor in the same order as the fields.
    return new ClockSourceFactory(contextProvider, workRunnerProvider, chargerProviderProvider, remoteConfigProvider, coroutineDispatchersProvider);
  }

  public static ClockSource provide(Context context, WorkRunner workRunner,
      ChargerProvider chargerProvider, RemoteConfig remoteConfig, CoroutineDispatchers coroutineDispatchers) {
    // The module method name does not mention clocks, and its result is used as ClockSource; the
    // parameter order matches that call, and a null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSolveLiaRepository(context, workRunner, chargerProvider, remoteConfig, coroutineDispatchers));
  }
}
