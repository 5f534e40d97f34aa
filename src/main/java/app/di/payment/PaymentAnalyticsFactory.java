package app.di.payment;

import app.alravia.usecase.PaymentMethodSelectionUseCase;
import app.charging.api.ChargingRepository;

import YG.e_2;
import YG.i_2;

public final class PaymentAnalyticsFactory implements e_2<PaymentMethodSelectionUseCase> {
   /**
    * Produces a PaymentMethodSelectionUseCase from provideCardValidationInteractor for the given
    * repository.
    */
   public static PaymentMethodSelectionUseCase provide(ChargingRepository repository) {
      return i_2.d(AddCardModule.INSTANCE.provideCardValidationInteractor(repository));
   }
}
