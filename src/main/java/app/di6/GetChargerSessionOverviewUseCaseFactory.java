package app.di6;

import app.sessions.domain.GetChargerSessionOverviewUseCase;
import charger.history.data.SessionHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GetChargerSessionOverviewUseCaseFactory implements Factory<GetChargerSessionOverviewUseCase> {
  /**
   * The third use case built from the session history repository, alongside the plain and grouped
   * ones.
   */
  public static GetChargerSessionOverviewUseCase provide(SessionHistoryRepository sessionHistoryRepository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createPaymentHistoryUseCase(sessionHistoryRepository));
  }
}
