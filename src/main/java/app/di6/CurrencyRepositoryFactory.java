package app.di6;

import app.currency.CurrencyRepository;
import charger.currency.data.ChargerCurrencyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CurrencyRepositoryFactory implements Factory<CurrencyRepository> {
  /**
   * Builds the app currency repository from the charger currency repository passed in.
   */
  public static CurrencyRepository provide(ChargerCurrencyRepository chargerCurrencyRepository) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRepository(chargerCurrencyRepository));
  }
}
