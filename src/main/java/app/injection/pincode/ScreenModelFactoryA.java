/*
 * Supplies a GetPinCodeStatusUseCase built by
 * PinCodeModule.INSTANCE.provideGetPinCodeStatusUseCase from a ClockSource fetched on each get.
 */
package app.injection.pincode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.time.ClockSource;

import pincode.domain.GetPinCodeStatusUseCase;

public final class ScreenModelFactoryA implements Factory<GetPinCodeStatusUseCase> {
  private final Provider<ClockSource> clockSourceProvider;

  public ScreenModelFactoryA(Provider<ClockSource> clockSourceProvider) {
    this.clockSourceProvider = clockSourceProvider;
  }

  @Override
  public GetPinCodeStatusUseCase get() {
    return create(clockSourceProvider.get());
  }

  public static ScreenModelFactoryA create(Provider<ClockSource> clockSourceProvider) {
    return new ScreenModelFactoryA(clockSourceProvider);
  }

  /**
   * Takes an already resolved ClockSource; a null result from the module makes
   * checkNotNullFromProvides throw NullPointerException.
   */
  public static GetPinCodeStatusUseCase create(ClockSource clockSource) {
    return Preconditions.checkNotNullFromProvides(PinCodeModule.INSTANCE.provideGetPinCodeStatusUseCase(clockSource));
  }
}
