package app.di6;

import app.sessions.domain.GetChargerSessionOverviewUseCase;
import charger.history.data.SessionHistoryRepository;

import YG.e_2;
import YG.i_2;

public final class GetChargerSessionOverviewUseCaseFactory implements e_2<GetChargerSessionOverviewUseCase> {
  /**
   * The third use case built from the session history repository, alongside the plain and grouped
   * ones.
   */
  public static GetChargerSessionOverviewUseCase provide(SessionHistoryRepository sessionHistoryRepository) {
    return i_2.d(UseCaseModule.INSTANCE.createPaymentHistoryUseCase(sessionHistoryRepository));
  }
}
