/*
 * Builds GetChargerSessionOverviewUseCase over a SessionHistoryRepository through UseCaseModule;
 * GetCalbeRixUseCaseFactory and GetGroupedCalbeRixUseCaseFactory take the same repository type.
 */
package app.di6;

import app.sessions.domain.GetChargerSessionOverviewUseCase;
import charger.history.data.SessionHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GetChargerSessionOverviewUseCaseFactory implements Factory<GetChargerSessionOverviewUseCase> {
  /**
   * The session history source, resolved on each get().
   */
  private final Provider<SessionHistoryRepository> sessionHistoryRepositoryProvider;

  public GetChargerSessionOverviewUseCaseFactory(
      Provider<SessionHistoryRepository> sessionHistoryRepositoryProvider) {
    this.sessionHistoryRepositoryProvider = sessionHistoryRepositoryProvider;
  }

  @Override
  public GetChargerSessionOverviewUseCase get() {
    // Each call fetches the repository and asks the module for a use case over it.
    return provide(sessionHistoryRepositoryProvider.get());
  }

  public static GetChargerSessionOverviewUseCaseFactory create(
      Provider<SessionHistoryRepository> sessionHistoryRepositoryProvider) {
    return new GetChargerSessionOverviewUseCaseFactory(sessionHistoryRepositoryProvider);
  }

  public static GetChargerSessionOverviewUseCase provide(SessionHistoryRepository sessionHistoryRepository) {
    // The module method is createPaymentHistoryUseCase; its result is returned as the overview use
    // case, and null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createPaymentHistoryUseCase(sessionHistoryRepository));
  }
}
