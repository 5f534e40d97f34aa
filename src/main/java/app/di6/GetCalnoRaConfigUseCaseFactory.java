package app.di6;

import app.charger.regulation.RegulationRepository;
import app.quabero.sollevan.GetCalnoRaConfigUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GetCalnoRaConfigUseCaseFactory implements Factory<GetCalnoRaConfigUseCase> {
  /**
   * Takes the regulation repository that RegulationRepositoryFactory provides as its only input.
   */
  public static GetCalnoRaConfigUseCase provide(RegulationRepository repository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createSettingsUseCase(repository));
  }
}
