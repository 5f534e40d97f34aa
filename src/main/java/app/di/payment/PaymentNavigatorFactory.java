package app.di.payment;

import app.payment2.SpaceFetcher;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentNavigatorFactory implements Factory<SpaceFetcher> {
   /**
    * Produces a SpaceFetcher from provideCardSelectInteractor for the given repository.
    */
   public static SpaceFetcher provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardSelectInteractor(repository));
   }
}
