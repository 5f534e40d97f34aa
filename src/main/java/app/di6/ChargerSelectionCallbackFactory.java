package app.di6;

import app.charger.repository2.ChargerSelectionCallback;
import charger.config.electrical.SkippedChargerStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargerSelectionCallbackFactory implements Factory<ChargerSelectionCallback> {
  /**
   * Takes the skipped charger store from SkippedChargerStoreFactory as its only input.
   */
  public static ChargerSelectionCallback provide(SkippedChargerStore skippedChargerStore) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserProfileMapper(skippedChargerStore));
  }
}
