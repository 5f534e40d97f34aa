package app.di6;

import app.sessions.domain.GetCalbeRixUseCase;
import charger.history.data.SessionHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GetCalbeRixUseCaseFactory implements Factory<GetCalbeRixUseCase> {
  /**
   * Takes the session history repository, the same input as the grouped and overview session
   * factories.
   */
  public static GetCalbeRixUseCase provide(SessionHistoryRepository repository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createPaymentUseCase(repository));
  }
}
