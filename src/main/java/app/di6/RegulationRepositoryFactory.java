package app.di6;

import app.charger.regulation.RegulationRepository;
import app.charger13.ChargerProvider;
import app.regulation.domain2.DomainErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegulationRepositoryFactory implements Factory<RegulationRepository> {
  /**
   * Needs both the charger provider and the domain error mapper;
   * GetCalnoRaConfigUseCaseFactory takes the result.
   */
  public static RegulationRepository provide(ChargerProvider chargerProvider,
      DomainErrorMapper domainErrorMapper) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideJalraNiaSource(chargerProvider, domainErrorMapper));
  }
}
