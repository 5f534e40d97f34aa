/*
 * Dagger factory that supplies a SpaceFetcher from AddCardModule's provideCardSelectInteractor,
 * passing it the ChargingRepository resolved from its provider on every get().
 */
package app.di.payment;

import app.payment2.SpaceFetcher;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentNavigatorFactory implements Factory<SpaceFetcher> {
   private final Provider<ChargingRepository> repositoryProvider;

   public PaymentNavigatorFactory(Provider<ChargingRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   @Override
   public SpaceFetcher get() {
      return provide(repositoryProvider.get());
   }

   public static PaymentNavigatorFactory create(Provider<ChargingRepository> repositoryProvider) {
      return new PaymentNavigatorFactory(repositoryProvider);
   }

   /**
    * The module's result is null-checked here, so a null from provideCardSelectInteractor surfaces
    * as a NullPointerException at injection time.
    */
   public static SpaceFetcher provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardSelectInteractor(repository));
   }
}
