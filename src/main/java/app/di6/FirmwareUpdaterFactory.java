package app.di6;

import app.charger13.ChargerProvider;
import app.firmwareupdate.FirmwareUpdater;

import YG.e_2;
import YG.i_2;

public final class FirmwareUpdaterFactory implements e_2<FirmwareUpdater> {
  /**
   * Built from the charger provider through UseCaseModule, not AppModule.
   */
  public static FirmwareUpdater provide(ChargerProvider chargerProvider) {
    return i_2.d(UseCaseModule.INSTANCE.createDeviceInfoProvider(chargerProvider));
  }
}
