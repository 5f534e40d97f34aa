package app.di6;

import app.base2.ListenableNetwork;
import app.domain.connectivity.ObserveConnectionUseCase;
import app.domain.connectivity.EvsaTraStatusUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ListenableNetworkFactory implements Factory<ListenableNetwork> {
  /**
   * Combines the connection-observing use case with the vehicle-to-home status use case, passed in
   * that order.
   */
  public static ListenableNetwork provide(ObserveConnectionUseCase observeConnectionUseCase,
      EvsaTraStatusUseCase evsaTraStatusUseCase) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideInternetStatusRepository(observeConnectionUseCase, evsaTraStatusUseCase));
  }
}
