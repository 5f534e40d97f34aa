package app.di6;

import app.charger.repository2.ChargerSelectionCallback;
import charger.config.electrical.SkippedChargerStore;

import YG.e_2;
import YG.i_2;

public final class ChargerSelectionCallbackFactory implements e_2<ChargerSelectionCallback> {
  /**
   * Takes the skipped charger store from SkippedChargerStoreFactory as its only input.
   */
  public static ChargerSelectionCallback provide(SkippedChargerStore skippedChargerStore) {
    return i_2.d(AppModule.INSTANCE.provideUserProfileMapper(skippedChargerStore));
  }
}
