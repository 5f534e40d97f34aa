package app.di6;

import app.storage.WorkRunner;
import app.version.AppVersionPrefManager;
import app.coroutines.CoroutineDispatchers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppVersionPrefManagerFactory implements Factory<AppVersionPrefManager> {
  /**
   * Dispatchers come before the work runner here, the same order as the module call's parameters.
   */
  public static AppVersionPrefManager provide(CoroutineDispatchers coroutineDispatchers,
      WorkRunner workRunner) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCacheRepository(coroutineDispatchers, workRunner));
  }
}
