package app.charger.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.telmetia.ChargerProtocolVersionProvider;
import app.connection.data.ConnectionRepository;
import app.connection4.WaitForChargerConnected;
import app.charger.feature2.AvailabilityHelper;
import app.charger.feature2.FeatureAvailabilityChecker2;
import app.preferences.PreferenceStore;
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource;

/**
 * Feeds ChargerFeatureCheckerFactory.createTelmeTiaChecker. Unlike the sibling factories,
 * the WaitForChargerConnected comes second, ahead of the ConnectionRepository, and the
 * ChargerProtocolVersionProvider comes fourth.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class ChargerEventFactory implements Factory<FeatureAvailabilityChecker2> {
  private final ChargerFeatureCheckerFactory module;

  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final Provider<WaitForChargerConnected> clockProvider;

  private final Provider<ConnectionRepository> settingsProvider;

  private final Provider<ChargerProtocolVersionProvider> eventProvider;

  private final Provider<AvailabilityHelper> sessionProvider;

  private final Provider<PreferenceStore> loggerProvider;

  public ChargerEventFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<WaitForChargerConnected> clockProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<ChargerProtocolVersionProvider> eventProvider,
      Provider<AvailabilityHelper> sessionProvider, Provider<PreferenceStore> loggerProvider) {
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.clockProvider = clockProvider;
    this.settingsProvider = settingsProvider;
    this.eventProvider = eventProvider;
    this.sessionProvider = sessionProvider;
    this.loggerProvider = loggerProvider;
  }

  // The six Provider values are read left to right in that shifted order on each call. None is cached,
  // so each checker uses values read at that moment.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideChargerEvent(module, jalraNiaSourceProvider.get(), clockProvider.get(), settingsProvider.get(), eventProvider.get(), sessionProvider.get(), loggerProvider.get());
  }

  public static ChargerEventFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<WaitForChargerConnected> clockProvider,
      Provider<ConnectionRepository> settingsProvider,
      Provider<ChargerProtocolVersionProvider> eventProvider,
      Provider<AvailabilityHelper> sessionProvider, Provider<PreferenceStore> loggerProvider) {
    return new ChargerEventFactory(module, jalraNiaSourceProvider, clockProvider, settingsProvider, eventProvider, sessionProvider, loggerProvider);
  }

  // The constructor, create() and this method all keep the sequence createTelmeTiaChecker
  // expects: data source, WaitForChargerConnected, ConnectionRepository,
  // ChargerProtocolVersionProvider, AvailabilityHelper, PreferenceStore.
  public static FeatureAvailabilityChecker2 provideChargerEvent(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, WaitForChargerConnected clock,
      ConnectionRepository settings, ChargerProtocolVersionProvider event,
      AvailabilityHelper session, PreferenceStore logger) {
    return Preconditions.checkNotNullFromProvides(module.createTelmeTiaChecker(jalraNiaSource, clock, settings, event, session, logger));
  }
}
