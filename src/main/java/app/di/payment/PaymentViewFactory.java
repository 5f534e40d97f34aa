package app.di.payment;

import app.payment2.PaymentMethodFetcher;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentViewFactory implements Factory<PaymentMethodFetcher> {
   /**
    * Produces a PaymentMethodFetcher from provideCardUpdateInteractor for the given repository.
    */
   public static PaymentMethodFetcher provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardUpdateInteractor(repository));
   }
}
