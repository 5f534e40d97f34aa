package app.di.payment;

import app.alravia.usecase.GetUserPaymentMethodUseCase;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentInteractorFactory implements Factory<GetUserPaymentMethodUseCase> {
   /**
    * Produces a GetUserPaymentMethodUseCase from provideCardDeleteInteractor for the given
    * repository.
    */
   public static GetUserPaymentMethodUseCase provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardDeleteInteractor(repository));
   }
}
