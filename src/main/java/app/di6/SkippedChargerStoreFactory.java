/*
 * Creates SkippedChargerStore over a WorkRunner; ChargerSelectionCallbackFactory takes the store
 * type.
 */
package app.di6;

import app.storage.WorkRunner;
import charger.config.electrical.SkippedChargerStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SkippedChargerStoreFactory implements Factory<SkippedChargerStore> {
  /**
   * Resolved only inside get().
   */
  private final Provider<WorkRunner> workRunnerProvider;

  public SkippedChargerStoreFactory(Provider<WorkRunner> workRunnerProvider) {
    this.workRunnerProvider = workRunnerProvider;
  }

  @Override
  public SkippedChargerStore get() {
    // Fetches the WorkRunner, then defers to provide().
    return provide(workRunnerProvider.get());
  }

  public static SkippedChargerStoreFactory create(Provider<WorkRunner> workRunnerProvider) {
    return new SkippedChargerStoreFactory(workRunnerProvider);
  }

  public static SkippedChargerStore provide(WorkRunner workRunner) {
    // The result of provideUserDataSource is returned as SkippedChargerStore; null throws
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserDataSource(workRunner));
  }
}
