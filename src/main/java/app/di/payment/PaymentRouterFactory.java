package app.di.payment;

import app.payment2.ChargerPaymentRequester;
import app.charging.api.ChargingRepository;

import YG.e_2;
import YG.i_2;

public final class PaymentRouterFactory implements e_2<ChargerPaymentRequester> {
   /**
    * Produces a ChargerPaymentRequester from provideCardListInteractor for the given repository.
    */
   public static ChargerPaymentRequester provide(ChargingRepository repository) {
      return i_2.d(AddCardModule.INSTANCE.provideCardListInteractor(repository));
   }
}
