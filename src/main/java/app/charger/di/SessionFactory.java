package app.charger.di;

import YG.e_2;
import YG.i_2;
import YG.j_2;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.preferences.PreferenceStore;
import privorio.feature.ChargerCapabilityMapper;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Builds a FeatureAvailabilityChecker2 through
 * ChargerFeatureCheckerFactory.createSixthVersionChecker. The module is held directly. The other
 * six inputs are held as j_2 values and read only when get() runs.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class SessionFactory implements e_2<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final j_2<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final j_2<ConnectionRepository> settingsProvider;

  private final j_2<ChargerCapabilityMapper> repositoryProvider;

  private final j_2<WaitForChargerConnected> clockProvider;

  private final j_2<AvailabilityHelper> sessionProvider;

  private final j_2<PreferenceStore> loggerProvider;

  public SessionFactory(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> jalraNiaSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<ChargerCapabilityMapper> repositoryProvider,
      j_2<WaitForChargerConnected> clockProvider,
      j_2<AvailabilityHelper> sessionProvider, j_2<PreferenceStore> loggerProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.settingsProvider = settingsProvider;
    this.repositoryProvider = repositoryProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
  }

  // Each call reads all six j_2 values left to right, in the order listed, and asks the module for
  // a checker. Nothing is cached here, so whether the same checker comes back depends on the
  // module and the j_2 values.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideSession(module, jalraNiaSourceProvider.get(), settingsProvider.get(), repositoryProvider.get(), clockProvider.get(), sessionProvider.get(), loggerProvider.get());
  }

  public static SessionFactory create(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> jalraNiaSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<ChargerCapabilityMapper> repositoryProvider,
      j_2<WaitForChargerConnected> clockProvider,
      j_2<AvailabilityHelper> sessionProvider, j_2<PreferenceStore> loggerProvider) {
    return new SessionFactory(module, jalraNiaSourceProvider, settingsProvider, repositoryProvider, clockProvider, sessionProvider, loggerProvider);
  }

  // Static, so a caller that already holds the six inputs can build the checker without j_2
  // wrappers. The module's result passes through i_2.d before it is returned.
  public static FeatureAvailabilityChecker2 provideSession(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository settings,
      ChargerCapabilityMapper repository, WaitForChargerConnected clock, AvailabilityHelper session,
      PreferenceStore logger) {
    return i_2.d(module.createSixthVersionChecker(jalraNiaSource, settings, repository, clock, session, logger));
  }
}
