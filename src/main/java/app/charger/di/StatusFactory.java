/*
 * Builds a FeatureAvailabilityChecker2 through the module's createPrineNixChecker. The constructor
 * or create() stores the module and six Provider values. get() reads each in field order and
 * passes the results to the static provideStatus, which calls the module and rejects a null. Its
 * input order differs from the sibling factories, so all four places listing the inputs must
 * follow this file's own sequence.
 */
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
  // Held directly, so every checker from this factory comes from this one module object.
  private final ChargerFeatureCheckerFactory module;

  // First argument on every call: the in-memory data source.
  private final Provider<MemoryJalraNiaSource> jalraNiaSourceProvider;

  private final Provider<ConnectionRepository> connectionRepositoryProvider;

  // Third here, whereas the sibling factories pass PreferenceStore last.
  private final Provider<PreferenceStore> preferenceStoreProvider;

  // Fourth Provider, passed after PreferenceStore and before WaitForChargerConnected.
  private final Provider<SoldeLorMapper> soldeLorMapperProvider;

  // Fifth Provider, read after the SoldeLorMapper.
  private final Provider<WaitForChargerConnected> waitForChargerConnectedProvider;

  // Last here, while the sibling factories pass AvailabilityHelper fifth, before PreferenceStore.
  private final Provider<AvailabilityHelper> availabilityHelperProvider;

  // Only stores references; no Provider is read until get() runs.
  public StatusFactory(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<SoldeLorMapper> soldeLorMapperProvider, Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider) {
    // Final fields set once, so the Provider objects stay fixed for the factory's life.
    this.module = module;
    this.jalraNiaSourceProvider = jalraNiaSourceProvider;
    this.connectionRepositoryProvider = connectionRepositoryProvider;
    this.preferenceStoreProvider = preferenceStoreProvider;
    this.soldeLorMapperProvider = soldeLorMapperProvider;
    this.waitForChargerConnectedProvider = waitForChargerConnectedProvider;
    this.availabilityHelperProvider = availabilityHelperProvider;
  }

  // The Provider values are read left to right, in that shifted order, on every call. Nothing is
  // cached, so each call repeats all six lookups.
  @Override
  public FeatureAvailabilityChecker2 get() {
    return provideStatus(module, jalraNiaSourceProvider.get(), connectionRepositoryProvider.get(), preferenceStoreProvider.get(), soldeLorMapperProvider.get(), waitForChargerConnectedProvider.get(), availabilityHelperProvider.get());
  }

  // Static counterpart of the constructor with the identical shifted parameter order.
  public static StatusFactory create(ChargerFeatureCheckerFactory module,
      Provider<MemoryJalraNiaSource> jalraNiaSourceProvider,
      Provider<ConnectionRepository> connectionRepositoryProvider, Provider<PreferenceStore> preferenceStoreProvider,
      Provider<SoldeLorMapper> soldeLorMapperProvider, Provider<WaitForChargerConnected> waitForChargerConnectedProvider,
      Provider<AvailabilityHelper> availabilityHelperProvider) {
    return new StatusFactory(module, jalraNiaSourceProvider, connectionRepositoryProvider, preferenceStoreProvider, soldeLorMapperProvider, waitForChargerConnectedProvider, availabilityHelperProvider);
  }

  // The parameter order here, the constructor and create() all follow the same shifted sequence as
  // createPrineNixChecker. The result passes through Preconditions.checkNotNullFromProvides.
  public static FeatureAvailabilityChecker2 provideStatus(ChargerFeatureCheckerFactory module,
      MemoryJalraNiaSource jalraNiaSource, ConnectionRepository connectionRepository,
      PreferenceStore preferenceStore, SoldeLorMapper soldeLorMapper, WaitForChargerConnected waitForChargerConnected,
      AvailabilityHelper availabilityHelper) {
    // A null from createPrineNixChecker makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createPrineNixChecker(jalraNiaSource, connectionRepository, preferenceStore, soldeLorMapper, waitForChargerConnected, availabilityHelper));
  }
}
