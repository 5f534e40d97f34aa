package app.di6;

import app.charger13.ChargerProvider;
import app.data.AlsaRiaApi;
import app.mapper2.AvailabilityMapper;
import errors3.ErrorMapper;
import ui.errormapping.AvailabilityErrorMapper;

import YG.e_2;
import YG.i_2;

public final class AlsaRiaApiFactory implements e_2<AlsaRiaApi> {
  /**
   * Takes two error mappers: the availability one and a default one, which comes last after the
   * availability mapper.
   */
  public static AlsaRiaApi provide(ChargerProvider chargerProvider,
      AvailabilityMapper availabilityMapper, AvailabilityErrorMapper errorMapper,
      ErrorMapper defaultErrorMapper) {
    return i_2.d(AppModule.INSTANCE.provideVelteLioRepository(chargerProvider, availabilityMapper, errorMapper, defaultErrorMapper));
  }
}
