package app.di.payment;

import app.payment2.ChargerFetcher;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentMapperFactory implements Factory<ChargerFetcher> {
   /**
    * Produces a ChargerFetcher from provideCardFetchInteractor for the given repository.
    */
   public static ChargerFetcher provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardFetchInteractor(repository));
   }
}
