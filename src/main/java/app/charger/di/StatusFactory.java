package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.syrotro.SoldeLorMapper;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Feeds ChargerFeatureCheckerFactory.createPrineNixChecker. Unlike the sibling factories, the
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
public final class StatusFactory implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final Provider<ConnectionRepository> settingsProvider;

  private final Provider<PreferenceStore> loggerProvider;

  private final Provider<SoldeLorMapper> statusProvider;

  private final Provider<WaitForChargerConnected> clockProvider;

  private final Provider<AvailabilityHelper> sessionProvider;

  public StatusFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> settingsProvider, Provider<PreferenceStore> loggerProvider,
      Provider<SoldeLorMapper> statusProvider, Provider<WaitForChargerConnected> clockProvider,
      Provider<AvailabilityHelper> sessionProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.settingsProvider = settingsProvider;
    this.loggerProvider = loggerProvider;
    this.statusProvider = statusProvider;
    this.clockProvider = clockProvider;
    this.sessionProvider = sessionProvider;
  }

  // The Provider values are read left to right, in that shifted order, on every call. Nothing is
  // cached, so each call repeats all six lookups.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideStatus(module, jalraNiaSourceProvider.get(), settingsProvider.get(), loggerProvider.get(), statusProvider.get(), clockProvider.get(), sessionProvider.get());
  }

  public static StatusFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> settingsProvider, Provider<PreferenceStore> loggerProvider,
      Provider<SoldeLorMapper> statusProvider, Provider<WaitForChargerConnected> clockProvider,
      Provider<AvailabilityHelper> sessionProvider) {
    return new StatusFactory(module, jalraNiaSourceProvider, settingsProvider, loggerProvider, statusProvider, clockProvider, sessionProvider);
  }

  // The parameter order here, the constructor and create() all follow the same shifted sequence as
  // createPrineNixChecker. The result passes through Preconditions.checkNotNullFromProvides.
  public static FeatureAvailabilityChecker2 provideStatus(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository settings,
      PreferenceStore logger, SoldeLorMapper status, WaitForChargerConnected clock,
      AvailabilityHelper session) {
    return Preconditions.checkNotNullFromProvides(module.createPrineNixChecker(jalraNiaSource, settings, logger, status, clock, session));
  }
}
