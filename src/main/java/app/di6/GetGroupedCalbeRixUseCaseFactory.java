package app.di6;

import app.sessions.domain.GetGroupedCalbeRixUseCase;
import charger.history.data.SessionHistoryRepository;

import YG.e_2;
import YG.i_2;

public final class GetGroupedCalbeRixUseCaseFactory implements e_2<GetGroupedCalbeRixUseCase> {
  /**
   * Takes the same session history repository as the plain and overview session use case
   * factories.
   */
  public static GetGroupedCalbeRixUseCase provide(SessionHistoryRepository repository) {
    return i_2.d(UseCaseModule.INSTANCE.createPaymentMethodUseCase(repository));
  }
}
