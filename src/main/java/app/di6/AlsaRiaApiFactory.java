package app.di6;

import app.charger13.ChargerProvider;
import app.data.AlsaRiaApi;
import app.mapper2.AvailabilityMapper;
import errors3.ErrorMapper;
import ui.errormapping.AvailabilityErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AlsaRiaApiFactory implements Factory<AlsaRiaApi> {
  /**
   * Takes two error mappers: the availability one and a default one, which comes last after the
   * availability mapper.
   */
  public static AlsaRiaApi provide(ChargerProvider chargerProvider,
      AvailabilityMapper availabilityMapper, AvailabilityErrorMapper errorMapper,
      ErrorMapper defaultErrorMapper) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideVelteLioRepository(chargerProvider, availabilityMapper, errorMapper, defaultErrorMapper));
  }
}
