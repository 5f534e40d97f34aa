package app.charger.di;

import YG.e_2;
import YG.i_2;
import YG.j_2;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.syrotro.SoldeLorMapper;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Feeds ChargerFeatureCheckerFactory.createTenthVersionChecker. Unlike the sibling factories, the
 * PreferenceStore comes third, before the SoldeLorMapper, and the AvailabilityHelper comes
 * last.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class StatusFactory implements e_2<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final j_2<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final j_2<ConnectionRepository> settingsProvider;

  private final j_2<PreferenceStore> loggerProvider;

  private final j_2<SoldeLorMapper> statusProvider;

  private final j_2<WaitForChargerConnected> clockProvider;

  private final j_2<AvailabilityHelper> sessionProvider;

  public StatusFactory(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> jalraNiaSourceProvider,
      j_2<ConnectionRepository> settingsProvider, j_2<PreferenceStore> loggerProvider,
      j_2<SoldeLorMapper> statusProvider, j_2<WaitForChargerConnected> clockProvider,
      j_2<AvailabilityHelper> sessionProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.settingsProvider = settingsProvider;
    this.loggerProvider = loggerProvider;
    this.statusProvider = statusProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
  }

  // The j_2 values are read left to right, in that shifted order, on every call. Nothing is
  // cached, so each call repeats all six lookups.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideStatus(module, jalraNiaSourceProvider.get(), settingsProvider.get(), loggerProvider.get(), statusProvider.get(), clockProvider.get(), sessionProvider.get());
  }

  public static StatusFactory create(ChargerFeatureCheckerFactory module,
      j_2<MemoryJalraNiaSource> jalraNiaSourceProvider,
      j_2<ConnectionRepository> settingsProvider, j_2<PreferenceStore> loggerProvider,
      j_2<SoldeLorMapper> statusProvider, j_2<WaitForChargerConnected> clockProvider,
      j_2<AvailabilityHelper> sessionProvider) {
    return new StatusFactory(module, jalraNiaSourceProvider, settingsProvider, loggerProvider, statusProvider, clockProvider, sessionProvider);
  }

  // The parameter order here, the constructor and create() all follow the same shifted sequence as
  // createTenthVersionChecker. The result passes through i_2.d.
  public static FeatureAvailabilityChecker2 provideStatus(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository settings,
      PreferenceStore logger, SoldeLorMapper status, WaitForChargerConnected clock,
      AvailabilityHelper session) {
    return i_2.d(module.createTenthVersionChecker(jalraNiaSource, settings, logger, status, clock, session));
  }
}
