package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;
import app.features2.ChargerVersionProvider;

/**
 * Follows the same shape as SessionFactory, with a ChargerVersionProvider as the fourth input. It
 * feeds ChargerFeatureCheckerFactory.createVersionRequirementChecker.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ConnectivityFactory implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final Provider<ConnectionRepository> settingsProvider;

  private final Provider<ChargerVersionProvider> connectivityProvider;

  private final Provider<WaitForChargerConnected> clockProvider;

  private final Provider<AvailabilityHelper> sessionProvider;

  private final Provider<PreferenceStore> loggerProvider;

  public ConnectivityFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<ChargerVersionProvider> connectivityProvider,
      Provider<WaitForChargerConnected> clockProvider,
      Provider<AvailabilityHelper> sessionProvider, Provider<PreferenceStore> loggerProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.settingsProvider = settingsProvider;
    this.connectivityProvider = connectivityProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
  }

  // All six Provider values are read left to right on every call, and none is cached. Each checker is
  // built from whatever those values return at that moment.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideConnectivity(module, jalraNiaSourceProvider.get(), settingsProvider.get(), connectivityProvider.get(), clockProvider.get(), sessionProvider.get(), loggerProvider.get());
  }

  public static ConnectivityFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<ChargerVersionProvider> connectivityProvider,
      Provider<WaitForChargerConnected> clockProvider,
      Provider<AvailabilityHelper> sessionProvider, Provider<PreferenceStore> loggerProvider) {
    return new ConnectivityFactory(module, jalraNiaSourceProvider, settingsProvider, connectivityProvider, clockProvider, sessionProvider, loggerProvider);
  }

  // The module receives the data source, ConnectionRepository, ChargerVersionProvider,
  // WaitForChargerConnected, AvailabilityHelper and PreferenceStore, in that order. The result
  // passes through Preconditions.checkNotNullFromProvides.
  public static FeatureAvailabilityChecker2 provideConnectivity(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository settings,
      ChargerVersionProvider connectivity, WaitForChargerConnected clock,
      AvailabilityHelper session, PreferenceStore logger) {
    return Preconditions.checkNotNullFromProvides(module.createVersionRequirementChecker(jalraNiaSource, settings, connectivity, clock, session, logger));
  }
}
