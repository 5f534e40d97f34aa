package app.injection.pincode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.time.ClockSource;

import pincode.domain.GetPinCodeStatusUseCase;

public final class ScreenModelFactoryA implements Factory<GetPinCodeStatusUseCase> {
  /**
   * Builds the status use case from the clock; each call reaches PinCodeModule again.
   */
  public static GetPinCodeStatusUseCase create(ClockSource clockSource) {
    return Preconditions.checkNotNullFromProvides(PinCodeModule.INSTANCE.provideFirstPinCodeUseCase(clockSource));
  }
}
