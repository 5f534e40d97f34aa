package app.di.payment;

import app.alravia.usecase.PaymentMethodSelectionUseCase;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentAnalyticsFactory implements Factory<PaymentMethodSelectionUseCase> {
   /**
    * Produces a PaymentMethodSelectionUseCase from provideCardValidationInteractor for the given
    * repository.
    */
   public static PaymentMethodSelectionUseCase provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardValidationInteractor(repository));
   }
}
