/*
 * Creates GetCalnoRaConfigUseCase from a RegulationRepository, the type
 * RegulationRepositoryFactory returns.
 */
package app.di6;

import app.charger.regulation.RegulationRepository;
import app.quabero.sollevan.GetCalnoRaConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GetCalnoRaConfigUseCaseFactory implements Factory<GetCalnoRaConfigUseCase> {
  /**
   * Looked up on each get() call.
   */
  private final Provider<RegulationRepository> repositoryProvider;

  public GetCalnoRaConfigUseCaseFactory(Provider<RegulationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCalnoRaConfigUseCase get() {
    // Resolves the repository, then defers to provide().
    return provide(repositoryProvider.get());
  }

  public static GetCalnoRaConfigUseCaseFactory create(
      Provider<RegulationRepository> repositoryProvider) {
    return new GetCalnoRaConfigUseCaseFactory(repositoryProvider);
  }

  public static GetCalnoRaConfigUseCase provide(RegulationRepository repository) {
    // The module method is createSettingsUseCase; its result is used as GetCalnoRaConfigUseCase,
    // and null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createSettingsUseCase(repository));
  }
}
