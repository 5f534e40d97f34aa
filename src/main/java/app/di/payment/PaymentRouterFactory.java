package app.di.payment;

import app.payment2.ChargerPaymentRequester;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentRouterFactory implements Factory<ChargerPaymentRequester> {
   /**
    * Produces a ChargerPaymentRequester from provideCardListInteractor for the given repository.
    */
   public static ChargerPaymentRequester provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardListInteractor(repository));
   }
}
