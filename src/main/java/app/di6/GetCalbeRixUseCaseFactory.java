package app.di6;

import app.sessions.domain.GetCalbeRixUseCase;
import charger.history.data.SessionHistoryRepository;

import YG.e_2;
import YG.i_2;

public final class GetCalbeRixUseCaseFactory implements e_2<GetCalbeRixUseCase> {
  /**
   * Takes the session history repository, the same input as the grouped and overview session
   * factories.
   */
  public static GetCalbeRixUseCase provide(SessionHistoryRepository repository) {
    return i_2.d(UseCaseModule.INSTANCE.createPaymentUseCase(repository));
  }
}
