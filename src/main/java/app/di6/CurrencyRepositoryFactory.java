/*
 * Builds app.currency.CurrencyRepository over a ChargerCurrencyRepository via
 * AppModule.provideRepository.
 */
package app.di6;

import app.currency.CurrencyRepository;
import charger.currency.data.ChargerCurrencyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CurrencyRepositoryFactory implements Factory<CurrencyRepository> {
  /**
   * The charger-level currency repository, resolved on each get().
   */
  private final Provider<ChargerCurrencyRepository> chargerCurrencyRepositoryProvider;

  public CurrencyRepositoryFactory(
      Provider<ChargerCurrencyRepository> chargerCurrencyRepositoryProvider) {
    this.chargerCurrencyRepositoryProvider = chargerCurrencyRepositoryProvider;
  }

  @Override
  public CurrencyRepository get() {
    // Each call wraps the freshly resolved charger repository through the module.
    return provide(chargerCurrencyRepositoryProvider.get());
  }

  public static CurrencyRepositoryFactory create(
      Provider<ChargerCurrencyRepository> chargerCurrencyRepositoryProvider) {
    return new CurrencyRepositoryFactory(chargerCurrencyRepositoryProvider);
  }

  public static CurrencyRepository provide(ChargerCurrencyRepository chargerCurrencyRepository) {
    // provideRepository has a generic name; its result is returned as CurrencyRepository, and null
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRepository(chargerCurrencyRepository));
  }
}
