/*
 * Dagger factory that supplies an UpdatePaymentMethodTypeUseCase produced by AddCardModule's
 * provideCardRemoveInteractor. The ChargingRepository comes from the stored provider on each
 * get(). The static provide null-checks the module's result and throws NullPointerException when
 * it is null.
 */
package app.di.payment;

import app.alravia.usecase.UpdatePaymentMethodTypeUseCase;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentStoreFactory implements Factory<UpdatePaymentMethodTypeUseCase> {
   private final Provider<ChargingRepository> repositoryProvider;

   public PaymentStoreFactory(Provider<ChargingRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   @Override
   public UpdatePaymentMethodTypeUseCase get() {
      return provide(repositoryProvider.get());
   }

   public static PaymentStoreFactory create(Provider<ChargingRepository> repositoryProvider) {
      return new PaymentStoreFactory(repositoryProvider);
   }

   public static UpdatePaymentMethodTypeUseCase provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardRemoveInteractor(repository));
   }
}
