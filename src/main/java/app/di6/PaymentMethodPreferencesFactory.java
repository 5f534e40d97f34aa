package app.di6;

import app.storage.WorkRunner;
import alravia.datasource.PaymentMethodPreferences;

import YG.e_2;
import YG.i_2;

public final class PaymentMethodPreferencesFactory implements e_2<PaymentMethodPreferences> {
  /**
   * One of several stores built over the same work runner instance.
   */
  public static PaymentMethodPreferences provide(WorkRunner workRunner) {
    return i_2.d(AppModule.INSTANCE.provideUserPaymentMethodDataSource(workRunner));
  }
}
