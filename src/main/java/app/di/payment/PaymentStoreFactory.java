package app.di.payment;

import app.alravia.usecase.UpdatePaymentMethodTypeUseCase;
import app.charging.api.ChargingRepository;

import YG.e_2;
import YG.i_2;

public final class PaymentStoreFactory implements e_2<UpdatePaymentMethodTypeUseCase> {
   /**
    * Produces an UpdatePaymentMethodTypeUseCase from provideCardRemoveInteractor for the given
    * repository.
    */
   public static UpdatePaymentMethodTypeUseCase provide(ChargingRepository repository) {
      return i_2.d(AddCardModule.INSTANCE.provideCardRemoveInteractor(repository));
   }
}
