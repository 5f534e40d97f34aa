package app.charger.di;

import YG.e_2;
import YG.i_2;
import YG.j_2;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.charger.feature3.ChargerFirmwareVersionProvider;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Follows the same shape as SessionFactory, with a ChargerFirmwareVersionProvider as the fourth
 * input. It feeds ChargerFeatureCheckerFactory.createAutoLockChecker rather than a numbered
 * version checker.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ChargingFactory implements e_2<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final j_2<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final j_2<ConnectionRepository> settingsProvider;

  private final j_2<ChargerFirmwareVersionProvider> chargingProvider;

  private final j_2<WaitForChargerConnected> clockProvider;

  private final j_2<AvailabilityHelper> sessionProvider;

  private final j_2<PreferenceStore> loggerProvider;

  public ChargingFactory(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> jalraNiaSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<ChargerFirmwareVersionProvider> chargingProvider,
      j_2<WaitForChargerConnected> clockProvider,
      j_2<AvailabilityHelper> sessionProvider, j_2<PreferenceStore> loggerProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.settingsProvider = settingsProvider;
    this.chargingProvider = chargingProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
  }

  // The six j_2 values are read left to right on each call, and nothing is cached. Each returned
  // checker is built from lookups made at that moment.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideCharging(module, jalraNiaSourceProvider.get(), settingsProvider.get(), chargingProvider.get(), clockProvider.get(), sessionProvider.get(), loggerProvider.get());
  }

  public static ChargingFactory create(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> jalraNiaSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<ChargerFirmwareVersionProvider> chargingProvider,
      j_2<WaitForChargerConnected> clockProvider,
      j_2<AvailabilityHelper> sessionProvider, j_2<PreferenceStore> loggerProvider) {
    return new ChargingFactory(module, jalraNiaSourceProvider, settingsProvider, chargingProvider, clockProvider, sessionProvider, loggerProvider);
  }

  // The module receives the data source, ConnectionRepository, ChargerFirmwareVersionProvider,
  // WaitForChargerConnected, AvailabilityHelper and PreferenceStore, in that order. The result
  // passes through i_2.d.
  public static FeatureAvailabilityChecker2 provideCharging(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository settings,
      ChargerFirmwareVersionProvider charging, WaitForChargerConnected clock,
      AvailabilityHelper session, PreferenceStore logger) {
    return i_2.d(module.createAutoLockChecker(jalraNiaSource, settings, charging, clock, session, logger));
  }
}
