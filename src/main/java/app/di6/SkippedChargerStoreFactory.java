package app.di6;

import app.storage.WorkRunner;
import charger.config.electrical.SkippedChargerStore;

import YG.e_2;
import YG.i_2;

public final class SkippedChargerStoreFactory implements e_2<SkippedChargerStore> {
  /**
   * Built over the work runner; ChargerSelectionCallbackFactory takes the resulting store.
   */
  public static SkippedChargerStore provide(WorkRunner workRunner) {
    return i_2.d(AppModule.INSTANCE.provideUserDataSource(workRunner));
  }
}
