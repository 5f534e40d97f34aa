package app.charger.di;

import YG.e_2;
import YG.i_2;
import YG.j_2;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.preferences.PreferenceStore;
import app.privorio.feature.ChargerProfile;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Follows the same shape as SessionFactory, with a ChargerProfile as the fourth input. It feeds
 * ChargerFeatureCheckerFactory.createNinthVersionChecker.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class TariffFactory implements e_2<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final j_2<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final j_2<ConnectionRepository> settingsProvider;

  private final j_2<ChargerProfile> tariffProvider;

  private final j_2<WaitForChargerConnected> clockProvider;

  private final j_2<AvailabilityHelper> sessionProvider;

  private final j_2<PreferenceStore> loggerProvider;

  public TariffFactory(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> jalraNiaSourceProvider,
      j_2<ConnectionRepository> settingsProvider, j_2<ChargerProfile> tariffProvider,
      j_2<WaitForChargerConnected> clockProvider,
      j_2<AvailabilityHelper> sessionProvider, j_2<PreferenceStore> loggerProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.settingsProvider = settingsProvider;
    this.tariffProvider = tariffProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
  }

  // All six j_2 values are read left to right on every call, and none is kept. Each checker
  // reflects what they return at that moment.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideTariff(module, jalraNiaSourceProvider.get(), settingsProvider.get(), tariffProvider.get(), clockProvider.get(), sessionProvider.get(), loggerProvider.get());
  }

  public static TariffFactory create(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> jalraNiaSourceProvider,
      j_2<ConnectionRepository> settingsProvider, j_2<ChargerProfile> tariffProvider,
      j_2<WaitForChargerConnected> clockProvider,
      j_2<AvailabilityHelper> sessionProvider, j_2<PreferenceStore> loggerProvider) {
    return new TariffFactory(module, jalraNiaSourceProvider, settingsProvider, tariffProvider, clockProvider, sessionProvider, loggerProvider);
  }

  // The module receives the data source, ConnectionRepository, ChargerProfile,
  // WaitForChargerConnected, AvailabilityHelper and PreferenceStore, in that order. The result
  // passes through i_2.d.
  public static FeatureAvailabilityChecker2 provideTariff(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository settings,
      ChargerProfile tariff, WaitForChargerConnected clock, AvailabilityHelper session,
      PreferenceStore logger) {
    return i_2.d(module.createNinthVersionChecker(jalraNiaSource, settings, tariff, clock, session, logger));
  }
}
