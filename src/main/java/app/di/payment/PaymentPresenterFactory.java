/*
 * Dagger factory that supplies a PaymentMethodActionUseCase created by AddCardModule's
 * provideAddCardInteractor from a ChargingRepository. get() resolves the repository through the
 * stored provider each time and goes through the static provide, which direct callers can use with
 * a repository they already hold.
 */
package app.di.payment;

import app.alravia.usecase.PaymentMethodActionUseCase;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentPresenterFactory implements Factory<PaymentMethodActionUseCase> {
   private final Provider<ChargingRepository> repositoryProvider;

   public PaymentPresenterFactory(Provider<ChargingRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   @Override
   public PaymentMethodActionUseCase get() {
      return provide(repositoryProvider.get());
   }

   public static PaymentPresenterFactory create(Provider<ChargingRepository> repositoryProvider) {
      return new PaymentPresenterFactory(repositoryProvider);
   }

   public static PaymentMethodActionUseCase provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideAddCardInteractor(repository));
   }
}
