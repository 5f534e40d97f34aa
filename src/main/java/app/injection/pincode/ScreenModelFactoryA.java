package app.injection.pincode;

import YG.e_2;
import YG.i_2;

import app.time.ClockSource;

import pincode.domain.GetPinCodeStatusUseCase;

public final class ScreenModelFactoryA implements e_2<GetPinCodeStatusUseCase> {
  /**
   * Builds the status use case from the clock; each call reaches PinCodeModule again.
   */
  public static GetPinCodeStatusUseCase create(ClockSource clockSource) {
    return i_2.d(PinCodeModule.INSTANCE.provideFirstPinCodeUseCase(clockSource));
  }
}
