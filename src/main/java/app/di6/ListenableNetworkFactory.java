package app.di6;

import app.base2.ListenableNetwork;
import app.domain.connectivity.ObserveConnectionUseCase;
import app.domain.connectivity.EvsaTraStatusUseCase;

import YG.e_2;
import YG.i_2;

public final class ListenableNetworkFactory implements e_2<ListenableNetwork> {
  /**
   * Combines the connection-observing use case with the vehicle-to-home status use case, passed in
   * that order.
   */
  public static ListenableNetwork provide(ObserveConnectionUseCase observeConnectionUseCase,
      EvsaTraStatusUseCase evsaTraStatusUseCase) {
    return i_2.d(AppModule.INSTANCE.provideInternetStatusRepository(observeConnectionUseCase, evsaTraStatusUseCase));
  }
}
