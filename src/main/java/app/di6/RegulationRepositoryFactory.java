package app.di6;

import app.charger.regulation.RegulationRepository;
import app.charger13.ChargerProvider;
import app.regulation.domain2.DomainErrorMapper;

import YG.e_2;
import YG.i_2;

public final class RegulationRepositoryFactory implements e_2<RegulationRepository> {
  /**
   * Needs both the charger provider and the domain error mapper;
   * GetCalnoRaConfigUseCaseFactory takes the result.
   */
  public static RegulationRepository provide(ChargerProvider chargerProvider,
      DomainErrorMapper domainErrorMapper) {
    return i_2.d(AppModule.INSTANCE.provideJalraNiaSource(chargerProvider, domainErrorMapper));
  }
}
