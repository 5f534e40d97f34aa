package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.preferences.PreferenceStore;
import privorio.feature.ChargerCapabilityMapper;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Builds a FeatureAvailabilityChecker2 through
 * ChargerFeatureCheckerFactory.createChargerCapabilityChecker. The module is held directly. The other
 * six inputs are held as Provider values and read only when get() runs.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class SessionFactory implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final Provider<ConnectionRepository> settingsProvider;

  private final Provider<ChargerCapabilityMapper> repositoryProvider;

  private final Provider<WaitForChargerConnected> clockProvider;

  private final Provider<AvailabilityHelper> sessionProvider;

  private final Provider<PreferenceStore> loggerProvider;

  public SessionFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<ChargerCapabilityMapper> repositoryProvider,
      Provider<WaitForChargerConnected> clockProvider,
      Provider<AvailabilityHelper> sessionProvider, Provider<PreferenceStore> loggerProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
  }

  // Each call reads all six Provider values left to right, in the order listed, and asks the module for
  // a checker. Nothing is cached here, so whether the same checker comes back depends on the
  // module and the Provider values.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideSession(module, jalraNiaSourceProvider.get(), settingsProvider.get(), repositoryProvider.get(), clockProvider.get(), sessionProvider.get(), loggerProvider.get());
  }

  public static SessionFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<ChargerCapabilityMapper> repositoryProvider,
      Provider<WaitForChargerConnected> clockProvider,
      Provider<AvailabilityHelper> sessionProvider, Provider<PreferenceStore> loggerProvider) {
    return new SessionFactory(module, jalraNiaSourceProvider, settingsProvider, repositoryProvider, clockProvider, sessionProvider, loggerProvider);
  }

  // Static, so a caller that already holds the six inputs can build the checker without Provider
  // wrappers. The module's result passes through Preconditions.checkNotNullFromProvides before it is returned.
  public static FeatureAvailabilityChecker2 provideSession(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository settings,
      ChargerCapabilityMapper repository, WaitForChargerConnected clock, AvailabilityHelper session,
      PreferenceStore logger) {
    return Preconditions.checkNotNullFromProvides(module.createChargerCapabilityChecker(jalraNiaSource, settings, repository, clock, session, logger));
  }
}
