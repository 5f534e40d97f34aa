package app.di.payment;

import app.alravia.usecase.GetUserPaymentMethodUseCase;
import app.charging.api.ChargingRepository;

import YG.e_2;
import YG.i_2;

public final class PaymentInteractorFactory implements e_2<GetUserPaymentMethodUseCase> {
   /**
    * Produces a GetUserPaymentMethodUseCase from provideCardDeleteInteractor for the given
    * repository.
    */
   public static GetUserPaymentMethodUseCase provide(ChargingRepository repository) {
      return i_2.d(AddCardModule.INSTANCE.provideCardDeleteInteractor(repository));
   }
}
