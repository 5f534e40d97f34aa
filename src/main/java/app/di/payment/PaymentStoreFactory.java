package app.di.payment;

import app.alravia.usecase.UpdatePaymentMethodTypeUseCase;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentStoreFactory implements Factory<UpdatePaymentMethodTypeUseCase> {
   /**
    * Produces an UpdatePaymentMethodTypeUseCase from provideCardRemoveInteractor for the given
    * repository.
    */
   public static UpdatePaymentMethodTypeUseCase provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardRemoveInteractor(repository));
   }
}
