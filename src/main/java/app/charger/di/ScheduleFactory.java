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
import scheduling.ScheduleProvider;

/**
 * Follows the same shape as SessionFactory, with a ScheduleProvider as the fourth input. It feeds
 * ChargerFeatureCheckerFactory.createEighthVersionChecker.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ScheduleFactory implements e_2<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final j_2<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final j_2<ConnectionRepository> settingsProvider;

  private final j_2<ScheduleProvider> scheduleProvider;

  private final j_2<WaitForChargerConnected> clockProvider;

  private final j_2<AvailabilityHelper> sessionProvider;

  private final j_2<PreferenceStore> loggerProvider;

  public ScheduleFactory(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> jalraNiaSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<ScheduleProvider> scheduleProvider, j_2<WaitForChargerConnected> clockProvider,
      j_2<AvailabilityHelper> sessionProvider, j_2<PreferenceStore> loggerProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.settingsProvider = settingsProvider;
    this.scheduleProvider = scheduleProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
  }

  // The six j_2 values are read left to right on each call, and nothing is cached here. A repeated
  // get() repeats every lookup.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideSchedule(module, jalraNiaSourceProvider.get(), settingsProvider.get(), scheduleProvider.get(), clockProvider.get(), sessionProvider.get(), loggerProvider.get());
  }

  public static ScheduleFactory create(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> jalraNiaSourceProvider,
      j_2<ConnectionRepository> settingsProvider,
      j_2<ScheduleProvider> scheduleProvider, j_2<WaitForChargerConnected> clockProvider,
      j_2<AvailabilityHelper> sessionProvider, j_2<PreferenceStore> loggerProvider) {
    return new ScheduleFactory(module, jalraNiaSourceProvider, settingsProvider, scheduleProvider, clockProvider, sessionProvider, loggerProvider);
  }

  // The module receives the data source, ConnectionRepository, ScheduleProvider,
  // WaitForChargerConnected, AvailabilityHelper and PreferenceStore, in that order. The result
  // passes through i_2.d.
  public static FeatureAvailabilityChecker2 provideSchedule(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository settings,
      ScheduleProvider schedule, WaitForChargerConnected clock, AvailabilityHelper session,
      PreferenceStore logger) {
    return i_2.d(module.createEighthVersionChecker(jalraNiaSource, settings, schedule, clock, session, logger));
  }
}
