/*
 * Dagger factory that yields a GetUserPaymentMethodUseCase from AddCardModule's
 * provideCardDeleteInteractor, fed with the ChargingRepository that its provider supplies. Nothing
 * is cached: each get() resolves the repository and asks the module again.
 */
package app.di.payment;

import app.alravia.usecase.GetUserPaymentMethodUseCase;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentInteractorFactory implements Factory<GetUserPaymentMethodUseCase> {
   private final Provider<ChargingRepository> repositoryProvider;

   public PaymentInteractorFactory(Provider<ChargingRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   @Override
   public GetUserPaymentMethodUseCase get() {
      return provide(repositoryProvider.get());
   }

   public static PaymentInteractorFactory create(Provider<ChargingRepository> repositoryProvider) {
      return new PaymentInteractorFactory(repositoryProvider);
   }

   /**
    * A null from the module method becomes a NullPointerException here instead of being injected.
    */
   public static GetUserPaymentMethodUseCase provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardDeleteInteractor(repository));
   }
}
