/*
 * Creates PaymentMethodPreferences over a WorkRunner, the type WorkRunnerFactory returns.
 */
package app.di6;

import app.storage.WorkRunner;
import alravia.datasource.PaymentMethodPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PaymentMethodPreferencesFactory implements Factory<PaymentMethodPreferences> {
  /**
   * Resolved only inside get().
   */
  private final Provider<WorkRunner> workRunnerProvider;

  public PaymentMethodPreferencesFactory(Provider<WorkRunner> workRunnerProvider) {
    this.workRunnerProvider = workRunnerProvider;
  }

  @Override
  public PaymentMethodPreferences get() {
    // Fetches the WorkRunner, then defers to provide().
    return provide(workRunnerProvider.get());
  }

  public static PaymentMethodPreferencesFactory create(Provider<WorkRunner> workRunnerProvider) {
    return new PaymentMethodPreferencesFactory(workRunnerProvider);
  }

  public static PaymentMethodPreferences provide(WorkRunner workRunner) {
    // The result of provideUserPaymentMethodDataSource is used as PaymentMethodPreferences; null
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideUserPaymentMethodDataSource(workRunner));
  }
}
