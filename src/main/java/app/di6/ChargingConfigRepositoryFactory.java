package app.di6;

import app.charger13.ChargerProvider;
import app.errors6.ErrorToUiMapper;
import app.mapper2.AvailabilityMapper;
import domain.charger.config.ChargingConfigRepository;
import ui.errormapping.AvailabilityErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargingConfigRepositoryFactory implements Factory<ChargingConfigRepository> {
  /**
   * The provider and three mappers pass to AppModule in signature order; the vehicle use case
   * factories take the result.
   */
  public static ChargingConfigRepository provide(ChargerProvider chargerProvider, AvailabilityMapper availabilityMapper,
      ErrorToUiMapper errorToUiMapper, AvailabilityErrorMapper errorMapper) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAvailabilityRepository(chargerProvider, availabilityMapper, errorToUiMapper, errorMapper));
  }
}
