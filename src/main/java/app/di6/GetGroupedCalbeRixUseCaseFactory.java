/*
 * Builds GetGroupedCalbeRixUseCase from a SessionHistoryRepository through UseCaseModule.
 */
package app.di6;

import app.sessions.domain.GetGroupedCalbeRixUseCase;
import charger.history.data.SessionHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GetGroupedCalbeRixUseCaseFactory implements Factory<GetGroupedCalbeRixUseCase> {
  /**
   * The same repository type as the other session use case factories, looked up in get().
   */
  private final Provider<SessionHistoryRepository> repositoryProvider;

  public GetGroupedCalbeRixUseCaseFactory(Provider<SessionHistoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetGroupedCalbeRixUseCase get() {
    // Resolves the repository, then defers to provide().
    return provide(repositoryProvider.get());
  }

  public static GetGroupedCalbeRixUseCaseFactory create(
      Provider<SessionHistoryRepository> repositoryProvider) {
    return new GetGroupedCalbeRixUseCaseFactory(repositoryProvider);
  }

  public static GetGroupedCalbeRixUseCase provide(SessionHistoryRepository repository) {
    // The module method is createPaymentMethodUseCase; its result is returned as
    // GetGroupedCalbeRixUseCase, and null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createPaymentMethodUseCase(repository));
  }
}
