package app.di6;

import app.charger13.ChargerProvider;
import app.errors6.ErrorToUiMapper;
import app.mapper2.AvailabilityMapper;
import domain.charger.config.ChargingConfigRepository;
import ui.errormapping.AvailabilityErrorMapper;

import YG.e_2;
import YG.i_2;

public final class ChargingConfigRepositoryFactory implements e_2<ChargingConfigRepository> {
  /**
   * The provider and three mappers pass to AppModule in signature order; the vehicle use case
   * factories take the result.
   */
  public static ChargingConfigRepository provide(ChargerProvider chargerProvider, AvailabilityMapper availabilityMapper,
      ErrorToUiMapper errorToUiMapper, AvailabilityErrorMapper errorMapper) {
    return i_2.d(AppModule.INSTANCE.provideAvailabilityRepository(chargerProvider, availabilityMapper, errorToUiMapper, errorMapper));
  }
}
