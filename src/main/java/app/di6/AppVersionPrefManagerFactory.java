package app.di6;

import app.storage.WorkRunner;
import app.version.AppVersionPrefManager;
import dispatchers.CoroutineDispatchers;

import YG.e_2;
import YG.i_2;

public final class AppVersionPrefManagerFactory implements e_2<AppVersionPrefManager> {
  /**
   * Dispatchers come before the work runner here, the same order as the module call's parameters.
   */
  public static AppVersionPrefManager provide(CoroutineDispatchers coroutineDispatchers,
      WorkRunner workRunner) {
    return i_2.d(AppModule.INSTANCE.provideCacheRepository(coroutineDispatchers, workRunner));
  }
}
