/*
 * Builds GetCalbeRixUseCase from a SessionHistoryRepository, the input type it shares with two
 * other session use case factories here.
 */
package app.di6;

import app.sessions.domain.GetCalbeRixUseCase;
import charger.history.data.SessionHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GetCalbeRixUseCaseFactory implements Factory<GetCalbeRixUseCase> {
  /**
   * Fetched lazily in get().
   */
  private final Provider<SessionHistoryRepository> repositoryProvider;

  public GetCalbeRixUseCaseFactory(Provider<SessionHistoryRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCalbeRixUseCase get() {
    return provide(repositoryProvider.get());
  }

  public static GetCalbeRixUseCaseFactory create(
      Provider<SessionHistoryRepository> repositoryProvider) {
    return new GetCalbeRixUseCaseFactory(repositoryProvider);
  }

  public static GetCalbeRixUseCase provide(SessionHistoryRepository repository) {
    // The module method is createPaymentUseCase; its result is returned as GetCalbeRixUseCase, and
    // null throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(UseCaseModule.INSTANCE.createPaymentUseCase(repository));
  }
}
