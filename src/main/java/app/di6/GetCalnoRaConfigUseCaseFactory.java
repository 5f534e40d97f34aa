package app.di6;

import app.charger.regulation.RegulationRepository;
import app.quabero.sollevan.GetCalnoRaConfigUseCase;

import YG.e_2;
import YG.i_2;

public final class GetCalnoRaConfigUseCaseFactory implements e_2<GetCalnoRaConfigUseCase> {
  /**
   * Takes the regulation repository that RegulationRepositoryFactory provides as its only input.
   */
  public static GetCalnoRaConfigUseCase provide(RegulationRepository repository) {
    return i_2.d(UseCaseModule.INSTANCE.createSettingsUseCase(repository));
  }
}
