package app.di.payment;

import app.alravia.usecase.PaymentMethodActionUseCase;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentPresenterFactory implements Factory<PaymentMethodActionUseCase> {
   /**
    * Produces a PaymentMethodActionUseCase from provideAddCardInteractor for the given repository.
    */
   public static PaymentMethodActionUseCase provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideAddCardInteractor(repository));
   }
}
