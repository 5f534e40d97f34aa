package app.di6;

import app.storage.WorkRunner;
import alravia.datasource.PaymentMethodPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaymentMethodPreferencesFactory implements Factory<PaymentMethodPreferences> {
  /**
   * One of several stores built over the same work runner instance.
   */
  public static PaymentMethodPreferences provide(WorkRunner workRunner) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserPaymentMethodDataSource(workRunner));
  }
}
