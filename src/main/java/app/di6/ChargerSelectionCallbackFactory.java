/*
 * Builds ChargerSelectionCallback from a SkippedChargerStore, the type SkippedChargerStoreFactory
 * returns, via AppModule.provideUserProfileMapper.
 */
package app.di6;

import app.charger.repository2.ChargerSelectionCallback;
import charger.config.electrical.SkippedChargerStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargerSelectionCallbackFactory implements Factory<ChargerSelectionCallback> {
  /**
   * Resolved only when get() runs.
   */
  private final Provider<SkippedChargerStore> skippedChargerStoreProvider;

  public ChargerSelectionCallbackFactory(
      Provider<SkippedChargerStore> skippedChargerStoreProvider) {
    this.skippedChargerStoreProvider = skippedChargerStoreProvider;
  }

  @Override
  public ChargerSelectionCallback get() {
    // Each call fetches the store and asks the module for a callback over it.
    return provide(skippedChargerStoreProvider.get());
  }

  public static ChargerSelectionCallbackFactory create(
      Provider<SkippedChargerStore> skippedChargerStoreProvider) {
    return new ChargerSelectionCallbackFactory(skippedChargerStoreProvider);
  }

  public static ChargerSelectionCallback provide(SkippedChargerStore skippedChargerStore) {
    // The module method is named provideUserProfileMapper, but its result is used as
    // ChargerSelectionCallback; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserProfileMapper(skippedChargerStore));
  }
}
