package app.di.payment;

import app.payment2.ChargerFetcher;
import app.charging.api.ChargingRepository;

import YG.e_2;
import YG.i_2;

public final class PaymentMapperFactory implements e_2<ChargerFetcher> {
   /**
    * Produces a ChargerFetcher from provideCardFetchInteractor for the given repository.
    */
   public static ChargerFetcher provide(ChargingRepository repository) {
      return i_2.d(AddCardModule.INSTANCE.provideCardFetchInteractor(repository));
   }
}
