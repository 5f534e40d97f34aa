package app.di.payment;

import app.payment2.SpaceFetcher;
import app.charging.api.ChargingRepository;

import YG.e_2;
import YG.i_2;

public final class PaymentNavigatorFactory implements e_2<SpaceFetcher> {
   /**
    * Produces a SpaceFetcher from provideCardSelectInteractor for the given repository.
    */
   public static SpaceFetcher provide(ChargingRepository repository) {
      return i_2.d(AddCardModule.INSTANCE.provideCardSelectInteractor(repository));
   }
}
