package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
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
public final class ChargingFactory implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final Provider<ConnectionRepository> settingsProvider;

  private final Provider<ChargerFirmwareVersionProvider> chargingProvider;

  private final Provider<WaitForChargerConnected> clockProvider;

  private final Provider<AvailabilityHelper> sessionProvider;

  private final Provider<PreferenceStore> loggerProvider;

  public ChargingFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<ChargerFirmwareVersionProvider> chargingProvider,
      Provider<WaitForChargerConnected> clockProvider,
      Provider<AvailabilityHelper> sessionProvider, Provider<PreferenceStore> loggerProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.settingsProvider = settingsProvider;
    this.chargingProvider = chargingProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
  }

  // The six Provider values are read left to right on each call, and nothing is cached. Each returned
  // checker is built from lookups made at that moment.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideCharging(module, jalraNiaSourceProvider.get(), settingsProvider.get(), chargingProvider.get(), clockProvider.get(), sessionProvider.get(), loggerProvider.get());
  }

  public static ChargingFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<ChargerFirmwareVersionProvider> chargingProvider,
      Provider<WaitForChargerConnected> clockProvider,
      Provider<AvailabilityHelper> sessionProvider, Provider<PreferenceStore> loggerProvider) {
    return new ChargingFactory(module, jalraNiaSourceProvider, settingsProvider, chargingProvider, clockProvider, sessionProvider, loggerProvider);
  }

  // The module receives the data source, ConnectionRepository, ChargerFirmwareVersionProvider,
  // WaitForChargerConnected, AvailabilityHelper and PreferenceStore, in that order. The result
  // passes through Preconditions.checkNotNullFromProvides.
  public static FeatureAvailabilityChecker2 provideCharging(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository settings,
      ChargerFirmwareVersionProvider charging, WaitForChargerConnected clock,
      AvailabilityHelper session, PreferenceStore logger) {
    return Preconditions.checkNotNullFromProvides(module.createAutoLockChecker(jalraNiaSource, settings, charging, clock, session, logger));
  }
}
