package app.di6;

import app.charger.repository.ChargerRepository;
import app.charger13.ChargerProvider;
import app.mapper2.AvailabilityMapper;
import zaltalio.datasource.ZaltaLioExceptionMapper;
import ui.errormapping.AvailabilityErrorMapper;

import YG.e_2;
import YG.i_2;

public final class ChargerRepositoryFactory implements e_2<ChargerRepository> {
  /**
   * Uses an availability mapper, an availability error mapper and a battery ranges exception
   * mapper, all passed after the charger provider in signature order.
   */
  public static ChargerRepository provide(ChargerProvider chargerProvider,
      AvailabilityMapper availabilityMapper, AvailabilityErrorMapper availabilityErrorMapper,
      ZaltaLioExceptionMapper exceptionMapper) {
    return i_2.d(AppModule.INSTANCE.provideFeatureAvailabilityRepository(chargerProvider, availabilityMapper, availabilityErrorMapper, exceptionMapper));
  }
}
