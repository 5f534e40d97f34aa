package app.di6;

import app.storage.WorkRunner;
import charger.config.electrical.SkippedChargerStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SkippedChargerStoreFactory implements Factory<SkippedChargerStore> {
  /**
   * Built over the work runner; ChargerSelectionCallbackFactory takes the resulting store.
   */
  public static SkippedChargerStore provide(WorkRunner workRunner) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserDataSource(workRunner));
  }
}
