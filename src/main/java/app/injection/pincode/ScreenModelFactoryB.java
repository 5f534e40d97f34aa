package app.injection.pincode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.time.ClockSource;

import pincode.domain.GetPinCodeUseCase;

public final class ScreenModelFactoryB implements Factory<GetPinCodeUseCase> {
  /**
   * Builds GetPinCodeUseCase from the clock; no result is kept between calls.
   */
  public static GetPinCodeUseCase create(ClockSource clockSource) {
    return Preconditions.checkNotNullFromProvides(PinCodeModule.INSTANCE.provideSecondPinCodeUseCase(clockSource));
  }
}
