package app.di.payment;

import app.alravia.usecase.GetPaymentUrlUseCase;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentRepositoryFactory implements Factory<GetPaymentUrlUseCase> {
   /**
    * Produces a GetPaymentUrlUseCase from provideCardStatusInteractor for the given repository.
    */
   public static GetPaymentUrlUseCase provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardStatusInteractor(repository));
   }
}
