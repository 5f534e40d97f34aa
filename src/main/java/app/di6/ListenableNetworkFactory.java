/*
 * Builds ListenableNetwork from two use cases, ObserveConnectionUseCase and EvsaTraStatusUseCase,
 * through AppModule.provideListenableNetwork. Both are read from providers on each get() call.
 */
package app.di6;

import app.base2.ListenableNetwork;
import app.domain.connectivity.ObserveConnectionUseCase;
import app.domain.connectivity.EvsaTraStatusUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ListenableNetworkFactory implements Factory<ListenableNetwork> {
  /**
   * The connection observer, passed first to the module.
   */
  private final Provider<ObserveConnectionUseCase> observeConnectionUseCaseProvider;

  /**
   * The status use case, passed second.
   */
  private final Provider<EvsaTraStatusUseCase> evsaTraStatusUseCaseProvider;

  public ListenableNetworkFactory(
      Provider<ObserveConnectionUseCase> observeConnectionUseCaseProvider,
      Provider<EvsaTraStatusUseCase> evsaTraStatusUseCaseProvider) {
    this.observeConnectionUseCaseProvider = observeConnectionUseCaseProvider;
    this.evsaTraStatusUseCaseProvider = evsaTraStatusUseCaseProvider;
  }

  @Override
  public ListenableNetwork get() {
    // The connection use case is resolved before the status use case, as arguments evaluate left
    // to right.
    return provide(observeConnectionUseCaseProvider.get(), evsaTraStatusUseCaseProvider.get());
  }

  public static ListenableNetworkFactory create(
      Provider<ObserveConnectionUseCase> observeConnectionUseCaseProvider,
      Provider<EvsaTraStatusUseCase> evsaTraStatusUseCaseProvider) {
    return new ListenableNetworkFactory(observeConnectionUseCaseProvider, evsaTraStatusUseCaseProvider);
  }

  public static ListenableNetwork provide(ObserveConnectionUseCase observeConnectionUseCase,
      EvsaTraStatusUseCase evsaTraStatusUseCase) {
    // A null ListenableNetwork from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideListenableNetwork(observeConnectionUseCase, evsaTraStatusUseCase));
  }
}
