package app.di6;

import app.currency.CurrencyRepository;
import charger.currency.data.ChargerCurrencyRepository;

import YG.e_2;
import YG.i_2;

public final class CurrencyRepositoryFactory implements e_2<CurrencyRepository> {
  /**
   * Builds the app currency repository from the charger currency repository passed in.
   */
  public static CurrencyRepository provide(ChargerCurrencyRepository chargerCurrencyRepository) {
    return i_2.d(AppModule.INSTANCE.provideRepository(chargerCurrencyRepository));
  }
}
