package app.di6;

import app.sessions.domain.GetGroupedCalbeRixUseCase;
import charger.history.data.SessionHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GetGroupedCalbeRixUseCaseFactory implements Factory<GetGroupedCalbeRixUseCase> {
  /**
   * Takes the same session history repository as the plain and overview session use case
   * factories.
   */
  public static GetGroupedCalbeRixUseCase provide(SessionHistoryRepository repository) {
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createPaymentMethodUseCase(repository));
  }
}
