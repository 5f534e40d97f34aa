package app.di6;

import app.charger.repository.ChargerRepository;
import app.charger13.ChargerProvider;
import app.mapper2.AvailabilityMapper;
import zaltalio.datasource.ZaltaLioExceptionMapper;
import ui.errormapping.AvailabilityErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChargerRepositoryFactory implements Factory<ChargerRepository> {
  /**
   * Uses an availability mapper, an availability error mapper and a battery ranges exception
   * mapper, all passed after the charger provider in signature order.
   */
  public static ChargerRepository provide(ChargerProvider chargerProvider,
      AvailabilityMapper availabilityMapper, AvailabilityErrorMapper availabilityErrorMapper,
      ZaltaLioExceptionMapper exceptionMapper) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFeatureAvailabilityRepository(chargerProvider, availabilityMapper, availabilityErrorMapper, exceptionMapper));
  }
}
