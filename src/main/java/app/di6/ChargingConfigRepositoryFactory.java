/*
 * Assembles ChargingConfigRepository from a ChargerProvider, an AvailabilityMapper, an
 * ErrorToUiMapper and an AvailabilityErrorMapper. get() reads the four providers in field order
 * and calls AppModule.provideAvailabilityRepository. VehicleDetailUseCaseFactory,
 * VehicleListUseCaseFactory and VehicleUseCaseFactory each take this repository type as their only
 * input.
 */
package app.di6;

import app.charger13.ChargerProvider;
import app.errors6.ErrorToUiMapper;
import app.mapper2.AvailabilityMapper;
import domain.charger.config.ChargingConfigRepository;
import ui.errormapping.AvailabilityErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargingConfigRepositoryFactory implements Factory<ChargingConfigRepository> {
  private final Provider<ChargerProvider> chargerProviderProvider;

  private final Provider<AvailabilityMapper> availabilityMapperProvider;

  /**
   * Two error mappers are injected, ErrorToUiMapper and AvailabilityErrorMapper; provide() passes
   * them third and fourth.
   */
  private final Provider<ErrorToUiMapper> errorToUiMapperProvider;

  private final Provider<AvailabilityErrorMapper> errorMapperProvider;

  public ChargingConfigRepositoryFactory(Provider<ChargerProvider> chargerProviderProvider,
      Provider<AvailabilityMapper> availabilityMapperProvider,
      Provider<ErrorToUiMapper> errorToUiMapperProvider,
      Provider<AvailabilityErrorMapper> errorMapperProvider) {
    this.chargerProviderProvider = chargerProviderProvider;
    this.availabilityMapperProvider = availabilityMapperProvider;
    this.errorToUiMapperProvider = errorToUiMapperProvider;
    this.errorMapperProvider = errorMapperProvider;
  }

  @Override
  public ChargingConfigRepository get() {
    // Arguments are evaluated left to right, so the provider calls happen in the order listed.
    return provide(chargerProviderProvider.get(), availabilityMapperProvider.get(), errorToUiMapperProvider.get(), errorMapperProvider.get());
  }

  public static ChargingConfigRepositoryFactory create(
      Provider<ChargerProvider> chargerProviderProvider,
      Provider<AvailabilityMapper> availabilityMapperProvider,
      Provider<ErrorToUiMapper> errorToUiMapperProvider,
      Provider<AvailabilityErrorMapper> errorMapperProvider) {
    // Static counterpart of the constructor, used by the component.
    return new ChargingConfigRepositoryFactory(chargerProviderProvider, availabilityMapperProvider, errorToUiMapperProvider, errorMapperProvider);
  }

  public static ChargingConfigRepository provide(ChargerProvider chargerProvider, AvailabilityMapper availabilityMapper,
      ErrorToUiMapper errorToUiMapper, AvailabilityErrorMapper errorMapper) {
    // The module method is named provideAvailabilityRepository but returns the charging config
    // repository used here; null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAvailabilityRepository(chargerProvider, availabilityMapper, errorToUiMapper, errorMapper));
  }
}
