/*
 * Supplies a GetPinCodeUseCase from PinCodeModule.INSTANCE.provideGetPinCodeUseCase, asking the
 * ClockSource provider again on every get.
 */
package app.injection.pincode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.time.ClockSource;

import pincode.domain.GetPinCodeUseCase;

public final class ScreenModelFactoryB implements Factory<GetPinCodeUseCase> {
  private final Provider<ClockSource> clockSourceProvider;

  public ScreenModelFactoryB(Provider<ClockSource> clockSourceProvider) {
    this.clockSourceProvider = clockSourceProvider;
  }

  @Override
  public GetPinCodeUseCase get() {
    return create(clockSourceProvider.get());
  }

  public static ScreenModelFactoryB create(Provider<ClockSource> clockSourceProvider) {
    return new ScreenModelFactoryB(clockSourceProvider);
  }

  /**
   * For a resolved ClockSource; a null use case from the module causes checkNotNullFromProvides to
   * throw NullPointerException.
   */
  public static GetPinCodeUseCase create(ClockSource clockSource) {
    return Preconditions.checkNotNullFromProvides(PinCodeModule.INSTANCE.provideGetPinCodeUseCase(clockSource));
  }
}
