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
import charger.schedules.ChargerCapabilityProvider;

/**
 * Follows the same shape as SessionFactory, with a ChargerCapabilityProvider as the fourth input. It feeds
 * ChargerFeatureCheckerFactory.createCapabilityRequirementChecker.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ScheduleFactory implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final Provider<ConnectionRepository> settingsProvider;

  private final Provider<ChargerCapabilityProvider> scheduleProvider;

  private final Provider<WaitForChargerConnected> clockProvider;

  private final Provider<AvailabilityHelper> sessionProvider;

  private final Provider<PreferenceStore> loggerProvider;

  public ScheduleFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<ChargerCapabilityProvider> scheduleProvider, Provider<WaitForChargerConnected> clockProvider,
      Provider<AvailabilityHelper> sessionProvider, Provider<PreferenceStore> loggerProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.settingsProvider = settingsProvider;
    this.scheduleProvider = scheduleProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
  }

  // The six Provider values are read left to right on each call, and nothing is cached here. A repeated
  // get() repeats every lookup.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideSchedule(module, jalraNiaSourceProvider.get(), settingsProvider.get(), scheduleProvider.get(), clockProvider.get(), sessionProvider.get(), loggerProvider.get());
  }

  public static ScheduleFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<ChargerCapabilityProvider> scheduleProvider, Provider<WaitForChargerConnected> clockProvider,
      Provider<AvailabilityHelper> sessionProvider, Provider<PreferenceStore> loggerProvider) {
    return new ScheduleFactory(module, jalraNiaSourceProvider, settingsProvider, scheduleProvider, clockProvider, sessionProvider, loggerProvider);
  }

  // The module receives the data source, ConnectionRepository, ChargerCapabilityProvider,
  // WaitForChargerConnected, AvailabilityHelper and PreferenceStore, in that order. The result
  // passes through Preconditions.checkNotNullFromProvides.
  public static FeatureAvailabilityChecker2 provideSchedule(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository settings,
      ChargerCapabilityProvider schedule, WaitForChargerConnected clock, AvailabilityHelper session,
      PreferenceStore logger) {
    return Preconditions.checkNotNullFromProvides(module.createCapabilityRequirementChecker(jalraNiaSource, settings, schedule, clock, session, logger));
  }
}
