package app.di.payment;

import app.alravia.usecase.GetPaymentUrlUseCase;
import app.charging.api.ChargingRepository;

import YG.e_2;
import YG.i_2;

public final class PaymentRepositoryFactory implements e_2<GetPaymentUrlUseCase> {
   /**
    * Produces a GetPaymentUrlUseCase from provideCardStatusInteractor for the given repository.
    */
   public static GetPaymentUrlUseCase provide(ChargingRepository repository) {
      return i_2.d(AddCardModule.INSTANCE.provideCardStatusInteractor(repository));
   }
}
