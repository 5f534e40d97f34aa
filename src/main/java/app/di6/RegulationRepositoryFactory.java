/*
 * Builds RegulationRepository from a ChargerProvider and a DomainErrorMapper through
 * AppModule.provideJalraNiaSource. Both inputs come from providers on each get() call.
 */
package app.di6;

import app.charger.regulation.RegulationRepository;
import app.charger13.ChargerProvider;
import app.regulation.domain2.DomainErrorMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RegulationRepositoryFactory implements Factory<RegulationRepository> {
  /**
   * The charger provider, first argument to the module method.
   */
  private final Provider<ChargerProvider> chargerProviderProvider;

  /**
   * The domain-level error mapper, second argument.
   */
  private final Provider<DomainErrorMapper> domainErrorMapperProvider;

  public RegulationRepositoryFactory(Provider<ChargerProvider> chargerProviderProvider,
      Provider<DomainErrorMapper> domainErrorMapperProvider) {
    this.chargerProviderProvider = chargerProviderProvider;
    this.domainErrorMapperProvider = domainErrorMapperProvider;
  }

  @Override
  public RegulationRepository get() {
    // The charger provider is resolved before the error mapper because arguments evaluate left to
    // right.
    return provide(chargerProviderProvider.get(), domainErrorMapperProvider.get());
  }

  public static RegulationRepositoryFactory create(
      Provider<ChargerProvider> chargerProviderProvider,
      Provider<DomainErrorMapper> domainErrorMapperProvider) {
    return new RegulationRepositoryFactory(chargerProviderProvider, domainErrorMapperProvider);
  }

  /**
   * Needs both the charger provider and the domain error mapper;
   * GetCalnoRaConfigUseCaseFactory takes the result.
   */
  public static RegulationRepository provide(ChargerProvider chargerProvider,
      DomainErrorMapper domainErrorMapper) {
    // The module method is provideJalraNiaSource; its result is returned as RegulationRepository,
    // and a null return throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideJalraNiaSource(chargerProvider, domainErrorMapper));
  }
}
