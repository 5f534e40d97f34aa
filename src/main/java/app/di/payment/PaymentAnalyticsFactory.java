/*
 * Dagger factory that supplies a PaymentMethodSelectionUseCase, built by AddCardModule's
 * provideCardValidationInteractor from the ChargingRepository provider. get() resolves the
 * repository on every call and goes through the static provide, the same path direct callers use.
 */
package app.di.payment;

import app.alravia.usecase.PaymentMethodSelectionUseCase;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentAnalyticsFactory implements Factory<PaymentMethodSelectionUseCase> {
   private final Provider<ChargingRepository> repositoryProvider;

   public PaymentAnalyticsFactory(Provider<ChargingRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   @Override
   public PaymentMethodSelectionUseCase get() {
      return provide(repositoryProvider.get());
   }

   public static PaymentAnalyticsFactory create(Provider<ChargingRepository> repositoryProvider) {
      return new PaymentAnalyticsFactory(repositoryProvider);
   }

   /**
    * checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    * callers never receive a null use case.
    */
   public static PaymentMethodSelectionUseCase provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardValidationInteractor(repository));
   }
}
