package app.di.payment;

import app.alravia.usecase.PaymentMethodActionUseCase;
import app.charging.api.ChargingRepository;

import YG.e_2;
import YG.i_2;

public final class PaymentPresenterFactory implements e_2<PaymentMethodActionUseCase> {
   /**
    * Produces a PaymentMethodActionUseCase from provideAddCardInteractor for the given repository.
    */
   public static PaymentMethodActionUseCase provide(ChargingRepository repository) {
      return i_2.d(AddCardModule.INSTANCE.provideAddCardInteractor(repository));
   }
}
