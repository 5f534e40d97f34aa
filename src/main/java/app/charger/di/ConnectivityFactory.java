package app.charger.di;

import YG.e_2;
import YG.i_2;
import YG.j_2;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;
import connectivity.ConnectivityProvider;

/**
 * Follows the same shape as SessionFactory, with a ConnectivityProvider as the fourth input. It
 * feeds ChargerFeatureCheckerFactory.createSeventhVersionChecker.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ConnectivityFactory implements e_2<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final j_2<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final j_2<ConnectionRepository> settingsProvider;

  private final j_2<ConnectivityProvider> connectivityProvider;

  private final j_2<WaitForChargerConnected> clockProvider;

  private final j_2<AvailabilityHelper> sessionProvider;

  private final j_2<PreferenceStore> loggerProvider;

  public ConnectivityFactory(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> jalraNiaSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<ConnectivityProvider> connectivityProvider,
      j_2<WaitForChargerConnected> clockProvider,
      j_2<AvailabilityHelper> sessionProvider, j_2<PreferenceStore> loggerProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.settingsProvider = settingsProvider;
    this.connectivityProvider = connectivityProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
  }

  // All six j_2 values are read left to right on every call, and none is cached. Each checker is
  // built from whatever those values return at that moment.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideConnectivity(module, jalraNiaSourceProvider.get(), settingsProvider.get(), connectivityProvider.get(), clockProvider.get(), sessionProvider.get(), loggerProvider.get());
  }

  public static ConnectivityFactory create(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> jalraNiaSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<ConnectivityProvider> connectivityProvider,
      j_2<WaitForChargerConnected> clockProvider,
      j_2<AvailabilityHelper> sessionProvider, j_2<PreferenceStore> loggerProvider) {
    return new ConnectivityFactory(module, jalraNiaSourceProvider, settingsProvider, connectivityProvider, clockProvider, sessionProvider, loggerProvider);
  }

  // The module receives the data source, ConnectionRepository, ConnectivityProvider,
  // WaitForChargerConnected, AvailabilityHelper and PreferenceStore, in that order. The result
  // passes through i_2.d.
  public static FeatureAvailabilityChecker2 provideConnectivity(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository settings,
      ConnectivityProvider connectivity, WaitForChargerConnected clock,
      AvailabilityHelper session, PreferenceStore logger) {
    return i_2.d(module.createSeventhVersionChecker(jalraNiaSource, settings, connectivity, clock, session, logger));
  }
}
