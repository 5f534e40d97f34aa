/*
 * Dagger factory that obtains a ChargerFetcher from AddCardModule's provideCardFetchInteractor,
 * using the ChargingRepository from its provider and resolving the repository anew on each get().
 */
package app.di.payment;

import app.payment2.ChargerFetcher;
import app.charging.api.ChargingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentMapperFactory implements Factory<ChargerFetcher> {
   private final Provider<ChargingRepository> repositoryProvider;

   public PaymentMapperFactory(Provider<ChargingRepository> repositoryProvider) {
      this.repositoryProvider = repositoryProvider;
   }

   @Override
   public ChargerFetcher get() {
      return provide(repositoryProvider.get());
   }

   public static PaymentMapperFactory create(Provider<ChargingRepository> repositoryProvider) {
      return new PaymentMapperFactory(repositoryProvider);
   }

   /**
    * Usable without a factory instance when the repository is already available. The module's
    * result is null-checked before it is returned.
    */
   public static ChargerFetcher provide(ChargingRepository repository) {
      return Preconditions.checkNotNullFromProvides(AddCardModule.INSTANCE.provideCardFetchInteractor(repository));
   }
}
