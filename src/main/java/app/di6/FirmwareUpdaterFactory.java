/*
 * Builds FirmwareUpdater from a ChargerProvider through UseCaseModule rather than AppModule.
 */
package app.di6;

import app.charger13.ChargerProvider;
import app.firmwareupdate.FirmwareUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FirmwareUpdaterFactory implements Factory<FirmwareUpdater> {
  /**
   * Resolved only when get() runs.
   */
  private final Provider<ChargerProvider> chargerProviderProvider;

  public FirmwareUpdaterFactory(Provider<ChargerProvider> chargerProviderProvider) {
    this.chargerProviderProvider = chargerProviderProvider;
  }

  @Override
  public FirmwareUpdater get() {
    // Fetches the charger provider, then defers to provide().
    return provide(chargerProviderProvider.get());
  }

  public static FirmwareUpdaterFactory create(Provider<ChargerProvider> chargerProviderProvider) {
    return new FirmwareUpdaterFactory(chargerProviderProvider);
  }

  public static FirmwareUpdater provide(ChargerProvider chargerProvider) {
    // The method is named createDeviceInfoProvider, but its result is returned as FirmwareUpdater;
    // null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createDeviceInfoProvider(chargerProvider));
  }
}
