package app.di6;

import app.charger13.ChargerProvider;
import app.firmwareupdate.FirmwareUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirmwareUpdaterFactory implements Factory<FirmwareUpdater> {
  /**
   * Built from the charger provider through UseCaseModule, not AppModule.
   */
  public static FirmwareUpdater provide(ChargerProvider chargerProvider) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createDeviceInfoProvider(chargerProvider));
  }
}
