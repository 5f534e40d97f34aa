/*
 * Supplies a SchedulePinCodeExpiryUseCase via
 * PinCodeModule.INSTANCE.provideSchedulePinCodeExpiryUseCase, with a ClockSource resolved on each
 * get.
 */
package app.injection.pincode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.time.ClockSource;

import pincode.domain.SchedulePinCodeExpiryUseCase;

public final class ScreenModelFactoryC implements Factory<SchedulePinCodeExpiryUseCase> {
  private final Provider<ClockSource> clockSourceProvider;

  public ScreenModelFactoryC(Provider<ClockSource> clockSourceProvider) {
    this.clockSourceProvider = clockSourceProvider;
  }

  @Override
  public SchedulePinCodeExpiryUseCase get() {
    return create(clockSourceProvider.get());
  }

  /**
   * The two create overloads differ by parameter type: a Provider yields a factory, while a
   * ClockSource yields the use case.
   */
  public static ScreenModelFactoryC create(Provider<ClockSource> clockSourceProvider) {
    return new ScreenModelFactoryC(clockSourceProvider);
  }

  /**
   * A null from the module makes checkNotNullFromProvides throw NullPointerException.
   */
  public static SchedulePinCodeExpiryUseCase create(ClockSource clockSource) {
    return Preconditions.checkNotNullFromProvides(PinCodeModule.INSTANCE.provideSchedulePinCodeExpiryUseCase(clockSource));
  }
}
