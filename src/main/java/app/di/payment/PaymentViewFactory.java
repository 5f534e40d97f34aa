package app.di.payment;

import app.payment2.PaymentMethodFetcher;
import app.charging.api.ChargingRepository;

import YG.e_2;
import YG.i_2;

public final class PaymentViewFactory implements e_2<PaymentMethodFetcher> {
   /**
    * Produces a PaymentMethodFetcher from provideCardUpdateInteractor for the given repository.
    */
   public static PaymentMethodFetcher provide(ChargingRepository repository) {
      return i_2.d(AddCardModule.INSTANCE.provideCardUpdateInteractor(repository));
   }
}
