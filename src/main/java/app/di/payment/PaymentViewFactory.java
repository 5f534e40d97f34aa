/*
 * Dagger factory that supplies a PaymentMethodFetcher from AddCardModule's
 * provideCardUpdateInteractor, using the ChargingRepository that its provider resolves on each
 * get().
 */
package app.di.payment;

import app.payment2.PaymentMethodFetcher;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentViewFactory implements Factory<PaymentMethodFetcher> {
   private final Provider<ChargingRepository> repositoryProvider;

   public PaymentViewFactory(Provider<ChargingRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   @Override
   public PaymentMethodFetcher get() {
      return provide(repositoryProvider.get());
   }

   public static PaymentViewFactory create(Provider<ChargingRepository> repositoryProvider) {
      return new PaymentViewFactory(repositoryProvider);
   }

   /**
    * Direct entry point for callers that hold a repository. The module's result goes through the
    * Dagger null check before it is returned.
    */
   public static PaymentMethodFetcher provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardUpdateInteractor(repository));
   }
}
