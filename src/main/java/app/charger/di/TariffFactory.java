package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.preferences.PreferenceStore;
import app.privorio.feature.ChargerProfile;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Follows the same shape as SessionFactory, with a ChargerProfile as the fourth input. It feeds
 * ChargerFeatureCheckerFactory.createChargerProfileChecker.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class TariffFactory implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final Provider<ConnectionRepository> settingsProvider;

  private final Provider<ChargerProfile> tariffProvider;

  private final Provider<WaitForChargerConnected> clockProvider;

  private final Provider<AvailabilityHelper> sessionProvider;

  private final Provider<PreferenceStore> loggerProvider;

  public TariffFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> settingsProvider, Provider<ChargerProfile> tariffProvider,
      Provider<WaitForChargerConnected> clockProvider,
      Provider<AvailabilityHelper> sessionProvider, Provider<PreferenceStore> loggerProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.settingsProvider = settingsProvider;
    this.tariffProvider = tariffProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
  }

  // All six Provider values are read left to right on every call, and none is kept. Each checker
  // reflects what they return at that moment.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideTariff(module, jalraNiaSourceProvider.get(), settingsProvider.get(), tariffProvider.get(), clockProvider.get(), sessionProvider.get(), loggerProvider.get());
  }

  public static TariffFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> settingsProvider, Provider<ChargerProfile> tariffProvider,
      Provider<WaitForChargerConnected> clockProvider,
      Provider<AvailabilityHelper> sessionProvider, Provider<PreferenceStore> loggerProvider) {
    return new TariffFactory(module, jalraNiaSourceProvider, settingsProvider, tariffProvider, clockProvider, sessionProvider, loggerProvider);
  }

  // The module receives the data source, ConnectionRepository, ChargerProfile,
  // WaitForChargerConnected, AvailabilityHelper and PreferenceStore, in that order. The result
  // passes through Preconditions.checkNotNullFromProvides.
  public static FeatureAvailabilityChecker2 provideTariff(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository settings,
      ChargerProfile tariff, WaitForChargerConnected clock, AvailabilityHelper session,
      PreferenceStore logger) {
    return Preconditions.checkNotNullFromProvides(module.createChargerProfileChecker(jalraNiaSource, settings, tariff, clock, session, logger));
  }
}
