/*
 * Produces app.charger.repository.ChargerRepository from a ChargerProvider, an AvailabilityMapper,
 * an AvailabilityErrorMapper and a ZaltaLioExceptionMapper. get() pulls each value from its
 * provider in declaration order and forwards them to
 * AppModule.provideFeatureAvailabilityRepository. The result type shares its simple name with the
 * charger.database.ChargerRepository from ChargerDaoFactory, so the imports decide which one is
 * meant.
 */
package app.di6;

import app.charger.repository.ChargerRepository;
import app.charger13.ChargerProvider;
import app.mapper2.AvailabilityMapper;
import zaltalio.datasource.ZaltaLioExceptionMapper;
import ui.errormapping.AvailabilityErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ChargerRepositoryFactory implements Factory<ChargerRepository> {
  private final Provider<ChargerProvider> chargerProviderProvider;

  private final Provider<AvailabilityMapper> availabilityMapperProvider;

  private final Provider<AvailabilityErrorMapper> availabilityErrorMapperProvider;

  /**
   * Exceptions are mapped here by a ZaltaLioExceptionMapper, whereas AlsaRiaApiFactory takes an
   * errors3.ErrorMapper in the same position.
   */
  private final Provider<ZaltaLioExceptionMapper> exceptionMapperProvider;

  public ChargerRepositoryFactory(Provider<ChargerProvider> chargerProviderProvider,
      Provider<AvailabilityMapper> availabilityMapperProvider,
      Provider<AvailabilityErrorMapper> availabilityErrorMapperProvider,
      Provider<ZaltaLioExceptionMapper> exceptionMapperProvider) {
    this.chargerProviderProvider = chargerProviderProvider;
    this.availabilityMapperProvider = availabilityMapperProvider;
    this.availabilityErrorMapperProvider = availabilityErrorMapperProvider;
    this.exceptionMapperProvider = exceptionMapperProvider;
  }

  @Override
  public ChargerRepository get() {
    // The four provider lookups happen left to right on each call; this factory caches none of
    // them.
    return provide(chargerProviderProvider.get(), availabilityMapperProvider.get(), availabilityErrorMapperProvider.get(), exceptionMapperProvider.get());
  }

  public static ChargerRepositoryFactory create(Provider<ChargerProvider> chargerProviderProvider,
      Provider<AvailabilityMapper> availabilityMapperProvider,
      Provider<AvailabilityErrorMapper> availabilityErrorMapperProvider,
      Provider<ZaltaLioExceptionMapper> exceptionMapperProvider) {
    return new ChargerRepositoryFactory(chargerProviderProvider, availabilityMapperProvider, availabilityErrorMapperProvider, exceptionMapperProvider);
  }

  public static ChargerRepository provide(ChargerProvider chargerProvider,
      AvailabilityMapper availabilityMapper, AvailabilityErrorMapper availabilityErrorMapper,
      ZaltaLioExceptionMapper exceptionMapper) {
    // The module method name speaks of feature availability while the return type is
    // ChargerRepository; a null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFeatureAvailabilityRepository(chargerProvider, availabilityMapper, availabilityErrorMapper, exceptionMapper));
  }
}
