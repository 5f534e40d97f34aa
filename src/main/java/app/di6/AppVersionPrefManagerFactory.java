/*
 * Creates AppVersionPrefManager from CoroutineDispatchers and a WorkRunner, the types that
 * CoroutineDispatchersFactory and WorkRunnerFactory in this package return, via
 * AppModule.provideAppVersionPrefManager.
 */
package app.di6;

import app.storage.WorkRunner;
import app.version.AppVersionPrefManager;
import app.coroutines.CoroutineDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppVersionPrefManagerFactory implements Factory<AppVersionPrefManager> {
  /**
   * Resolved lazily in get(); nothing is fetched when the factory is built.
   */
  private final Provider<CoroutineDispatchers> coroutineDispatchersProvider;

  private final Provider<WorkRunner> workRunnerProvider;

  public AppVersionPrefManagerFactory(Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<WorkRunner> workRunnerProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.workRunnerProvider = workRunnerProvider;
  }

  @Override
  public AppVersionPrefManager get() {
    // The dispatchers are fetched before the WorkRunner because Java evaluates arguments left to
    // right.
    return provide(coroutineDispatchersProvider.get(), workRunnerProvider.get());
  }

  public static AppVersionPrefManagerFactory create(
      Provider<CoroutineDispatchers> coroutineDispatchersProvider,
      Provider<WorkRunner> workRunnerProvider) {
    return new AppVersionPrefManagerFactory(coroutineDispatchersProvider, workRunnerProvider);
  }

  public static AppVersionPrefManager provide(CoroutineDispatchers coroutineDispatchers,
      WorkRunner workRunner) {
    // Passes the dispatchers first, then the WorkRunner, as the module method declares; a null
    // result throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppVersionPrefManager(coroutineDispatchers, workRunner));
  }
}
