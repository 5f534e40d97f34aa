/*
 * Dagger factory that supplies a ChargerPaymentRequester from AddCardModule's
 * provideCardListInteractor, built from the ChargingRepository that its provider resolves.
 */
package app.di.payment;

import app.payment2.ChargerPaymentRequester;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentRouterFactory implements Factory<ChargerPaymentRequester> {
   private final Provider<ChargingRepository> repositoryProvider;

   public PaymentRouterFactory(Provider<ChargingRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   /**
    * Resolves the repository and asks the module anew on each call, so the factory keeps no
    * instance.
    */
   @Override
   public ChargerPaymentRequester get() {
      return provide(repositoryProvider.get());
   }

   public static PaymentRouterFactory create(Provider<ChargingRepository> repositoryProvider) {
      return new PaymentRouterFactory(repositoryProvider);
   }

   public static ChargerPaymentRequester provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardListInteractor(repository));
   }
}
