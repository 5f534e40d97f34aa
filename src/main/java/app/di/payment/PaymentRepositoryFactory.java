/*
 * Dagger factory that supplies a GetPaymentUrlUseCase through AddCardModule's
 * provideCardStatusInteractor, giving it the ChargingRepository that the stored provider resolves
 * on each get().
 */
package app.di.payment;

import app.alravia.usecase.GetPaymentUrlUseCase;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentRepositoryFactory implements Factory<GetPaymentUrlUseCase> {
   private final Provider<ChargingRepository> repositoryProvider;

   public PaymentRepositoryFactory(Provider<ChargingRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   @Override
   public GetPaymentUrlUseCase get() {
      return provide(repositoryProvider.get());
   }

   public static PaymentRepositoryFactory create(Provider<ChargingRepository> repositoryProvider) {
      return new PaymentRepositoryFactory(repositoryProvider);
   }

   /**
    * Shared by get() and direct callers. A null result from the module raises NullPointerException
    * rather than being returned.
    */
   public static GetPaymentUrlUseCase provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardStatusInteractor(repository));
   }
}
